/*
 * Standalone result, not a BaseResponse subclass, with its own success and message fields.
 */
package cn.garsatec.com.animalhusbandry.model;

public class StatusResult {
    public boolean isOk;
    public String data;
    public String message;
    public boolean success;
    public String token;
}
