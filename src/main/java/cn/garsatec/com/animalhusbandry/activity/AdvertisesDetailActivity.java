/*
 * Shows a RecruitResponse.RecruitItem from the launching intent's "listData" extra as read-only
 * text, with the same six fields as the advertisement form. initUI binds the views and initData
 * fills them, so binding has to happen first. Without the extra, every field keeps its layout
 * default.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.view.View;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.RecruitResponse;

import com.king.base.BaseActivity;

public class AdvertisesDetailActivity extends BaseActivity {
    private TextView positionText;
    private TextView salaryText;
    private TextView workplaceText;
    private TextView requireText;
    private TextView advertiserText;
    private TextView phoneText;
    RecruitResponse.RecruitItem recruitInfo;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_advertises_detail);
        initTitleBar();
        bindViews();
    }

    @Override
    public void initData() {
        recruitInfo = (RecruitResponse.RecruitItem) getIntent().getSerializableExtra("listData");
        if (recruitInfo != null) {
            positionText.setText(recruitInfo.position);
            salaryText.setText(recruitInfo.salary);
            workplaceText.setText(recruitInfo.work_location);
            requireText.setText(recruitInfo.description);
            advertiserText.setText(recruitInfo.recruit_people);
            phoneText.setText(recruitInfo.phone);
        }
    }

    @Override
    public void addListeners() {

    }

    private void initTitleBar() {
        TextView leftButton = findView(R.id.iv_leftButton);
        leftButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                finish();
            }
        });
        // Unlike the form screen, the text and right title-bar buttons are left at their layout
        // visibility.
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setVisibility(android.view.View.VISIBLE);
        tv_title.setText(R.string.advertises_detail);
    }

    private void bindViews() {
        positionText = findView(R.id.tv_position);
        salaryText = findView(R.id.tv_salary);
        workplaceText = findView(R.id.tv_workplace);
        requireText = findView(R.id.tv_require);
        advertiserText = findView(R.id.tv_advertiseser);
        phoneText = findView(R.id.tv_phone);
    }
}
