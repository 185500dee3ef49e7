/*
 * Shows a list of disease alerts that the launching intent passes under the "alarm" extra,
 * rendered through MessageDetailAdapter without row dividers. The title bar shows only the icon
 * back button, which closes the screen, and the alert-detail title.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.adapter.MessageDetailAdapter;
import cn.garsatec.com.animalhusbandry.model.DiseaseAlertResponse;

import com.king.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AlarmDetailActivity extends BaseActivity {
    private ListView listView;
    MessageDetailAdapter adapter;
    private List<DiseaseAlertResponse.DiseaseAlert> alarmList;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_alarm_detail);
        listView = findView(R.id.list_view);
        initTitleBar();
    }

    @Override
    public void initData() {
        alarmList = new ArrayList<>();
        // The extra must hold a Serializable List of DiseaseAlert. The cast is unchecked, so
        // element types are not verified at this point.
        alarmList = (List<DiseaseAlertResponse.DiseaseAlert>) getIntent().getSerializableExtra("alarm");
        adapter = new MessageDetailAdapter(this, alarmList);
        listView.setAdapter(adapter);
        // A null divider removes the separator lines between rows.
        listView.setDivider(null);
    }

    @Override
    public void addListeners() {

    }

    private void initTitleBar() {
        TextView home = findView(R.id.iv_leftButton);
        home.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AlarmDetailActivity.this.finish();
            }
        });
        home.setVisibility(View.VISIBLE);

        TextView title = findView(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.alarm_detail);

        // Hides the text-style left button and the right button, so only the icon back button and
        // the title remain visible.
        findView(R.id.tv_leftButton).setVisibility(View.GONE);
        findView(R.id.iv_rightButton).setVisibility(View.GONE);
    }
}
