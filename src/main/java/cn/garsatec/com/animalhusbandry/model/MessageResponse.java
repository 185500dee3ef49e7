/*
 * Flat response with no nested content object; every field sits directly beside BaseResponse's
 * status fields.
 */
package cn.garsatec.com.animalhusbandry.model;

import java.io.Serializable;

public class MessageResponse extends BaseResponse implements Serializable {
    public String name;
    public String time;
    public String content;
    public int count;//回复数量
    public int resId;
    public String reply;//最近回复内容
}
