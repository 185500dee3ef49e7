/*
 * Edits the user's nickname. The current name arrives as the "nickname" extra, and the cached
 * login data comes from AnimalApp.commonHelper. On confirm, the new name is written into that
 * login data's userInfo, which is then sent with updateUserInfo. A successful reply stores the
 * login data back under "loginData" and returns the new name to the caller with RESULT_OK before
 * closing.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.AnimalApp;
import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.api.AnimalApi;
import cn.garsatec.com.animalhusbandry.model.BaseResponse;
import cn.garsatec.com.animalhusbandry.model.LoginResponse;

import com.king.base.BaseActivity;

import mikehhuang.com.common_lib.common.utils.JsonUtil;
import mikehhuang.com.common_lib.common.utils.LogUtil;

public class NickNameActivity extends BaseActivity implements View.OnClickListener,
        com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener {

    private AnimalApi api;
    /**
     * Shared login object from commonHelper; its userInfo is edited in place and serialized as the
     * update body.
     */
    private LoginResponse loginData;
    private String originalNickname;
    /**
     * Kept from the click until onNext so the confirmed name can be put in the result intent.
     */
    private String newNickname;

    private EditText nickNameInput;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_nickname);
        initTitleBar();
        nickNameInput = findView(R.id.et_nick_name);
    }

    @Override
    public void initData() {
        api = new AnimalApi(this, this);
        loginData = (LoginResponse) AnimalApp.commonHelper.get("loginData");
        originalNickname = getIntent().getStringExtra("nickname");
        nickNameInput.setText(originalNickname);
    }

    @Override
    public void addListeners() {
        setOnClickListener(R.id.btn_gatewaySure, this);
    }

    private void initTitleBar() {
        TextView leftButton = findView(R.id.iv_leftButton);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = findView(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        title.setText("修改昵称");
        findView(R.id.tv_leftButton).setVisibility(View.GONE);
        findView(R.id.iv_rightButton).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_gatewaySure://确定
                // Surrounding spaces are trimmed, so "  Tom " is compared and sent as "Tom", and
                // input of only spaces counts as empty.
                newNickname = nickNameInput.getText().toString().trim();
                if (TextUtils.isEmpty(newNickname)) {
                    showToast("昵称不能为空");
                    return;
                }
                // An unchanged name closes the screen with no request and no result set.
                if (originalNickname.equals(newNickname)) {
                    finish();
                    return;
                }

                loginData.content.userInfo.name = newNickname;
                // The whole userInfo object is sent as JSON, not just the name.
                api.updateUserInfo(Integer.valueOf(loginData.content.userInfo.id), JsonUtil.toJson(loginData.content.userInfo));
                break;
        }
    }

    @Override
    public void onNext(String result, String method) {
        LogUtil.logWithTag("-----------",result);
        BaseResponse response = JsonUtil.fromJson(result, BaseResponse.class);

        if (!response.success) {
            showToast(response.message);
            return;
        }

        switch (method) {
            case "updateUserInfo":
                LogUtil.log("---修改昵称成功--------");
                // Writing the edited object back keeps the cached login data in step with what the
                // server accepted.
                AnimalApp.commonHelper.put("loginData", loginData);
                Intent intent = new Intent();
                intent.putExtra("nickname",newNickname);
                setResult(RESULT_OK, intent);
                finish();
                break;

        }
    }

    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e, String method) {
        // Errors are shown as a toast and the screen stays open, so the user can try again.
        showToast(e.getMessage());
    }
}
