/*
 * Plain list of id/label EntryItem pairs; unlike the responses, it does not extend BaseResponse.
 */
package cn.garsatec.com.animalhusbandry.model;

import java.util.List;

public class EntryListHolder {
    public List<EntryItem> items;

    public class EntryItem {
        public int id;
        public String label;
    }
}
