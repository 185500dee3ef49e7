/*
 * Shows one expert's profile and opens a private chat with that expert. initData loads the avatar
 * from a URL in the intent and requests the details by expertId. onNext stores the parsed details
 * in expert and tells the handler to copy them into the views. The chat button works only once
 * expert has been set.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.api.AnimalApi;
import cn.garsatec.com.animalhusbandry.model.BaseResponse;
import cn.garsatec.com.animalhusbandry.model.ExpertResponse;

import com.bumptech.glide.Glide;
import com.king.base.BaseActivity;

import mikehhuang.com.common_lib.common.utils.JsonUtil;
import mikehhuang.com.common_lib.common.utils.LogUtil;

public class ExpertIntroductionActivity extends BaseActivity implements View.OnClickListener,
        com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener {
    private TextView nameView;
    private TextView briefView;
    private TextView phoneView;
    private TextView qqView;
    private TextView wechatView;
    private ImageView avatarView;
    AnimalApi api;
    ExpertResponse.ExpertPage expert;
    /**
     * Read from the "usetId" extra and used as the chat target. It is -1 when the extra is
     * missing.
     */
    int expertUserId;


    /**
     * Requires expert to be non-null. It is called only from the handler, after onNext has stored
     * a response.
     */
    private void fillViews() {
        nameView.setText(expert.name);
        briefView.setText(expert.brief);
        phoneView.setText(expert.phone);
        qqView.setText(expert.qq);
        wechatView.setText(expert.wechart);
    }


    // Sets up the layout, the views and the title bar
    @Override
    public void initUI() {
        setContentView(R.layout.activity_expert_introduction);
        bindViews();
        initTitleBar();
    }

    // Loads the avatar and requests the expert's details
    @Override
    public void initData() {
        String url = getIntent().getStringExtra("pic");
        Log.d("ExpertIntroductionActiv", "initData: pic==" + url);
        if (url != null) {
            // The avatar comes from the intent, not from the detail response, so it loads even if
            // the request fails.
            Glide.with(this).load(url).into(avatarView);
        }
        int expertId = getIntent().getIntExtra("expertId", -1);
        expertUserId = getIntent().getIntExtra("usetId", -1);
        // A missing expertId skips the request, so expert stays null and the chat button does
        // nothing.
        if (expertId == -1) {
            return;
        }
        api = new AnimalApi(this, this);
        api.getExpertDetail(expertId);
    }

    // Registers the click listeners
    @Override
    public void addListeners() {
        setOnClickListener(R.id.btn_commit, this);
    }

    private void bindViews() {
        nameView = findView(R.id.tv_doctor_name);
        briefView = findView(R.id.tv_doctor_introduction);
        phoneView = findView(R.id.tv_doctor_tel);
        qqView = findView(R.id.tv_doctor_qq);
        wechatView = findView(R.id.tv_doctor_wechat);
        avatarView = findView(R.id.iv_doctor_avator);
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
        title.setText(R.string.expert_introduction);
    }


    /**
     * Posts to the thread that created the activity, so the views are filled there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    fillViews();
                    break;
            }

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                if (expert != null) {
                    // The user id is turned into a string. With a missing extra this gives "-1".
                    io.rong.imkit.RongIM.getInstance().startPrivateChat(this, expertUserId + "", expert.name);
                }
                break;
        }
    }

    // Handles a successful server response for the given method
    @Override
    public void onNext(String result, String method) {
        LogUtil.log("-----method-------->" + method + "______result_______----->" + result);
        // A failure flag in the base response shows the server message and leaves expert unset.
        BaseResponse base = JsonUtil.fromJson(result, BaseResponse.class);
        if (!base.success) {
            showToast(base.message);
            return;
        }
        switch (method) {
            case "getExpertDetail":
                ExpertResponse rsp = JsonUtil.fromJson(result, ExpertResponse.class);
                // Details are stored only when content is present. Otherwise the views keep their
                // layout defaults.
                if (rsp.content != null) {
                    expert = rsp.content;
                    handler.sendEmptyMessage(0);
                }
                break;
        }
    }


    /**
     * Errors are ignored, leaving the profile unfilled and the chat button inactive.
     */
    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e, String method) {

    }
}
