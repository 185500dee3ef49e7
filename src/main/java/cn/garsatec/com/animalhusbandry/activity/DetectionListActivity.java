/*
 * Lists the detection items one organization offers for one animal. initData reads the "id" and
 * "animalId" extras sent by DetectionActivity and requests getOrganizationDetail. onNext appends
 * the returned items to detailItems and posts message 0. messageHandler then creates the adapter
 * or refreshes it with the same list.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.adapter.OrganizationDetailAdapter;
import cn.garsatec.com.animalhusbandry.api.AnimalApi;
import cn.garsatec.com.animalhusbandry.model.BaseResponse;
import cn.garsatec.com.animalhusbandry.model.TrainingListResponse;

import com.king.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import mikehhuang.com.common_lib.common.utils.JsonUtil;
import mikehhuang.com.common_lib.common.utils.LogUtil;

public class DetectionListActivity extends BaseActivity implements com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener {

    private ListView listView;
    private OrganizationDetailAdapter detailAdapter;
    /**
     * Created in initData only when a request is made, and appended to by each successful reply.
     */
    private List<TrainingListResponse.TrainingItem> detailItems;
    private AnimalApi apiClient;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_detection_list);
        listView = findView(R.id.list_view);
        setupTitleBar();
    }

    @Override
    public void initData() {
        // Missing extras default to -1.
        int animalId = getIntent().getIntExtra("animalId", -1);
        int organizationId = getIntent().getIntExtra("id", -1);
        // An animalId of 0 (DetectionActivity sends 0 when no category is selected) returns before
        // the client and list exist, so nothing is requested or shown.
        if (animalId == 0) {
            return;
        }
        apiClient = new AnimalApi(DetectionListActivity.this, DetectionListActivity.this);
        detailItems = new ArrayList<TrainingListResponse.TrainingItem>();
        // The organization id comes first, then the animal id; the reply arrives in onNext as
        // "getOrganizationDetail".
        apiClient.getOrganizationDetail(organizationId, animalId);
    }

    @Override
    public void addListeners() {

    }

    /**
     * 0: 刷新检测项目列表
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The first message creates the adapter and removes row dividers; later
                    // messages pass the same list to updateData.
                    if (detailAdapter == null) {
                        detailAdapter = new OrganizationDetailAdapter(DetectionListActivity.this, detailItems);
                        listView.setAdapter(detailAdapter);
                        listView.setDivider(null);
                    } else {
                        detailAdapter.updateData(detailItems);
                    }
                    break;
            }
        }
    };

    private void setupTitleBar() {
        TextView backButton = findView(R.id.iv_leftButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetectionListActivity.this.finish();
            }
        });
        backButton.setVisibility(View.VISIBLE);
        TextView titleText = findView(R.id.tv_title);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("检测项目");
        findView(R.id.tv_leftButton).setVisibility(View.GONE);
        findView(R.id.iv_rightButton).setVisibility(View.GONE);
    }

    @Override
    public void onNext(String result, String method) {
        LogUtil.log("-----method-------->" + method+"______result_______----->"+result);
        BaseResponse response = JsonUtil.fromJson(result, BaseResponse.class);
        if (response.success) {
            switch (method) {
                case "getOrganizationDetail":
                    TrainingListResponse detectResponse = JsonUtil.fromJson(result, TrainingListResponse.class);
                    // Null or empty content appends nothing and posts no message, so the list
                    // stays as it was.
                    if (detectResponse.content != null && detectResponse.content.size() != 0) {
                        for (TrainingListResponse.TrainingItem item : detectResponse.content) {
                            detailItems.add(item);
                        }
                        messageHandler.sendEmptyMessage(0);
                    }
                    break;
            }
        } else {
            // A failed reply only shows the server's message.
            showToast(response.message);
        }
    }

    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e, String method) {

    }
}
