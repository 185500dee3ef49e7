/*
 * Shows the detail of one detection project: image, title, two prices, contact, QQ, WeChat,
 * organization, description, address and symptom views. initUI binds all views and sets up the
 * title bar. initData creates the API client and reads the "id" extra, returning early when it is
 * absent (-1). A "getProjectDetail" reply to onNext copies the response fields into the bound
 * views; a failed reply shows the server message.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.api.AnimalApi;
import cn.garsatec.com.animalhusbandry.model.BaseResponse;
import cn.garsatec.com.animalhusbandry.model.ProjectDetailResponse;

import com.king.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import mikehhuang.com.common_lib.common.utils.JsonUtil;
import mikehhuang.com.common_lib.common.utils.LogUtil;

public class DetectionDetailActivity extends BaseActivity implements com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener {

    /********************************* 变量 *********************************/
    AnimalApi apiClient;
    List<Object> items;

    /********************************* 控件 *********************************/
    /**
     * 图片
     */
    private ImageView picImageView;

    /**
     * 标题
     */
    private TextView titleView;

    /**
     * 价格1
     */
    private TextView priceView1;

    /**
     * 价格2
     */
    private TextView priceView2;

    /**
     * 电话
     */
    private TextView telView;

    /**
     * 联系人
     */
    private TextView nameView;

    /**
     * qq
     */
    private TextView doctorQqView;

    /**
     * 微信
     */
    private TextView doctorWechatView;

    /**
     * 机构名称
     */
    private TextView orgNameView;

    /**
     * 描述
     */
    private TextView describeView;

    /**
     * 机构地址
     */
    private TextView addressView;

    /**
     * 症状模块
     */
    private TextView symptomView;

    /********************************* 方法 *********************************/
    @Override
    public void initUI() {
        // bindViews must follow setContentView, because findView looks up views in the inflated
        // layout.
        setContentView(R.layout.activity_detection_detail);
        bindViews();
        setupTitleBar();
    }

    @Override
    public void initData() {
        items = new ArrayList<>();
        apiClient = new AnimalApi(DetectionDetailActivity.this, DetectionDetailActivity.this);
        // -1 is the default returned when the "id" extra is missing.
        int id = getIntent().getIntExtra("id", -1);
        if (id == -1) {
            return;
        }
    }

    @Override
    public void addListeners() {

    }

    private void bindViews() {
        picImageView = findView(R.id.iv_pic);
        titleView = findView(R.id.tv_title1);
        priceView1 = findView(R.id.tv_price1);
        priceView2 = findView(R.id.tv_price2);
        telView = findView(R.id.tv_tel);
        nameView = findView(R.id.tv_name);
        doctorQqView = findView(R.id.tv_doctor_qq);
        doctorWechatView = findView(R.id.tv_doctor_wechat);
        orgNameView = findView(R.id.tv_org_name);
        describeView = findView(R.id.tv_describe);
        addressView = findView(R.id.tv_address);
        symptomView = findView(R.id.tv_symptom);
    }

    private void setupTitleBar() {
        TextView backButton = findView(R.id.iv_leftButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetectionDetailActivity.this.finish();
            }
        });
        backButton.setVisibility(View.VISIBLE);
        TextView titleText = findView(R.id.tv_title);
        titleText.setVisibility(View.VISIBLE);
        // Sets the fixed screen title and hides the text back button and right icon.
        titleText.setText(R.string.detection_detail);
        findView(R.id.tv_leftButton).setVisibility(View.GONE);
        findView(R.id.iv_rightButton).setVisibility(View.GONE);
    }

    @Override
    public void onNext(String result, String method) {
        LogUtil.log("-----method-------->" + method + "______result_______----->" + result);
        // Parsed as BaseResponse first to read success and message; the same string is then parsed
        // into the detailed type.
        BaseResponse response = JsonUtil.fromJson(result, BaseResponse.class);
        if (response.success) {
            switch (method) {
                case "getProjectDetail":
                    ProjectDetailResponse projectDetailResponse = JsonUtil.fromJson(result, ProjectDetailResponse.class);
                    // A null content leaves every view showing its layout default.
                    if (projectDetailResponse.content != null) {
                        titleView.setText(projectDetailResponse.content.title);
                        // Prices are shown with a currency prefix, e.g. price1 of 120 becomes "￥
                        // 120" and price2 of 18 becomes "$ 18".
                        priceView1.setText("￥ " + projectDetailResponse.content.price1);
                        priceView2.setText("$ " + projectDetailResponse.content.price2);
                        telView.setText(projectDetailResponse.content.tel);
                        nameView.setText(projectDetailResponse.content.name);
                        doctorQqView.setText(projectDetailResponse.content.doctorQq);
                        doctorWechatView.setText(projectDetailResponse.content.doctorWechat);
                        orgNameView.setText(projectDetailResponse.content.orgName);
                        addressView.setText(projectDetailResponse.content.address);
                    }
                    break;
            }
        } else {
            // On failure only the server's message is shown and the views are left unchanged.
            showToast(response.message);
        }
    }

    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e, String method) {

    }
}
