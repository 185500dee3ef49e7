/*
 * Response whose RecordPage holds totalCount and two RecordItem lists, items and listData. Nothing
 * here links totalCount to the size of either list.
 */
package cn.garsatec.com.animalhusbandry.model;

import java.util.List;

public class RecordListResponse extends BaseResponse {
    public RecordPage content;

    public static class RecordPage {
        public int totalCount;
        public List<RecordItem> items;
        public List<RecordItem> listData;
    }

    public static class RecordItem {
        public String name;
        public String code;
        public int count;
        public String description;
        public String remark;
    }
}
