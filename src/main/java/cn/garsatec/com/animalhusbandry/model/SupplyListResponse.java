/*
 * Response whose SupplyPage holds SupplyItem records. Both are non-static inner classes, so
 * building one in code needs an enclosing SupplyListResponse.
 */
package cn.garsatec.com.animalhusbandry.model;

import java.util.List;

public class SupplyListResponse extends BaseResponse {
    public SupplyPage content;

    public class SupplyPage {
        public List<SupplyItem> items;
    }

    public class SupplyItem {
        public String name;
        public String code;
        public String phone;//:"联系方式",
        public String address;//:"地址",
        public int count;//:"供应数量",
        public String remark;//:"供应备注"
    }
}
