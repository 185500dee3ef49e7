/*
 * Paged forum response. ForumPage is static but ForumPost is a non-static inner class, so each
 * post needs an enclosing ForumResponse when it is built in code.
 */
package cn.garsatec.com.animalhusbandry.model;

import java.io.Serializable;
import java.util.List;

public class ForumResponse extends BaseResponse implements Serializable{

    public ForumPage content;

    public static class ForumPage implements Serializable {
        public int currentPage;//:当前页,
        public int pageSize;//:页面大小,
        public int totalCount;//:总数,
        public int prevPage;//:上一页,
        public int nextPage;//:下一页,
        public int totalPage;//:总页数,

        public List<ForumPost> listData;//:列表数据
    }

    public class ForumPost implements Serializable{
        public int id;//:帖子ID,
        public String title;//:帖子标题,
        /**
         * Nothing here keeps replyTotalCount in step with replies.size().
         */
        public int replyTotalCount;
        public String content;//:帖子详情,
        public int forumId;//:论坛id,
        public String state;//:状态,
        public long createTime;
        public int createBy;//:创建人,
        public long updateTime;
        public int updateBy;//:更新人,
        public String delFlag;//:删除标志
        /**
         * replies is typed as List<Object>, so its elements carry no reply type and need casting.
         */
        public List<Object> replies;//:回复信息表,
    }
}
