/*
 * Checks mainland mobile numbers: a number must be exactly 11 digits, starting with 1 followed by
 * a digit from 3 to 9. For example, 13912345678 passes and 12912345678 fails. A null input gives
 * false, and isMobileNumber only delegates to isMobile.
 */
package mikehhuang.com.common_lib.common.utils;

import java.util.regex.Pattern;

/**
 * 校验工具类
 */
public class ValidateUtil {

    /**
     * 大陆手机号码：1[3-9] 开头的 11 位数字
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isMobileNumber(String mobile) {
        return isMobile(mobile);
    }
}
