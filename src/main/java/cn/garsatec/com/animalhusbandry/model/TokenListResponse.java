/*
 * Response carrying a TokenListPage of TokenListItem records plus a token. The nested classes are
 * non-static inner classes and do not implement Serializable.
 */
package cn.garsatec.com.animalhusbandry.model;

import java.util.List;

public class TokenListResponse extends BaseResponse {
    public TokenListPage content;
    public String token;

    public class TokenListPage {
        public int totalCount;
        public List<TokenListItem> items;
        public int total;
    }

    public class TokenListItem {
        public int id;
        public String name;
        public String url;
        public String remark;
        public String status;
        public int type;//模块类型
        public long time;//更新时间
    }
}
