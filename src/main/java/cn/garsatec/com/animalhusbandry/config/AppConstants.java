package cn.garsatec.com.animalhusbandry.config;

public class AppConstants {

    public static String imageUrl;

    public static int DEFAULT_VERSION = 1;

    public static Boolean hasUnreadMessage = false;

    public static String token;

    public static boolean isLogin = false;

    public static String appKey;

    public static String baseUrl;

    public static String appName;
}
