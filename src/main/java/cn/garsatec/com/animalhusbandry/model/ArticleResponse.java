/*
 * Paged article response: content holds an ArticlePage whose listData is the Article list, with
 * currentPage, nextPage and totalPage for paging.
 */
package cn.garsatec.com.animalhusbandry.model;

import java.io.Serializable;
import java.util.List;

public class ArticleResponse extends BaseResponse implements Serializable {
    public ArticlePage content;

    public class ArticlePage implements Serializable {
        public int currentPage;//:当前页,
        public int pageSize;//:页面大小,
        public int totalCount;//:总数,
        public int prevPage;//:上一页,
        public int nextPage;//:下一页,
        public int totalPage;//:总页数,

        public List<Article> listData;//:列表数据
    }

    /**
     * Non-static inner class; instances need an enclosing ArticleResponse.
     */
    public class Article implements Serializable{
        public int id;
        public String url;
        public String title;
        public String content;
        public int technicalId;//":"文章置顶专家",
        public int animalId;//":动物种类ID,
        public String description;//":"描述",
        /**
         * createTime, updateTime and releaseTime are longs, unlike the String release times used
         * by the news items.
         */
        public long createTime;
        public int createBy;//:创建人,
        public long updateTime;
        public int updateBy;//:更新人,
        public long releaseTime;//:发布时间,
        public String state;//:状态,
        public String delFlag;//:删除标志

        /**
         * Plain flag that defaults to false; nothing in this class sets it.
         */
        public boolean isArticle;
    }
}
