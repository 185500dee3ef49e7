/*
 * Response whose content is an unpaged list of ItemEntry records, each an id, name and count.
 */
package cn.garsatec.com.animalhusbandry.model;

import java.util.List;

public class ItemListResponse extends BaseResponse {
    public List<ItemEntry> content;

    public static class ItemEntry {
        public int id;
        public String name;
        public int count;
    }
}
