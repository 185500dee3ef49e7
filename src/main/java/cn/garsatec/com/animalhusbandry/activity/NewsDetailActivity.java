/*
 * Shows one news article's HTML in a WebView. When the intent carries a positive "id", the article
 * is fetched with searchNewDetail and rendered in onNext. Otherwise the serialized NewsItem under
 * "listData" supplies the HTML directly, and no request is made.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.api.AnimalApi;
import cn.garsatec.com.animalhusbandry.model.BaseResponse;
import cn.garsatec.com.animalhusbandry.model.DetailResponse;
import cn.garsatec.com.animalhusbandry.model.NewsListResponse;

import com.king.base.BaseActivity;

import mikehhuang.com.common_lib.common.utils.JsonUtil;
import mikehhuang.com.common_lib.common.utils.LogUtil;

public class NewsDetailActivity extends BaseActivity implements com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener {
    WebView webView;
    AnimalApi api;
    @Override
    public void initUI() {
        setContentView(R.layout.activity_news_detail);
        webView = findView(R.id.webview);
        initTitleBar();
    }

    @Override
    public void initData() {
        api = new AnimalApi(this,this);
        // A missing extra yields -1, which falls into the else branch, as does 0.
        int newsID = getIntent().getIntExtra("id",-1);
        if (newsID > 0){
            api.searchNewDetail(newsID);
        }else {
            // Precondition: without a positive id, the caller must pass a
            // NewsListResponse.NewsItem as "listData".
            NewsListResponse.NewsItem item = (NewsListResponse.NewsItem) getIntent().getSerializableExtra("listData");
            String html = item.content;
            // A null base URL with text/html and utf-8 renders the string as a standalone page.
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }

    }

    @Override
    public void addListeners() {

    }

    private void initTitleBar(){
        TextView leftButton = findView(R.id.iv_leftButton);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView title = findView(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.news_detail);
    }


    @Override
    public void onNext(String result, String method) {
        LogUtil.log("-----method-------->" + method + "______result_______----->" + result);
        // Success is checked on the generic envelope before the body is parsed as DetailResponse,
        // whose content.content holds the HTML.
        BaseResponse response = JsonUtil.fromJson(result, BaseResponse.class);

        if (!response.success) {
            showToast(response.message);
            return;
        }

        switch (method) {
            case "searchNewDetail":
                DetailResponse detailResponse = JsonUtil.fromJson(result, DetailResponse.class);
                webView.loadDataWithBaseURL(null, detailResponse.content.content, "text/html", "utf-8", null);
                break;
        }
    }

    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e, String method) {

    }
}
