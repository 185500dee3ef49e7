/*
 * Sets up app-wide services when the process starts and listens for incoming RongIM messages. A
 * static block registers the default SmartRefreshLayout header and footer factories when the class
 * loads. attachBaseContext installs MultiDex. onCreate then fills the static appContext,
 * commonHelper and threadPool fields that other code reads, and sets up the location helper,
 * vibrator, Baidu map SDK and RongIM. Each received message is logged and sets
 * AppConstants.hasUnreadMessage.
 */
package cn.garsatec.com.animalhusbandry;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Vibrator;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import cn.garsatec.com.animalhusbandry.config.AppConstants;
import cn.garsatec.com.animalhusbandry.location.LocationHelper;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import mikehhuang.com.common_lib.common.helper.CommonHelper;
import mikehhuang.com.common_lib.common.utils.ThreadPoolManager;

public class AnimalApp extends MultiDexApplication implements RongIMClient.OnReceiveMessageListener {

    public Vibrator vibrator;
    public LocationHelper locationHelper;

    /**
     * These statics stay null until onCreate runs, so code that reads them earlier gets null.
     */
    public static Context appContext;
    public static CommonHelper commonHelper;
    public static ThreadPoolManager threadPool;


    static {
        // Runs once when the class is loaded, before any refresh layout is built. Layouts that
        // rely on the default creator get a MaterialHeader in the app's primary colour over white.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                //全局设置主题颜色
                MaterialHeader header = new MaterialHeader(context);
                header.setPrimaryColors(ContextCompat.getColor(context, R.color.colorPrimary), ContextCompat.getColor(context, android.R.color.white));
                return header;
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // This is applied to the layout each time a footer is created, so load-more can
                // fire even when the list does not fill the screen.
                layout.setEnableLoadMoreWhenContentNotFull(true);
                //指定为经典Footer
                ClassicsFooter footer = new ClassicsFooter(context);
                footer.setBackgroundResource(android.R.color.white);
                footer.setSpinnerStyle(SpinnerStyle.Scale);
                return footer;
            }
        });
    }

    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // MultiDex is installed here, before onCreate, so that classes in secondary dex files can
        // be loaded by the code that follows.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set first because the location helper, the vibrator lookup, the Baidu SDK and
        // RongIM below all take it.
        appContext = this.getApplicationContext();
        com.wzgiceman.rxretrofitlibrary.retrofit_rx.RxRetrofitApp.init(this, DebugFlags.debugEnabled);

        // A fixed pool of 20 threads, shared across the app through the static field.
        threadPool = new ThreadPoolManager(ThreadPoolManager.Type.FixedThread, 20);

        commonHelper = CommonHelper.get(this);
        locationHelper = new LocationHelper(appContext);
        vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);

        com.baidu.mapapi.SDKInitializer.initialize(appContext);

        /**
         * 融云相关
         */
        RongIM.init(appContext);
        //消息监听器
        RongIM.setOnReceiveMessageListener(this);
    }

    /**
     * 得到当前进程的名字
     *
     * @param context 上下文
     * @return 进程名
     */
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();

        // ACTIVITY_SERVICE resolves through Context, which this class extends. The loop returns
        // the name of the entry whose pid matches this process, and returns null if no entry
        // matches.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * 收到消息的处理。
     *
     * @param message 收到的消息实体。
     */
    @Override
    public boolean onReceived(Message message, int left) {
        Log.w("AnimalApp", "onReceived: message-->" + message);
        // Nothing in this class clears the flag, so it stays true until other code resets it; the
        // left count is not used.
        AppConstants.hasUnreadMessage = true;
        return false;
    }

}
