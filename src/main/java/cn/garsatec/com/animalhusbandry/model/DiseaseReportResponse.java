package cn.garsatec.com.animalhusbandry.model;

import java.io.Serializable;
import java.util.List;

/**
 * content is one page, and its rows are in listData.
 */
public class DiseaseReportResponse extends BaseResponse implements Serializable {
    public DiseaseReportPage content;

    public class DiseaseReportPage implements Serializable {
        public int currentPage;//:当前页,
        public int pageSize;//:页面大小,
        public int totalCount;//:总数,
        public int prevPage;//:上一页,
        public int nextPage;//:下一页,
        public int totalPage;//:总页数,

        public List<DiseaseReport> listData;//:列表数据
    }

    public class DiseaseReport implements Serializable{
        public String description;//:详情描述,
        public int id;//:疾病上报ID,
        /**
         * sick_rate, dead_rate, sick_num, dead_num and breed_num are strings, so parse them before
         * doing arithmetic.
         */
        public String sick_rate;//:发病率,
        public String type_name;//:动物种类,
        public long area_id;//:地区ID,
        public long create_time;//: '创建时间',
        /**
         * stage is an int, unlike the string counts around it.
         */
        public int stage;//:发病阶段,
        public String sick_num;//:发病数量,
        public String del_flag;//:删除标志,
        public String diagnosis;//:确诊情况,
        public String merger_name;//:合并名称,
        public String state;//:状态,
        public String dead_rate;//:死亡率,
        public String animal_name;//:动物名称,
        /**
         * check_time and create_time are longs and stay 0 if unset.
         */
        public long check_time;//:确诊时间,
        public String breed_num;//:饲养数量,
        public String pic;//:图片,
        public long update_time;//: '更新时间',
        public int type_id;//:动物种类ID,
        public String dead_num;//:死亡数量,
        public int report_by;//:上报人,
    }
}
