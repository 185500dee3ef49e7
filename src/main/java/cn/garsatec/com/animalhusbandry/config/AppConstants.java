package cn.garsatec.com.animalhusbandry.config;

public class AppConstants {

    public static String loginToken;

    public static int DEFAULT_VERSION = 1;

    public static Boolean debugMode = false;

    public static String token;

    public static boolean isLogin = false;

    public static String userRole;

    public static String userName;

    public static String userId;
}
