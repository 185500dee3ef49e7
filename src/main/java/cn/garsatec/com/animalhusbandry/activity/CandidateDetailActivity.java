/*
 * Shows a read-only view of a recruit entry passed as "listData" in the intent. Its six fields
 * fill the text views, and the title bar's back button closes the screen.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.view.View;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.RecruitResponse;

import com.king.base.BaseActivity;

public class CandidateDetailActivity extends BaseActivity {
  private TextView positionView, salaryView, workplaceView, requireView, candidateView, phoneView;
  RecruitResponse.RecruitItem candidate;

  @Override
  public void initUI() {
    setContentView(R.layout.activity_candidate_detail);
    initViews();
    initTitle();
  }

  @Override
  public void initData() {
    candidate = (RecruitResponse.RecruitItem) getIntent().getSerializableExtra("listData");
    // If the extra is missing, the text views keep whatever the layout gives them.
    if (candidate != null) {
      positionView.setText(candidate.ask_position);
      salaryView.setText(candidate.ask_salary);
      workplaceView.setText(candidate.location);
      requireView.setText(candidate.remark);
      candidateView.setText(candidate.ask_people);
      phoneView.setText(candidate.phone);
    }
  }

  @Override
  public void addListeners() {

  }

  private void initViews() {
    positionView = findView(R.id.tv_position);
    salaryView = findView(R.id.tv_salary);
    workplaceView = findView(R.id.tv_workplace);
    requireView = findView(R.id.tv_require);
    // The ask_people value is shown in the view with id tv_advertiseser.
    candidateView = findView(R.id.tv_advertiseser);
    phoneView = findView(R.id.tv_phone);
  }

  private void initTitle() {
    // The back button's visibility is not set here, so the layout's value applies.
    TextView home = findView(R.id.iv_leftButton);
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
