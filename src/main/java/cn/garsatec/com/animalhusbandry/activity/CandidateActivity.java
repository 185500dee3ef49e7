/*
 * Provides a form for publishing a job-seeker entry with six text fields. The fields are prefilled
 * when a RecruitItem is passed as "listData". On submit, all six values and AppConstants.userId go
 * to AnimalApi.publishCandidate. The activity serves as both the click listener and the HTTP
 * result listener, so replies come back to onNext, keyed by method name.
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

public class CandidateActivity extends BaseActivity implements View.OnClickListener,
    com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener {
  private EditText positionEdit, salaryEdit, workplaceEdit, requireEdit, candidateEdit, phoneEdit;
  AnimalApi api;

  @Override
  public void initUI() {
    setContentView(R.layout.activity_candidate);
    initViews();
    initTitle();
  }

  @Override
  public void initData() {
    // The activity is passed twice: once as the host, and once as the HttpOnNextListener that
    // receives the replies in onNext.
    api = new AnimalApi(this, this);
    RecruitResponse.RecruitItem candidate = (RecruitResponse.RecruitItem) getIntent().getSerializableExtra("listData");
    // Without the extra, every field stays empty and the form starts blank.
    if (candidate != null) {
      positionEdit.setText(candidate.ask_position);
      salaryEdit.setText(candidate.ask_salary);
      workplaceEdit.setText(candidate.location);
      requireEdit.setText(candidate.remark);
      candidateEdit.setText(candidate.ask_people);
      phoneEdit.setText(candidate.phone);
    }
  }

  @Override
  public void addListeners() {
    // Registers this activity as the click handler for the commit button, which is handled in
    // onClick.
    setOnClickListener(R.id.btn_commit, this);
  }

  private void initViews() {
    positionEdit = findView(R.id.et_position);
    salaryEdit = findView(R.id.et_salary);
    workplaceEdit = findView(R.id.et_workplace);
    requireEdit = findView(R.id.et_require);
    candidateEdit = findView(R.id.et_candidate);
    phoneEdit = findView(R.id.et_phone);
  }

  private void initTitle() {
    TextView home = findView(R.id.iv_leftButton);
    home.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {
        CandidateActivity.this.finish();
      }
    });
    home.setVisibility(View.VISIBLE);

    TextView title = findView(R.id.tv_title);
    title.setVisibility(View.VISIBLE);
    title.setText(R.string.iwant_candidate);

    findView(R.id.tv_leftButton).setVisibility(View.GONE);
    findView(R.id.iv_rightButton).setVisibility(View.GONE);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_commit:
        // Field text is read as it stands, with no trimming or checks, so empty fields are sent as
        // empty strings.
        String position = positionEdit.getText().toString();
        String salary = salaryEdit.getText().toString();
        String workplace = workplaceEdit.getText().toString();
        String require = requireEdit.getText().toString();
        String candidate = candidateEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        api.publishCandidate(AppConstants.userId, position, salary, workplace, require, candidate, phone);
        break;
      default:
        break;
    }
  }

  @Override
  public void onNext(String result, String method) {
    LogUtil.log("-----method-------->" + method + "______result_______----->" + result);
    // Each reply is first parsed as a BaseResponse to read its success flag and message. Any
    // failure shows the server message, whatever the method.
    BaseResponse response = JsonUtil.fromJson(result, BaseResponse.class);
    if (!response.success) {
      showToast(response.message);
    } else {
      switch (method) {
        // Only a successful reply whose method name is "punishCandidate" shows the message and
        // closes the form. Other method names change nothing.
        case "punishCandidate":
          showToast(response.message);
          finish();
          break;
        default:
          break;
      }
    }
  }

  @Override
  public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e, String method) {

  }
}
