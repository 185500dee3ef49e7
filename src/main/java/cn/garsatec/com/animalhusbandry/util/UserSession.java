package cn.garsatec.com.animalhusbandry.util;

import java.util.ArrayList;

public class UserSession {

    private static String token;

    private static String userId;

    private static ArrayList<String> tags;

    public static void setSession(String token, String userId, ArrayList<String> tags) {
        UserSession.token = token;
        UserSession.userId = userId;
        UserSession.tags = tags;
    }

    public static String getToken() {
        return token;
    }

    public static String getUserId() {
        return userId;
    }

    public static ArrayList<String> getTags() {
        return tags;
    }
}
