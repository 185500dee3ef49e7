/*
 * Common status fields shared by every response type that extends it.
 */
package cn.garsatec.com.animalhusbandry.model;

import java.io.Serializable;

public class BaseResponse implements Serializable {
    public String code;
    public String message;//: 描述信息
    public boolean success;
}
