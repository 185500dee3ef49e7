/*
 * Response whose content is an unpaged list of OptionItem records with id, name and description.
 */
package cn.garsatec.com.animalhusbandry.model;

import java.util.List;

public class OptionListResponse extends BaseResponse {

    public List<OptionItem> content;

    public static class OptionItem {
        public int id;
        public String name;
        public String description;
    }
}
