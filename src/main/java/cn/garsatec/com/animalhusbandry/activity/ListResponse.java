/*
 * Models a response that extends BaseResponse with a content block holding two lists of the same
 * Item type. Each Item carries both article-style fields (image, title, description) and
 * comment-style fields (user, avatar, content).
 */
package cn.garsatec.com.animalhusbandry.activity;

import cn.garsatec.com.animalhusbandry.model.BaseResponse;

import java.util.List;

public class ListResponse extends BaseResponse{
    public  Content content;

    public static class Content{
        public List<Item> items;
        public List<Item> list;
    }

    public static class Item{
        public  String  imageUrl;
        public  String  title;
        public  String  description;
        public  int id;
        public  long time;
        public  String  name;
        public  String  avatarUrl;
        public  String  userName;
        public  String  content;
    }
}
