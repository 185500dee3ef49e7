/*
 * Paged response of HealthRecord entries, each of which may carry one ReplyItem in replyVO. The
 * response also carries a token besides BaseResponse's status fields. The page, record and reply
 * types are non-static inner classes tied to an enclosing HealthRecordResponse.
 */
package cn.garsatec.com.animalhusbandry.model;

import java.io.Serializable;
import java.util.List;

public class HealthRecordResponse extends BaseResponse implements Serializable {

    public HealthRecordPage content;
    public String token;

    public class HealthRecordPage implements Serializable {
        public int currentPage;//:当前页,
        public int pageSize;//:页面大小,
        public int totalCount;//:总数,
        public int prevPage;//:上一页,
        public int nextPage;//:下一页,
        public int totalPage;//:总页数,

        public List<HealthRecord> listData;//:列表数据
    }

    public class HealthRecord implements Serializable{
        public int id;//:ID,
        public String animalName;//:动物名称,
        public int stage;//:发病阶段,
        public int sickNum;//:发病数量,
        public int deathNum;//:死亡数量,
        /**
         * temperature is a float, while sickNum and deathNum are ints that default to 0.
         */
        public float temperature;//:体温,
        public String symptom;//:症状描述,

        public String requestPic;
        public String medicineSituation;//:"用药情况"
        public String immuneSituation;//:"免疫情况",
        public String emergencyImmunization;//:"是否进行了紧急免疫",
        public String requestName;//:"发布者名称",
        public long updateTime;
        public long createTime;
        public String url;//:"求助相关详情地址",
        public int totalReplies;//:"回复数量",
        /**
         * A single reply object rather than a list; it is null until assigned, so check it before
         * reading.
         */
        public ReplyItem replyVO;//:"求助者找专家相关的文字回复"
        /**
         * userId is a String, unlike the int id of this record.
         */
        public String userId;//:用户ID,
        public String delFlag;//:删除标志
    }

    public class ReplyItem implements Serializable{
        public int id;
        public String replyContent;//:回复内容,
        public long replyTime;//:回复时间,
        public long createTime;//:创建时间,
        /**
         * updateTime is a String here while replyTime and createTime are longs, so they cannot be
         * compared directly.
         */
        public String updateTime;//:更新时间,
        public int replyPerson;//:回复人,
        public String replyName;//:回复人名,
        public String replyPic;//:回复人头像,
        public String beRepliedName;//:被回复人名,
        public String beRepliedPic;//:被回复人头像,
        public int beRepliedPerson;//:给谁回复,
        public int requestId;//:求助ID,
        public int parentId;//:父级评论信息ID,
        public String delFlag;//:删除标志,
        public String voice;//:语音链接
    }

}
