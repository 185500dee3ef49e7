// Stand-in for RxRetrofitLibrary's RxRetrofitApp, which is not served:
// keeps the application given at start-up and the debug flag.
package com.wzgiceman.rxretrofitlibrary.retrofit_rx;

import android.app.Application;

public class RxRetrofitApp {

    private static Application application;
    private static boolean debug;

    /**
     * 初始化
     *
     * @param app   应用
     * @param isDebug 是否调试（调试时打印请求失败日志）
     */
    public static void init(Application app, boolean isDebug) {
        application = app;
        debug = isDebug;
    }

    /**
     * 获取应用上下文
     */
    public static Application getApplication() {
        return application;
    }

    public static boolean isDebug() {
        return debug;
    }
}
