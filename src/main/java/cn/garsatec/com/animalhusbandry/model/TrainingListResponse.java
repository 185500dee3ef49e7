/*
 * Response whose content is an unpaged list of TrainingItem records. status is an int with no
 * value mapping defined here.
 */
package cn.garsatec.com.animalhusbandry.model;

import java.util.List;

public class TrainingListResponse extends BaseResponse {

    public List<TrainingItem> content;

    public static class TrainingItem {
        public String name;//:"培训名称",
        public String code;//:"内容",
        public String type;//:"培训类型",
        public int count;//:"培训人数",
        public String description;//:"描述",
        public String remark;//:"备注",
        public int status;
    }
}
