/*
 * Mutable static state shared app-wide: loginToken, imToken, connection and unread flags, a
 * version number and current user fields.
 */
package cn.garsatec.com.animalhusbandry.config;

public class AppConstants {

    public static String loginToken;

    public static int DEFAULT_VERSION = 1;

    public static Boolean hasUnreadMessage = false;

    public static String imToken;

    public static boolean imConnected = false;

    public static String userRole;

    public static String userName;

    public static String userId;
}
