/*
 * Collects a phone number, a verification code and a new password, asks the server for a code and
 * then submits a password reset through AnimalApi. AnimalApi reports back to this activity's
 * onNext and onError. initUI builds the title bar, the countdown button and the edit fields.
 * initData creates the API client with this activity as listener, so it must run before any tap
 * reaches sendVerifyCode or submitResetPwd. Replies are told apart by their method name: a
 * successful reset opens LoginActivity and closes this screen, while a code reply only shows the
 * server's message.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.api.AnimalApi;
import cn.garsatec.com.animalhusbandry.model.BaseResponse;

import com.king.base.BaseActivity;

import mikehhuang.com.common_lib.android.view.CountDownTimerButton;
import mikehhuang.com.common_lib.common.utils.JsonUtil;
import mikehhuang.com.common_lib.common.utils.LogUtil;
import mikehhuang.com.common_lib.common.utils.ValidateUtil;

public class ForgetActivity extends BaseActivity implements View.OnClickListener,
        com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener {
    private String intoType;
    private AnimalApi apiRequester;
    private EditText phoneEdit, codeEdit, pwdEdit;
    private Button submitButton;
    private CountDownTimerButton countDownButton;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_forget);
        initTitleBar();
        initCountDownButton();
        findViews();
    }

    private void findViews() {
        phoneEdit = findView(R.id.et_mobile);
        codeEdit = findView(R.id.et_ver_code);
        pwdEdit = findView(R.id.et_pwd);
        submitButton = findView(R.id.btn_login);
    }

    private void initTitleBar() {
        TextView leftButton = findView(R.id.iv_leftButton);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        leftButton.setVisibility(View.VISIBLE);

        TextView tvBarTitle = findView(R.id.tv_title);
        tvBarTitle.setVisibility(View.VISIBLE);
        tvBarTitle.setText(R.string.tv_forget_pwd);
        findView(R.id.tv_leftButton).setVisibility(View.GONE);
        findView(R.id.iv_rightButton).setVisibility(View.GONE);
    }

    /**
     * Wires the code button so each tap sets the text the button uses for a further request, asks
     * for a code, and starts a 60-second countdown that ticks once per second (60 * 1000 ms in
     * total, in 1000 ms steps).
     */
    private void initCountDownButton() {
        countDownButton = findView(R.id.btn_get_ver);
        countDownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countDownButton.setStartCountDownText("再次获取");
                sendVerifyCode();
                countDownButton.startCountDown(60 * 1000, 1000);
            }
        });
    }

    @Override
    public void initData() {
        apiRequester = new AnimalApi(this, this);
        intoType = getIntent().getStringExtra("intoType");
    }

    @Override
    public void addListeners() {
        setOnClickListener(R.id.btn_login, this);
        setOnClickListener(R.id.btn_get_ver, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_ver:
                sendVerifyCode();
                break;
            case R.id.btn_login:
                submitResetPwd();
                break;
        }
    }

    /**
     * Sends a code request only when the trimmed phone is non-empty and passes
     * ValidateUtil.isMobile. If either check fails, it shows a toast and returns before both the
     * request and the countdown start, so a bad number does not lock the button.
     */
    private void sendVerifyCode() {
        String phone = phoneEdit.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            showToast("手机号码不能为空");
            return;
        }
        if (!ValidateUtil.isMobile(phone)) {
            showToast("请输入正确的手机号码");
            return;
        }
        apiRequester.requestRegisterCode(phone);
        countDownButton.startCountDown(60 * 1000, 1000);
    }

    /**
     * Checks phone, then code, then password, and stops at the first empty one, so one tap shows
     * at most one toast. Unlike sendVerifyCode, this method does not check the phone's format.
     */
    private void submitResetPwd() {
        String phone = phoneEdit.getText().toString().trim();
        String verifyCode = codeEdit.getText().toString().trim();
        String password = pwdEdit.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            showToast("手机号码不能为空");
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            showToast("验证码不能为空");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("密码不能为空");
            return;
        }

        // The three trimmed values go into a ResetPwdRequest with type 2, which JsonUtil turns
        // into the string passed to resetPassword.
        ResetPwdRequest request = new ResetPwdRequest();
        request.phone = phone;
        request.password = password;
        request.verifyCode = verifyCode;
        request.type = 2;

        String req = JsonUtil.toJson(request);
        apiRequester.resetPassword(req);
    }

    /**
     * For resetPwd the body is parsed as BaseResponse: when success is false the server message is
     * shown, and when it is true LoginActivity replaces this screen. For getRegiestCode the
     * message is shown whatever success says. Every reply, including ones with other method names,
     * is logged afterwards.
     */
    @Override
    public void onNext(String result, String method) {
        if ("resetPwd".equals(method)) {
            BaseResponse response = JsonUtil.fromJson(result, BaseResponse.class);
            if (!response.success) {
                showToast(response.message);
            } else {
                startActivityFinish(LoginActivity.class);
            }
        } else if ("getRegiestCode".equals(method)) {
            BaseResponse response = JsonUtil.fromJson(result, BaseResponse.class);
            showToast(response.message);
        }
        LogUtil.info("-----resulte-------", result);
        LogUtil.info("-----method-------", method);
    }

    /**
     * Failures are only logged: the user sees no toast, and nothing here stops a running
     * countdown.
     */
    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e, String method) {
        LogUtil.info("----------", e.getMessage());
    }

    /**
     * Holds the reset values until JsonUtil serializes them. Type is set only in submitResetPwd,
     * where it is always 2.
     */
    class ResetPwdRequest {
        private String phone;
        private String password;
        private String verifyCode;
        private int type;
    }
}
