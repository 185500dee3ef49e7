/*
 * Publishes a knowledge entry from a title and body typed by the user. The right title button, set
 * up in initTitleBar, triggers onClick. onClick rejects an empty title or body with a toast and
 * otherwise sends both with the current user id through AnimalApi. The reply arrives in onNext: a
 * failure flag shows the server message, and the success case matched by method name shows the
 * message and closes the screen.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.api.AnimalApi;
import cn.garsatec.com.animalhusbandry.config.AppConstants;
import cn.garsatec.com.animalhusbandry.model.BaseResponse;

import com.king.base.BaseActivity;

import mikehhuang.com.common_lib.common.utils.JsonUtil;
import mikehhuang.com.common_lib.common.utils.LogUtil;

public class PublishKnowActivity extends BaseActivity implements View.OnClickListener,
        com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener {

    EditText titleEditText;
    EditText contentEditText;
    /**
     * Assigned in initTitleBar, which initUI calls, so addListeners can attach the click handler.
     */
    TextView publishButton;
    AnimalApi apiRequest;
    @Override
    public void initUI() {
        setContentView(R.layout.activity_publish_know);
        initTitleBar();
        titleEditText=findView(R.id.et_title);
        contentEditText=findView(R.id.et_content);

    }

    @Override
    public void initData() {
        apiRequest =new AnimalApi(this,this);
    }

    @Override
    public void addListeners() {
        publishButton.setOnClickListener(this);
    }

    private void initTitleBar()
    {
        TextView leftButton =findView(R.id.iv_leftButton);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        leftButton.setVisibility(View.VISIBLE);
        TextView title =findView(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        title.setText("知识栏发布");
        findView(R.id.tv_leftButton).setVisibility(View.GONE);
        publishButton=findView(R.id.tv_rightButton);
        publishButton.setText("发布");
        publishButton.setTextColor(Color.WHITE);
        publishButton.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.tv_rightButton)
        {
            String title=titleEditText.getText().toString();
            String content=contentEditText.getText().toString();
            // Only an exactly empty string is rejected; text made only of spaces passes and is
            // sent as typed.
            if("".equals(title))
            {
                showToast("请输入标题");
                return;
            }
            if("".equals(content))
            {
                showToast("请输入内容");
                return;
            }
            apiRequest.publishKnowledge(title,content, AppConstants.userId);

        }
    }

    @Override
    public void onNext(String result, String method) {
        LogUtil.log("-----method-------->"+method+"______result_______----->"+result);

        // The shared response shape is parsed first, so the success flag and message are checked
        // the same way for every method.
        BaseResponse baseResponse =JsonUtil.fromJson(result,BaseResponse.class);
        if(!baseResponse.success)
        {
            showToast(baseResponse.message);
            return;
        }
        switch (method) {
            case "publicKnowledge":
                showToast(baseResponse.message);
                finish();
                break;
        }

    }

    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e, String method) {

    }
}
