/*
 * Registers an account with a phone number, verification code and password. The get-code button
 * checks the number, asks the server to send a code and starts a 60-second countdown on the
 * button. The register button checks that all three fields are filled, packs them into a
 * RegisterRequest and sends it as JSON with registerUser. Replies come to onNext, which shows the
 * server message for both calls and closes the screen only after a successful registration.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.text.TextUtils;
import android.view.View;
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

public class OtherRegisterActivity extends BaseActivity implements View.OnClickListener,
        com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener {

    AnimalApi api;
    private EditText mobileInput;
    private EditText verCodeInput;
    private EditText passwordInput;
    private CountDownTimerButton verCodeButton;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_other_register);
        initTitleBar();
        // The fields are looked up here, before addListeners attaches click handlers to them.
        initViews();
    }

    @Override
    public void initData() {
        api = new AnimalApi(this,this);
    }

    @Override
    public void addListeners() {
        verCodeButton.setOnClickListener(this);
        setOnClickListener(R.id.btn_login, this);
    }

    private void initTitleBar() {
        TextView leftButton = findView(R.id.iv_leftButton);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        leftButton.setVisibility(View.VISIBLE);
        TextView title = findView(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        title.setText("其他注册");
        findView(R.id.tv_leftButton).setVisibility(View.GONE);
        findView(R.id.iv_rightButton).setVisibility(View.GONE);
    }

    private void initViews() {
        mobileInput = findView(R.id.et_mobile);
        verCodeInput = findView(R.id.et_ver_code);
        passwordInput = findView(R.id.et_pwd);

        verCodeButton = findView(R.id.btn_get_ver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_ver:
                requestVerCode();
                break;

            case R.id.btn_login:
                // These checks test for emptiness without trimming, so a field holding only spaces
                // passes and is sent as it is.
                if(TextUtils.isEmpty(mobileInput.getText().toString())){
                    showToast("请输入手机号码");
                    return;
                }

                if(TextUtils.isEmpty(verCodeInput.getText().toString())){
                    showToast("请输入验证码");
                    return;
                }

                if(TextUtils.isEmpty(passwordInput.getText().toString())){
                    showToast("请输入密码");
                    return;
                }

                RegisterRequest request = new RegisterRequest();
                // Fixed type code sent with every registration from this screen.
                request.type = "7";
                request.verCode = verCodeInput.getText().toString();
                request.password = passwordInput.getText().toString();
                request.mobile = mobileInput.getText().toString();
                // Serializes the four fields of RegisterRequest into the request body.
                String registerJson = JsonUtil.toJson(request);

                api.registerUser(registerJson);
                break;
        }
    }

    private void requestVerCode() {
        String phoneNumber = mobileInput.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast("手机号码不能为空");
            return;
        }
        // The number must pass ValidateUtil.isMobile before any code is requested.
        if (!ValidateUtil.isMobile(phoneNumber)) {
            showToast("请输入正确的手机号码");
            return;
        }
        api.requestRegisterCode(phoneNumber);
        // The countdown starts as soon as the request is issued, not when the reply comes, so the
        // button stays held even if sending the code fails.
        verCodeButton.setStartCountDownText("倒计时");
        // A total of 60 * 1000 ms with a 1000 ms tick gives 60 one-second steps.
        verCodeButton.startCountDown(60 * 1000L,1000L);
    }

    @Override
    public void onNext(String result, String method) {
        LogUtil.log("-----method-------->" + method + "______result_______----->" + result);
        BaseResponse baseResponse = JsonUtil.fromJson(result,BaseResponse.class);
        // A failed reply only shows its message; the screen stays open after either call.
        if (!baseResponse.success) {
            showToast(baseResponse.message);
        } else {
            switch (method) {
                // Method names must match the ones AnimalApi reports, spelling included.
                case "getRegiestCode":
                    showToast(baseResponse.message);
                    break;
                case "register":
                    showToast(baseResponse.message);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e, String method) {

    }

    /**
     * Plain holder for the registration body. The enclosing class sets its private fields
     * directly, which Java allows for an inner class.
     */
    class RegisterRequest{
        private String type;
        private String verCode;
        private String password;
        private String mobile;
    }
}
