/*
 * Response carrying one page of AnimalType records plus paging counters. The page and item types
 * are non-static inner classes tied to an enclosing AnimalTypeResponse instance.
 */
package cn.garsatec.com.animalhusbandry.model;

import java.io.Serializable;
import java.util.List;

public class AnimalTypeResponse extends BaseResponse implements Serializable {

    public AnimalTypePage content;

    /**
     * The counters are 0 and listData is null until they are assigned.
     */
    public class AnimalTypePage implements Serializable {
        public int currentPage;//:当前页,
        public int pageSize;//:页面大小,
        public int totalCount;//:总数,
        public int prevPage;//:上一页,
        public int nextPage;//:下一页,
        public int totalPage;//:总页数,

        public List<AnimalType> listData;//:列表数据
    }

    public class AnimalType implements Serializable{
        public int id;//:动物种类ID,
        public String type_name;//:动物种类名称,
        public long create_time;//: '创建时间',
        public int create_by;//:创建人,
        public long update_time;//: '更新时间',
        public int update_by;//:更新人,
        public String del_flag;//:删除标志
    }

}
