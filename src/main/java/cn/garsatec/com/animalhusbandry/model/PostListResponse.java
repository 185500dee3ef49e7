/*
 * Paged post response. Each PostItem carries like data (a count, an own-like flag and likeUrls)
 * and reply data (a count plus a ReplyEntry list). All nested classes are static.
 */
package cn.garsatec.com.animalhusbandry.model;

import java.io.Serializable;
import java.util.List;

public class PostListResponse extends BaseResponse implements Serializable {
    public PostPage content;

    public static class PostPage implements Serializable {
        public int currentPage;//:当前页,
        public int pageSize;//:页面大小,
        public int totalCount;//:总数,
        public int prevPage;//:上一页,
        public int nextPage;//:下一页,
        public int totalPage;//:总页数,

        public List<PostItem> listData;//:列表数据
    }

    public static class PostItem implements Serializable {
        public int id;//:ID,
        public String content;
        public String location;//:地区,
        public String type;//:动物种类,
        /**
         * likeCount and liked are separate fields; nothing here keeps likeCount equal to
         * likeUrls.size().
         */
        public int likeCount;//:点赞数量,
        public boolean liked;//是否自己点过赞
        public List<String> likeUrls;//:点赞列表,
        /**
         * replyCount is likewise not tied to replyVos.size(), and both lists are null until
         * assigned.
         */
        public int replyCount;//:回复数量,
        public List<ReplyEntry> replyVos;//:回复表
        public int editor;//:编辑人,
        public String editPic;//:编辑人图像,
        public String editName;//:编辑人姓名,
        public String url;//:访问地址
    }

    /**
     * A reply names both the replier and the person replied to, by id and by name.
     */
    public static class ReplyEntry implements Serializable {
        public String replyContent;//:回复内容,
        public int replyBy;//:回复人,
        public String replyName;//:回复人名称,
        public int beRepliedBy;//:被回复人,
        public String beRepliedName;//:被回复人名称
    }
}
