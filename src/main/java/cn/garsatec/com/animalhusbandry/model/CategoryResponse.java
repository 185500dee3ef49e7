/*
 * Response with a CategoryPage holding two CategoryItem lists, items and dataList, plus totalCount
 * and total. It is Serializable only through BaseResponse; its nested classes do not implement
 * Serializable.
 */
package cn.garsatec.com.animalhusbandry.model;

import java.util.List;

public class CategoryResponse extends BaseResponse {
    public CategoryPage content;

    public static class CategoryPage {
        public int totalCount;
        public List<CategoryItem> items;
        public int total;
        public List<CategoryItem> dataList;
    }

    public static class CategoryItem {
        public String code;
        public String name;
        public int count;
        public long time;
        public String description;
        public String imageUrl;
    }
}
