/*
 * Response holding an unpaged list of DiseaseAlert records. severityLabel turns each alert's
 * severity code into a display label.
 */
package cn.garsatec.com.animalhusbandry.model;

import java.io.Serializable;
import java.util.List;

public class DiseaseAlertResponse extends BaseResponse implements Serializable {
    public List<DiseaseAlert> content;

    public class DiseaseAlert implements Serializable {
        public int id;//:疾病预警ID,
        public String title;//:标题,
        public String severity;//:疾病程度1重度2中度3轻度4临时预警,
        public int type_id;//:动物种类ID,
        public String description;//:描述,
        public long area_id;//:地区ID,
        public String solution;//:解决方案,
        public int create_by;//:创建人,
        public long create_time;//: '创建时间',
        public int update_by;//:更新人,
        public long update_time;//: '更新时间',
        public String state;//:数据状态,
        public String del_flag;//:删除标志,
        public String type_name;//:动物种类,
        public String animal_name;//:动物名称,
        public String merger_name;//:合并名称,
        /**
         * Coordinates are Strings, so any numeric use needs parsing first.
         */
        public String longitude;//:经度,
        public String latitude;//:纬度

        /**
         * Maps severity "1" through "4" to its label, and any other value returns the empty
         * string. severity must not be null, because a switch on a null String throws
         * NullPointerException.
         */
        public String severityLabel(){
            String label = "";
            switch (severity){
                case "1":
                    label = "重度";
                    break;
                case "2":
                    label = "中度";
                    break;
                case "3":
                    label = "轻度";
                    break;
                    // Code "4" yields the temporary-warning label, marked as severe.
                    case "4":
                    label = "临时预警(重度)";
                    break;
            }
            return label;
        }
    }
}
