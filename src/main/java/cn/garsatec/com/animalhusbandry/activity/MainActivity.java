/*
 * Home container: a bottom navigation bar drives a NoScrollViewPager that holds four fragments in
 * a fixed order. On start it reloads the cached "loginData" response into the static AppConstants
 * fields and asks AnimalApi for an instant-messaging token. When onNext receives the token, it
 * stores it and sends message 0 to the Handler, which calls connectIm unless
 * AppConstants.imConnected is already true. The connect callback then sets that flag. Pressing
 * back twice within two seconds finishes the activity and exits the process.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.garsatec.com.animalhusbandry.AnimalApp;
import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.adapter.TabFragmentAdapter;
import cn.garsatec.com.animalhusbandry.api.AnimalApi;
import cn.garsatec.com.animalhusbandry.config.AppConstants;
import cn.garsatec.com.animalhusbandry.fragment.ExpertFragment;
import cn.garsatec.com.animalhusbandry.fragment.HomeFragment;
import cn.garsatec.com.animalhusbandry.fragment.MyFragment;
import cn.garsatec.com.animalhusbandry.fragment.NewsFragment;
import cn.garsatec.com.animalhusbandry.model.LoginResponse;
import cn.garsatec.com.animalhusbandry.model.StatusResult;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.king.base.BaseActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import cn.garsatec.com.animalhusbandry.ui.NoScrollViewPager;
import mikehhuang.com.common_lib.common.utils.JsonUtil;
import mikehhuang.com.common_lib.common.utils.LogUtil;

public class MainActivity extends BaseActivity implements com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener {
   private boolean exitPending;
    /**
     * Built with the default constructor, so it uses the looper of the thread that creates the
     * activity. Message 0 is the only one it handles.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (!AppConstants.imConnected) {
                    connectIm(AppConstants.imToken);
                }
            }
        }
    };

    @Override
    public void initUI() {
        setContentView(R.layout.activity_main);
        initBottomNav();
        initViewPager();
    }

   AnimalApi presenter;
    LoginResponse loginInfo;
    @Override
    public void initData() {
        // Requires the "loginData" entry that a successful login caches; the field reads below
        // dereference it without a check.
        loginInfo = (LoginResponse) AnimalApp.commonHelper.get("loginData");
        AppConstants.userId = loginInfo.content.userInfo.id;
        AppConstants.loginToken = loginInfo.token;
        AppConstants.userRole = loginInfo.content.userInfo.attr3;
        presenter = new AnimalApi(this,this);
        // attr7 is passed as the third getToken argument when it is non-null and non-empty;
        // otherwise a fixed image URL is sent in its place.
        if (!"".equals(loginInfo.content.userInfo.attr7) && loginInfo.content.userInfo.attr7 != null) {
            presenter.getToken(AppConstants.userId, loginInfo.content.userInfo.username, loginInfo.content.userInfo.attr7);
        } else {
            presenter.getToken(AppConstants.userId, loginInfo.content.userInfo.username
                    , "http://203.0.113.1:16888/group1/M00/00/00/eQyv-VppffqAezDwAABXQ3qsd-M821.jpg");
        }
    }

    @Override
    public void addListeners() {

    }

    private void initViewPager() {
        viewPager = findView(R.id.viewpager);
        viewPager.setNoScroll(false);
        // Titles and fragments are paired by index. TabFragmentAdapter receives both, and
        // setupWithViewPager then links each bottom item to the page at the same index.
        tabTitles = new String[]{getString(R.string.home_queue), getString(R.string.home_robot), getString(R.string.home_menu), getString(R.string.home_orders)};
        fragments = new ArrayList<>();
        HomeFragment homeFragment = new HomeFragment();
        ExpertFragment expertFragment = new ExpertFragment();
        NewsFragment newsFragment = new NewsFragment();
        MyFragment myFragment = new MyFragment();
        fragments.add(homeFragment);
        fragments.add(expertFragment);
        fragments.add(newsFragment);
        fragments.add(myFragment);
        viewPager.setAdapter(new TabFragmentAdapter(fragments, tabTitles, getSupportFragmentManager(), this));
        //绑定BottomNavigationView和Viewpager
        bottomNav.setupWithViewPager(viewPager);
    }

    public NoScrollViewPager viewPager;
    /**
     * 底部导航栏
     */
    private BottomNavigationViewEx bottomNav;
    private List<Fragment> fragments;
    private String[] tabTitles;

    /**
     * Must run before initViewPager, because that method binds bottomNav to the pager and needs it
     * already found.
     */
    private void initBottomNav() {
        bottomNav = findView(R.id.bnve);
        bottomNav.enableAnimation(false);
        bottomNav.enableShiftingMode(false);
        bottomNav.enableItemShiftingMode(false);

    }

    /**
     * Back presses go to exitOnDoubleBack. super.onKeyDown is not called for any key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitOnDoubleBack();
        }
        return false;
    }
    /**
     * The first press sets exitPending, shows a toast and schedules a Timer that clears the flag
     * after 2000 ms. A second press within that window finishes the activity and calls
     * System.exit(0). For example, presses at 0 s and 1.5 s exit, while presses at 0 s and 2.5 s
     * only show the toast twice.
     */
    private void exitOnDoubleBack() {
        if (!exitPending) {
            exitPending = true;
            Timer timer = new Timer();
            Toast.makeText(getApplicationContext(),R.string.click_again,Toast.LENGTH_SHORT).show();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    exitPending = false;
                }
            },2000);

        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * <p>连接即时通讯服务器，仅在主进程中进行。</p>
     *
     * @param token 从服务端获取的用户身份令牌（Token）。
     */
    private void connectIm(String token) {
        // Compares AnimalApp.getProcessName with the package name. Any other process skips the
        // connect, and imConnected keeps its value.
        if (this.getApplicationInfo().packageName.equals(AnimalApp.getProcessName(this))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    // A rejected token is only logged; imConnected is left as it was.
                    Log.d("LoginActivity", "--onTokenIncorrect");
                }
                @Override
                public void onSuccess(String userid) {
                    AppConstants.imConnected = true;
                    Log.d("LoginActivity", "--onSuccess" + userid);
                }
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.d("LoginActivity", "--onError" + errorCode);
                    AppConstants.imConnected = false;
                }
            });
        }
    }

    @Override
    public void onNext(String result, String method) {
        LogUtil.log("---method-->",method);
        // Only "getToken" replies are handled. The token is stored before message 0 is sent
        // because handleMessage reads AppConstants.imToken.
        switch (method) {
            case "getToken":
                StatusResult info = JsonUtil.fromJson(result,StatusResult.class);
                if (info.success) {
                    AppConstants.imToken = info.token;
                    handler.sendEmptyMessage(0);
                } else {
                    showToast(info.message);
                }
                break;
        }
    }
    /**
     * Failed requests, getToken included, are ignored, so no IM connect is attempted after a
     * failure.
     */
    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e, String method) {

    }
}
