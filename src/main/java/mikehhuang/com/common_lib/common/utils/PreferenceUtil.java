/*
 * Reads and writes boolean flags in the app's default SharedPreferences. putBoolean uses apply, so
 * the value is visible in memory at once and written to disk asynchronously.
 */
package mikehhuang.com.common_lib.common.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * SharedPreferences 工具类
 */
public class PreferenceUtil {

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
