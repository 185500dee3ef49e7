/*
 * Paged recruitment response whose RecruitItem merges two record kinds: job adverts (position,
 * salary and recruiter fields) and job requests (the ask_ fields). isAdvertises tells them apart,
 * and PunishRecordAdapter reads position or ask_position based on it.
 */
package cn.garsatec.com.animalhusbandry.model;

import java.io.Serializable;
import java.util.List;

public class RecruitResponse extends BaseResponse implements Serializable {

    public RecruitPage content;

    public static class RecruitItem implements Serializable{

        public long release_time;//"发布时间",
        public int id;//"招聘信息ID",
        public String location;//招聘地区",
        public String position;//"招聘岗位",
        public String salary;//"工资薪酬",
        public String work_location;//"工作地点",
        public String education;//"教育程度",
        public String recruit_people;//"负责人",
        public String recruit_phone;//"招聘联系电话",
        public long create_time;//"创建时间",
        public int recruit_by;//"创建人",
        public String del_flag;//"删除标志",
        public String remark;//"备注",
        public String description;//"招聘描述",
        /**
         * PunishRecordAdapter reads this as "1" pending, "2" approved, and anything else, null
         * included, as not approved.
         */
        public String state;//"状态"

        public int ask_by;//"询问信息ID",
        public String ask_position;//"求职岗位",
        public String ask_people;//"求职人名",
        public String ask_salary;//"期望薪资",
        public String phone;//"求职联系电话",
        public String jobWanted_phone;
        public String name;//用户姓名：name

        /**
         * Client-side flag that defaults to false, so an item is treated as a job request until
         * the flag is set to true.
         */
        public boolean isAdvertises;
    }

    public static class RecruitPage implements Serializable {
        public int currentPage;//"当前页",
        public int pageSize;//"页面大小",
        public int totalCount;//"总数",
        public int prevPage;//"上一页",
        public int nextPage;//"下一页",
        public int totalPage;//"总页数",
        public List<RecruitItem> listData;//"列表数据"
    }

}
