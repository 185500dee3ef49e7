/*
 * Response carrying one DetailData record. DetailData is a static nested class, so it can be
 * created without a DetailResponse.
 */
package cn.garsatec.com.animalhusbandry.model;

import java.io.Serializable;

public class DetailResponse extends BaseResponse {

    public DetailData content;

    public static class DetailData implements Serializable {
        public int id;
        public String title;
        public String content;
        public String state;
    }
}
