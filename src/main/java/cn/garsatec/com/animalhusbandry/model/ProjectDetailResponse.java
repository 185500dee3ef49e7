/*
 * Holds a parsed project detail reply: the BaseResponse fields plus a content object whose public
 * string fields carry a title, two prices, contact details and organisation data.
 */
package cn.garsatec.com.animalhusbandry.model;

import java.io.Serializable;

public class ProjectDetailResponse extends BaseResponse {

    public ProjectDetail content;

    public static class ProjectDetail implements Serializable {
        public String title;
        public String price1;
        public String price2;
        public String tel;
        public String name;
        public String doctorQq;
        public String doctorWechat;
        public String orgName;
        public String address;
    }
}
