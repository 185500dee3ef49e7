/*
 * Response whose content is a flat, unpaged list of AnimalItem entries, added to BaseResponse's
 * code, message and success fields.
 */
package cn.garsatec.com.animalhusbandry.model;

import java.io.Serializable;
import java.util.List;

public class AnimalListResponse extends BaseResponse implements Serializable {

    public List<AnimalItem> content;

    /**
     * Non-static inner class, so creating one in code needs an enclosing AnimalListResponse.
     */
    public class AnimalItem implements Serializable{
        public int id;//"动物种类详情ID",
        public String animalName;//:"动物种类详情名称",
        public long createTime;//: '创建时间',
        public int createBy;//:创建人,
        public long updateTime;//: '更新时间',
        public int updateBy;//:更新人,
        public String delFlag;//:删除标志

        public boolean isCheck;//:多选是否被选中
    }

}
