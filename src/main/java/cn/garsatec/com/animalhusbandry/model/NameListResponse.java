/*
 * Response whose content is an unpaged list of NameEntry records, each a name, value and unit
 * String.
 */
package cn.garsatec.com.animalhusbandry.model;

import java.util.List;

public class NameListResponse extends BaseResponse {
    public List<NameEntry> content;

    public static class NameEntry {
        public String name;
        public String value;
        public String unit;
    }
}
