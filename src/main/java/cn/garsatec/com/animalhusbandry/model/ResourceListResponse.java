/*
 * Response whose ResourcePage holds only an items list of ResourceItem records. type and status
 * are ints with no mapping defined here.
 */
package cn.garsatec.com.animalhusbandry.model;

import java.util.List;

public class ResourceListResponse extends BaseResponse {
    public ResourcePage content;

    public static class ResourcePage {
        public List<ResourceItem> items;
    }

    public static class ResourceItem {
        public String name;
        public int type;
        public int status;
        public String imageUrl;
        public String description;
        public String content;
        public long time;
    }
}
