package cn.garsatec.com.animalhusbandry.model;

import java.util.List;

public class GroupListResponse extends BaseResponse {
    public GroupPage content;

    /**
     * items holds key and value pairs with no paging counters.
     */
    public static class GroupPage {
        public List<GroupItem> items;
    }

    public static class GroupItem {
        public String key;
        public String value;
    }
}
