package cn.garsatec.com.animalhusbandry.activity;

import android.view.View;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.RecruitResponse;

import com.king.base.BaseActivity;

public class CandidateDetailActivity extends BaseActivity {
  private TextView positionView, salaryView, workplaceView, requireView, advertiserView, phoneView;
  RecruitResponse.RecruitItem candidate;

  @Override
  public void e() {
    setContentView(R.layout.activity_candidate_detail);
    initViews();
    initTitle();
  }

  @Override
  public void f() {
    candidate = (RecruitResponse.RecruitItem) getIntent().getSerializableExtra("listData");
    if (candidate != null) {
      positionView.setText(candidate.ask_position);
      salaryView.setText(candidate.ask_salary);
      workplaceView.setText(candidate.location);
      requireView.setText(candidate.remark);
      advertiserView.setText(candidate.ask_people);
      phoneView.setText(candidate.phone);
    }
  }

  @Override
  public void g() {

  }

  private void initViews() {
    positionView = a(R.id.tv_position);
    salaryView = a(R.id.tv_salary);
    workplaceView = a(R.id.tv_workplace);
    requireView = a(R.id.tv_require);
    advertiserView = a(R.id.tv_advertiseser);
    phoneView = a(R.id.tv_phone);
  }

  private void initTitle() {
    TextView home = a(R.id.iv_leftButton);
    home.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {
        CandidateDetailActivity.this.finish();
      }
    });

    TextView title = (TextView) findViewById(R.id.tv_title);
    title.setVisibility(View.VISIBLE);
    title.setText(R.string.candidate_detail);
  }
}
