/*
 * Response whose NameValuePage holds two NameValue lists, items and list, with totalCount and
 * total counters. Nothing here fills one list from the other.
 */
package cn.garsatec.com.animalhusbandry.model;

import java.util.List;

public class NameValueListResponse extends BaseResponse {
    public NameValuePage content;

    public static class NameValuePage {
        public int totalCount;
        public List<NameValue> items;
        public int total;
        public List<NameValue> list;
    }

    public static class NameValue {
        public String key;
        public String value;
    }
}
