/*
 * Thin wrappers over android.util.Log. One-argument methods log under the tag "LogUtil", and the
 * others take a tag. Each message passes through String.valueOf, so a null message is logged as
 * "null". Most methods log at info level; debug and d log at debug level, and print logs at
 * verbose level.
 */
package mikehhuang.com.common_lib.common.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logValue(String name, Object value) {
        // The name and the value are joined with no separator between them.
        Log.i(TAG, name + String.valueOf(value));
    }

    public static void logWithTag(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void print(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
