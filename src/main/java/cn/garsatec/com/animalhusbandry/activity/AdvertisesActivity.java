/*
 * Shows a six-field job-advertisement form that can be prefilled from a
 * RecruitResponse.RecruitItem in the launching intent, and submits it through AnimalApi. initUI
 * binds the edit fields and initData fills them, so binding has to happen first. The commit button
 * reads every field and sends it along with AppConstants.userId. Replies arrive in onNext as a
 * JSON string tagged with a method name, and request failures arrive in onError.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.api.AnimalApi;
import cn.garsatec.com.animalhusbandry.config.AppConstants;
import cn.garsatec.com.animalhusbandry.model.BaseResponse;
import cn.garsatec.com.animalhusbandry.model.RecruitResponse;

import com.king.base.BaseActivity;

import mikehhuang.com.common_lib.common.utils.JsonUtil;
import mikehhuang.com.common_lib.common.utils.LogUtil;

public class AdvertisesActivity extends BaseActivity implements View.OnClickListener,
        com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener {

    private EditText positionEdit;
    private EditText salaryEdit;
    private EditText workplaceEdit;
    private EditText requireEdit;
    private EditText advertiserEdit;
    private EditText phoneEdit;
    AnimalApi apiPresenter;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_advertises);
        findViews();
        setupTitleBar();
    }

    @Override
    public void initData() {
        apiPresenter = new AnimalApi(this, this);
        // The extra is optional. With no "listData" the cast yields null and the form stays empty;
        // with one, each field is prefilled so its values can be changed and submitted again.
        RecruitResponse.RecruitItem recruit_item = (RecruitResponse.RecruitItem) getIntent().getSerializableExtra("listData");
        if (recruit_item != null) {
            positionEdit.setText(recruit_item.position);
            salaryEdit.setText(recruit_item.salary);
            workplaceEdit.setText(recruit_item.work_location);
            requireEdit.setText(recruit_item.description);
            advertiserEdit.setText(recruit_item.recruit_people);
            phoneEdit.setText(recruit_item.phone);
        }
    }

    @Override
    public void addListeners() {
        // Only the commit button is registered here; the back button gets its own listener in
        // setupTitleBar.
        setOnClickListener(R.id.btn_commit, this);
    }

    private void findViews() {
        positionEdit = findView(R.id.et_position);
        salaryEdit = findView(R.id.et_salary);
        workplaceEdit = findView(R.id.et_workplace);
        requireEdit = findView(R.id.et_require);
        advertiserEdit = findView(R.id.et_advertiseser);
        phoneEdit = findView(R.id.et_phone);
    }

    private void setupTitleBar() {
        TextView leftButton = findView(R.id.iv_leftButton);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        leftButton.setVisibility(View.VISIBLE);

        TextView tv_title = findView(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.iwant_advertises);
        // In the shared title bar only the image back button and the title stay visible.
        findView(R.id.tv_leftButton).setVisibility(View.GONE);
        findView(R.id.iv_rightButton).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                // Text is read as-is with no trimming or empty checks, so blank fields go out as
                // empty strings.
                String position = positionEdit.getText().toString();
                String salary = salaryEdit.getText().toString();
                String workplace = workplaceEdit.getText().toString();
                String require = requireEdit.getText().toString();
                String advertiser = advertiserEdit.getText().toString();
                String phone = phoneEdit.getText().toString();
                apiPresenter.publishAdvertises(AppConstants.userId, position, salary, workplace, require, advertiser, phone);
                break;
            default:
                break;
        }
    }

    // Response callback; "method" names the request that produced the result.
    @Override
    public void onNext(String result, String method) {
        LogUtil.log("-----method-------->" + method + "______result_______----->" + result);
        // Every reply is first parsed as a BaseResponse. An unsuccessful one shows its message and
        // returns before the switch, so no branch below handles failures.
        BaseResponse base_result = JsonUtil.fromJson(result, BaseResponse.class);
        if (!base_result.success) {
            showToast(base_result.message);
            return;
        }
        switch (method) {
            // Only a successful reply tagged "punishAdvertises" toasts and closes the screen; any
            // other tag is only logged.
            case "punishAdvertises":
                showToast(base_result.message);
                finish();
                break;

        }
    }

    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e, String method) {
        // Errors only show their message, and the form stays open with its input intact.
        showToast(e.getMessage());
    }
}
