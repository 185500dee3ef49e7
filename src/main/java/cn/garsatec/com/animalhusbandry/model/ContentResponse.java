/*
 * Same shape as TextResponse: a BaseResponse whose content is one String.
 */
package cn.garsatec.com.animalhusbandry.model;

import java.io.Serializable;

public class ContentResponse extends BaseResponse implements Serializable{
   public String content;
}
