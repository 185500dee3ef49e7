/*
 * Paged news response: NewsPage holds the paging counters and the NewsItem list, and both nested
 * classes are static.
 */
package cn.garsatec.com.animalhusbandry.model;

import java.io.Serializable;
import java.util.List;

public class NewsListResponse extends BaseResponse implements Serializable {

    public NewsPage content;

    public static class NewsPage implements Serializable {
        public int currentPage;//":"当前页",
        public int pageSize;//":"页面大小",
        public int totalCount;//":"总数",
        public int prevPage;//":"上一页",
        public int nextPage;//":"下一页",
        public int totalPage;//":"总页数",

        /**
         * Null until assigned; check it before iterating.
         */
        public List<NewsItem> listData;
    }

    public static class NewsItem implements Serializable {
        public int id;//":"通知消息ID",
        public String title;//":"消息标题",
        public String content;//":"消息内容",
        public String state;//":"状态",
        /**
         * releaseTime is kept as a String, unlike the long updateTime and createTime, so ordering
         * by it needs parsing first.
         */
        public String releaseTime;//":"发布时间",
        public String delFlag;//":"删除标志",
        public long updateTime;
        public long createTime;
    }
}
