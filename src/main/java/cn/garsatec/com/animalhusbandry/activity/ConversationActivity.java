package cn.garsatec.com.animalhusbandry.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.AnimalApp;
import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.config.AppConstants;
import cn.garsatec.com.animalhusbandry.model.LoginResponse;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.Locale;

/**
 * 会话界面。
 */
public class ConversationActivity extends FragmentActivity {

    /**
     * Login result cached in AnimalApp.commonHelper under "loginData"; its username and attr7
     * build the current RongIM user.
     */
    private LoginResponse loginData;

    /**
     * 对方id
     */
    private String targetId;

    /**
     * 会话类型
     */
    private Conversation.ConversationType conversationType;

    /**
     * title
     */
    private String title;

    /**
     * 是否从推送启动
     */
    boolean isFromPush = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // enable StatusBarTint
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19 and above the status bar becomes translucent so the layout can draw
            // beneath it.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.conversation);

        // The launch Intent must carry a data Uri; the title comes from its "title" query
        // parameter.
        title = getIntent().getData().getQueryParameter("title");
        getIntent().getData().getQueryParameterNames();
        loginData = (LoginResponse) AnimalApp.commonHelper.get("loginData");
        // A non-empty attr7 is used as the avatar Uri; otherwise the current user is set with no
        // portrait.
        if (!"".equals(loginData.content.userInfo.attr7) && loginData.content.userInfo.attr7 != null) {
            RongIM.getInstance().setCurrentUserInfo(new UserInfo(AppConstants.userId, loginData.content.userInfo.username, Uri.parse(loginData.content.userInfo.attr7)));
        } else {
            RongIM.getInstance().setCurrentUserInfo(new UserInfo(AppConstants.userId, loginData.content.userInfo.username, null));
        }
        setupTitleBar(title);

        // Asks RongIM to attach the current user's info to outgoing messages.
        RongIM.getInstance().setMessageAttachedUserInfo(true);

        Intent intent = getIntent();

        // Must run before handlePushIntent, which passes the targetId and conversationType filled
        // here.
        parseIntent(intent);

        // 如果是通过PUSH启动
        handlePushIntent(intent);
    }

    private void setupTitleBar(String title) {
        TextView backButton = this.findViewById(R.id.iv_leftButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConversationActivity.this.finish();
            }
        });
        backButton.setVisibility(View.VISIBLE);
        TextView titleText = this.findViewById(R.id.tv_title);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(title);
    }

    /**
     * 解析Intent
     *
     * @param intent
     */
    private void parseIntent(Intent intent) {
        targetId = intent.getData().getQueryParameter("targetId");
        title = intent.getData().getQueryParameter("title");
        // The last path segment names the type, e.g. ".../conversation/private" becomes "PRIVATE"
        // and then ConversationType.PRIVATE. Locale.US keeps the upper-casing independent of the
        // device locale, and a segment that matches no constant makes valueOf throw
        // IllegalArgumentException.
        conversationType = Conversation.ConversationType.valueOf(intent.getData()
                .getLastPathSegment().toUpperCase(Locale.US));
    }

    /**
     * 加载会话页面 ConversationFragment
     *
     * @param mConversationType 会话类型
     * @param mTargetId         对方id
     */
    private void loadConversationFragment(Conversation.ConversationType mConversationType, String mTargetId) {
        ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);

        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(mConversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", mTargetId).build();

        fragment.setUri(uri);
    }

    private void connect(String token) {

        Log.e("", "《重连》");

        // Connects only when running in the process named after the package, so other processes of
        // the app skip the connection.
        if (getApplicationInfo().packageName.equals(AnimalApp.getProcessName(getApplicationContext()))) {

            RongIM.connect(token, new RongIMClient.ConnectCallback() {

                @Override
                public void onSuccess(String userId) {
                    // The conversation is loaded only after a successful connection, using the
                    // fields set by parseIntent.
                    loadConversationFragment(conversationType, targetId);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.e("", "连接失败—————>" + errorCode);
                }

                @Override
                public void onTokenIncorrect() {
                    Log.e("", "连接失败");
                }
            });
        }
    }

    /**
     * 处理点击Push消息启动该界面的Intent请求
     *
     * @param intent
     */
    private void handlePushIntent(Intent intent) {

        String token = AppConstants.imToken;

        if (intent == null || intent.getData() == null)
            return;


        // Only rong-scheme Uris that carry an isFromPush parameter are handled; any other Intent
        // returns without connecting or loading.
        if (intent.getData().getScheme().equals("rong") && intent.getData().getQueryParameter("isFromPush") != null) {

            isFromPush = true;

            Log.e("", "isFromPush");

            //push或通知过来
            if (intent.getData().getQueryParameter("isFromPush").equals("true")) {
                connect(token);
            } else {
                if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
                    connect(token);
                } else {
                    loadConversationFragment(conversationType, targetId);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);
        // The fragment gets first chance at the back press; the activity finishes only when the
        // fragment does not consume it.
        if (!fragment.onBackPressed()) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After a push launch, back opens MainActivity and finishes this screen; the event is
        // still passed on to super afterwards.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode() && isFromPush) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
