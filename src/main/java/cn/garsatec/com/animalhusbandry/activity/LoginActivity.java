/*
 * Login screen: it checks the entered phone number and password, turns them into a small request
 * object, serializes it to JSON and sends it through AnimalApi, whose reply reaches onNext as a
 * JSON string tagged with a method name. A successful login copies the user id, name, token and
 * role into the static AppConstants fields, caches the whole response under the "loginData" key in
 * AnimalApp.commonHelper, saves the credentials through AccountUtil and moves on to MainActivity.
 * initData writes into usernameInput, which initViews binds, so it must run after initUI. A
 * register link opens a role-choice dialog that leads to one of four registration screens.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.AnimalApp;
import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.api.AnimalApi;
import cn.garsatec.com.animalhusbandry.config.AppConstants;
import cn.garsatec.com.animalhusbandry.model.LoginResponse;

import com.king.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import mikehhuang.com.common_lib.common.utils.AccountUtil;
import mikehhuang.com.common_lib.common.utils.DialogUtil;
import mikehhuang.com.common_lib.common.utils.JsonUtil;
import mikehhuang.com.common_lib.common.utils.LogUtil;

public class LoginActivity extends BaseActivity implements View.OnClickListener,com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener {

    private ImageView logoView;
    private EditText usernameInput;
    private EditText passwordInput;
    private TextView forgetPwdView;
    private TextView registerView;
    private String username;
    private String password;
    /**
     * Built in initData; login() calls it, so it has to exist before the login button is used.
     */
    private AnimalApi presenter;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_login);
        initTitleBar();
        initViews();
        requestPermissions();
    }
    /**
     * Sets up the shared title bar so only the title is visible. The back listener is attached,
     * but the button is hidden, so it cannot fire on this screen.
     */
    private void initTitleBar(){
        TextView leftButton = findView(R.id.iv_leftButton);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        leftButton.setVisibility(View.GONE);
        TextView title = findView(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.login_title);
        findView(R.id.tv_leftButton).setVisibility(View.GONE);
        findView(R.id.iv_rightButton).setVisibility(View.GONE);
    }

    /**
     * Prefills the username from the last successful login cached under "loginData". When nothing
     * is cached, the field keeps whatever restoreAccount put there in initViews.
     */
    @Override
    public void initData() {
        // Created once here. The register click handler clears and refills this list every time,
        // so repeated clicks do not pile up entries.
        typeNames = new ArrayList<>();
        presenter = new AnimalApi(this,this);
       LoginResponse loginResponse = (LoginResponse) AnimalApp.commonHelper.get("loginData");
        if (loginResponse != null) {
            usernameInput.setText(loginResponse.content.userInfo.username);
        }
    }

    @Override
    public void addListeners() {
        //注册事件
        setOnClickListener(R.id.btn_login,this);
        setOnClickListener(R.id.iv_logo,this);
    }

    /**
     * Requests camera, storage, coarse location and phone-call permissions in one call. The
     * onGranted callback does nothing in this screen.
     */
    private void requestPermissions(){
        requestPermissions(new PermissionCallback() {
            @Override
            public void onGranted() {
            }
        }, R.string.app_name, Manifest.permission.CAMERA,
                //一次请求多个权限, 如外部存储权限和定位权限
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CALL_PHONE);
    }
    private void initViews(){
        setTitle("登陆");
        logoView = findView(R.id.iv_logo);
        usernameInput = findView(R.id.et_username);
        passwordInput = findView(R.id.et_pwd);
        // Runs before initData. A username cached from a successful login then overwrites the
        // restored username.
        AccountUtil.restoreAccount(this,usernameInput,passwordInput);
        forgetPwdView = findView(R.id.tv_forget_pwd);
        forgetPwdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              startActivity(ForgetActivity.class);
            }
        });
        registerView = findView(R.id.tv_register);
        registerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click inflates a fresh dialog layout and points typeList at its list, so
                // the item listener below always dismisses the dialog shown by that same click.
                View dialogView = LayoutInflater.from(LoginActivity.this).inflate(R.layout.dialog_register_choose_rose,null);
                typeList = dialogView.findViewById(R.id.list_view);
                typeNames.clear();
                typeNames.add("我是养殖户");
                typeNames.add("我是兽医");
                typeNames.add("我是宠物主人");
                typeNames.add("其他");
                typeNames.add("取消");
                ArrayAdapter adapter = new ArrayAdapter<String>(LoginActivity.this,android.R.layout.simple_list_item_activated_1,typeNames);
                typeList.setAdapter(adapter);
                //设置dialog
                AlertDialog.Builder builder = DialogUtil.createBuilder(LoginActivity.this,"请选择您要注册的类型",dialogView);
                builder.create();
                final AlertDialog dialog = builder.show();
                typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Positions follow the order of typeNames: 0 to 3 open the farmer, vet,
                        // pet-owner and other registration screens, and 4 (cancel) only dismisses
                        // the dialog.
                        switch (i) {
                            case 0:
                                startActivity(RegisterActivity.class);
                                dialog.dismiss();
                                break;
                            case 1:
                                startActivity(DoctorRegisterActivity.class);
                                dialog.dismiss();
                                break;
                            case 2:
                                startActivity(PetRegiestActivity.class);
                                dialog.dismiss();
                                break;
                            case 3:
                                startActivity(OtherRegisterActivity.class);
                                dialog.dismiss();
                                break;
                            case 4:
                                dialog.dismiss();
                                break;
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
               login();
                break;
            // Each tap flips the logo's selected state; nothing else in this class reads that
            // state.
            case R.id.iv_logo:
                if (logoView.isSelected()) {
                    logoView.setSelected(false);
                }else {
                    logoView.setSelected(true);
                }
                break;
            default:
                break;
        }
    }
    List<String> typeNames;
    ListView typeList;

    /**
     * Both fields are trimmed before the checks, so input made only of spaces counts as empty and
     * shows a toast instead of sending. The trimmed values go into LoginRequest, which is
     * serialized to JSON and passed to presenter.login; the answer arrives later in onNext.
     */
    private void login() {
        username = usernameInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();
        if(TextUtils.isEmpty(username)){
            showToast("手机号码不能为空");
            return;
        }
        if(TextUtils.isEmpty(password)){
            showToast("密码不能为空");
            return;
        }
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.username = username;
        loginRequest.password = password;
        String request = JsonUtil.toJson(loginRequest);
        presenter.login(request);
    }

    /**
     * Only replies tagged "login" are handled. On success the response is cached under "loginData"
     * before MainActivity starts, because MainActivity.initData reads it back from there. The
     * saved credentials come from the untrimmed field text, unlike the request. On failure the
     * server's message is shown as a toast.
     */
    @Override
    public void onNext(String result, String method) {
        LogUtil.log("-----------",method);
        if("login".equals(method)) {
            LoginResponse response = JsonUtil.fromJson(result,LoginResponse.class);
            if (response.success) {
                AppConstants.userId = response.content.userInfo.id;
                AppConstants.userName = response.content.userInfo.username;
                AppConstants.loginToken = response.token;
                AppConstants.userRole = response.content.userInfo.attr3;
                AnimalApp.commonHelper.put("loginData",response);
                AccountUtil.saveAccount(this,usernameInput.getText().toString(),passwordInput.getText().toString());
                startActivityFinish(MainActivity.class);
            } else {
                showToast(response.message);
            }
        }
    }
    /**
     * Any failed request, whatever its method, is only shown as a toast.
     */
    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e, String method) {
        showToast(e.getMessage());
    }

    /**
     * Request body for login. Its two fields are filled from the trimmed inputs before JsonUtil
     * serializes it.
     */
    class LoginRequest{
        private String username;
        private String password;
    }
}
