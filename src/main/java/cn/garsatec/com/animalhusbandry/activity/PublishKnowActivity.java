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
    TextView publishButton;
    AnimalApi apiRequest;
    @Override
    public void e() {
        setContentView(R.layout.activity_publish_know);
        initTitleBar();
        titleEditText=(EditText)a(R.id.et_title);
        contentEditText=(EditText)a(R.id.et_content);

    }

    @Override
    public void f() {
        apiRequest =new AnimalApi(this,this);
    }

    @Override
    public void g() {
        publishButton.setOnClickListener(this);
    }

    private void initTitleBar()
    {
        TextView leftButton =(TextView)a(R.id.iv_leftButton);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        leftButton.setVisibility(View.VISIBLE);
        TextView title =(TextView)a(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        title.setText("知识栏发布");
        a(R.id.tv_leftButton).setVisibility(View.GONE);
        publishButton=(TextView)a(R.id.tv_rightButton);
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
            if("".equals(title))
            {
                a("请输入标题");
                return;
            }
            if("".equals(content))
            {
                a("请输入内容");
                return;
            }
            apiRequest.publishKnowledge(title,content, AppConstants.appName);

        }
    }

    @Override
    public void onNext(String result, String method) {
        LogUtil.log("-----method-------->"+method+"______result_______----->"+result);

        BaseResponse baseResponse =JsonUtil.fromJson(result,BaseResponse.class);
        if(!baseResponse.success)
        {
            a(baseResponse.message);
            return;
        }
        switch (method) {
            case "publicKnowledge":
                a(baseResponse.message);
                finish();
                break;
        }

    }

    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e, String method) {

    }
}
