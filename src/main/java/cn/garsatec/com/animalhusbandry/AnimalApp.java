package cn.garsatec.com.animalhusbandry;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Vibrator;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.d_2;
import com.scwang.smartrefresh.layout.a.e;
import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.b.c_2;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import cn.garsatec.com.animalhusbandry.config.AppConstants;
import cn.garsatec.com.animalhusbandry.location.LocationHelper;

import io.rong.imkit.k;
import io.rong.imlib.ad;
import io.rong.imlib.model.Message;

import mikehhuang.com.common_lib.common.helper.CommonHelper;
import mikehhuang.com.common_lib.common.utils.ThreadPoolManager;

public class AnimalApp extends MultiDexApplication implements ad.m {

    public Vibrator vibrator;
    public LocationHelper localStore;

    public static Context appContext;
    public static CommonHelper commonHelper;
    public static ThreadPoolManager threadPool;


    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new com.scwang.smartrefresh.layout.a.b_2() {
            @Override
            public e a(Context context, h layout) {
                //全局设置主题颜色
                MaterialHeader header = new MaterialHeader(context);
                header.setPrimaryColors(ContextCompat.getColor(context, R.color.colorPrimary), ContextCompat.getColor(context, android.R.color.white));
                return header;
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new com.scwang.smartrefresh.layout.a.a_2() {
            @Override
            public d_2 b(Context context, h layout) {
                layout.h(true);
                //指定为经典Footer
                ClassicsFooter footer = new ClassicsFooter(context);
                footer.setBackgroundResource(android.R.color.white);
                footer.a(c_2.Scale);
                return footer;
            }
        });
    }

    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this.getApplicationContext();
        com.wzgiceman.rxretrofitlibrary.retrofit_rx.RxRetrofitApp.init(this, DebugFlags.debugEnabled);

        threadPool = new ThreadPoolManager(ThreadPoolManager.Type.FixedThread, 20);

        commonHelper = CommonHelper.get(this);
        localStore = new LocationHelper(appContext);
        vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);

        com.baidu.mapapi.e.a(appContext);

        /**
         * 融云相关
         */
        k.a(appContext);
        //消息监听器
        k.a((ad.m) this);
    }

    /**
     * 得到当前进程的名字
     *
     * @param context 上下文
     * @return 进程名
     */
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();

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
    public boolean a(Message message, int i) {
        Log.w("AnimalApp", "onReceived: message-->" + message);
        AppConstants.hasUnreadMessage = true;
        return false;
    }

}
