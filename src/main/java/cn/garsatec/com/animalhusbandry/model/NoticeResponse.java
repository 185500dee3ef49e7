/*
 * Paged notice response of NoticeItem records. NoticePage and NoticeItem are non-static inner
 * classes tied to an enclosing NoticeResponse.
 */
package cn.garsatec.com.animalhusbandry.model;

import java.io.Serializable;
import java.util.List;

public class NoticeResponse extends BaseResponse implements Serializable {

    public NoticePage content;

    public class NoticePage implements Serializable {
        public int currentPage;//:当前页,
        public int pageSize;//:页面大小,
        public int totalCount;//:总数,
        public int prevPage;//:上一页,
        public int nextPage;//:下一页,
        public int totalPage;//:总页数,

        public List<NoticeItem> listData;//:列表数据
    }

    public class NoticeItem implements Serializable{
        public int id;//:通知消息ID,
        public String title;//:消息标题,
        public String content;//:消息内容,
        public String state;//:状态,
        /**
         * releaseTime is a long here, unlike the String releaseTime in the news items.
         */
        public long releaseTime;//:发布时间,
        /**
         * createBy and updateBy are Strings here, while the article and forum records use ints for
         * them.
         */
        public String createBy;//:创建人,
        public long createTime;//:创建时间,
        public String updateBy;//:更新人,
        public long updateTime;//:更新时间,
        public String delFlag;//:删除标志
    }

}
