package cn.garsatec.com.animalhusbandry.model;

import java.io.Serializable;
import java.util.List;

public class ExpertResponse extends BaseResponse implements Serializable {
    public ExpertPage content;

    /**
     * Beside the paging and listData, the page carries its own profile fields: brief, name,
     * org_name, phone, qq and wechart. These are separate from any ExpertItem.
     */
    public static class ExpertPage implements Serializable {
        public int currentPage;//:当前页,
        public int pageSize;//:页面大小,
        public int totalCount;//:总数,
        public int prevPage;//:上一页,
        public int nextPage;//:下一页,
        public int totalPage;//:总页数,

        public String brief;//:"简介",
        public String name;//:"姓名",
        public String org_location;//:"机构位置",
        public String org_name;//:"机构名称",
        public String phone;//:"手机号",
        public String qq;//:"qq号",
        public String wechart;//:"微信",

        public List<ExpertItem> listData;//:列表数据
    }

    /**
     * user_id and id are separate ids.
     */
    public static class ExpertItem implements Serializable{
        public int id;//:专家ID,
        public String type_name;//:专家类型,
        public String name;//:专家姓名,
        public String pic;//:专家照片,
        public int user_id;//:用户ID,
        public String brief;//:专家简介
    }

}
