/*
 * Login result: besides BaseResponse's status, it carries isFirstLogin, a token, and
 * content.userInfo, whose group field nests a GroupInfo. All three nested types are non-static
 * inner classes.
 */
package cn.garsatec.com.animalhusbandry.model;

import java.io.Serializable;

public class LoginResponse extends BaseResponse implements Serializable {
    public boolean isFirstLogin;//是否第一次登陆
    public String token;
    public LoginData content;

    public class LoginData implements Serializable {
        /**
         * Reached as content.userInfo. Both levels are null until assigned, so guard each one
         * before reading user fields.
         */
        public UserInfo2 userInfo;
    }

    public class UserInfo2 implements Serializable {
        /**
         * id is a String here, though GroupInfo uses int ids.
         */
        public String id;
        public int groupId;
        public String username;
        public String password;
        public String description;
        public GroupInfo group;
        public int companyId;
        public String companyName;
        public String companyCode;
        public String mobilePhone;
        public String type;
        public String attr7;
        public String attr3;
        public String name;
        public String updTime;
    }

    public class GroupInfo implements Serializable {
        public String path;
        public int id;
        public int parentId;
        public String code;
        public String name;
        public String description;
        public int groupType;
        public String attr1;
    }

}
