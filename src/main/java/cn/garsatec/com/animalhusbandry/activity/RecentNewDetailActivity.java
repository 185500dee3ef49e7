/*
 * Renders one news item in a WebView. The caller passes a NoticeItem as the "listData" extra, its
 * content string is loaded as HTML, and the title bar's back button closes the screen.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.NoticeResponse;

import com.king.base.BaseActivity;

public class RecentNewDetailActivity extends BaseActivity {

    WebView webView;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_news_detail);
        webView = findView(R.id.webview);
        initTitleBar();
    }

    @Override
    public void initData() {
        NoticeResponse.NoticeItem listData = (NoticeResponse.NoticeItem) getIntent().getSerializableExtra("listData");
        String html = listData.content;
        // With a null base URL, the HTML loads without an origin, so relative links and image
        // paths in content have nothing to resolve against.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    @Override
    public void addListeners() {

    }

    private void initTitleBar() {

        TextView iv_back = findView(R.id.iv_leftButton);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleText = findView(R.id.tv_title);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("最新动态详情");
    }
}
