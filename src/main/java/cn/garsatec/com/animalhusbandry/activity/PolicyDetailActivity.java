/*
 * Shows one policy item in a web view. The serialized item passed as the "listData" extra supplies
 * HTML content that initData renders, and the title bar offers only a back button and a fixed
 * heading.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.NewsArchiveResponse;

import com.king.base.BaseActivity;

public class PolicyDetailActivity extends BaseActivity {
    WebView webView;
    @Override
    public void initUI() {
        setContentView(R.layout.activity_news_detail);
        webView=findView(R.id.webview);
        initTitleBar();
    }

    @Override
    public void initData() {
        // The item must be present in the intent; the policy list screen puts the clicked row
        // there under this key.
        NewsArchiveResponse.NewsArchiveItem newsArchiveItem=(NewsArchiveResponse.NewsArchiveItem)getIntent().getSerializableExtra("listData");
        String content=newsArchiveItem.content;
        // With a null base URL the page resolves against about:blank, so relative links inside the
        // content have no server to point at.
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8",null);
    }

    @Override
    public void addListeners() {

    }

    private void initTitleBar()
    {
        TextView leftButton=findView(R.id.iv_leftButton);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title =findView(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        title.setText("政策法规详情");

    }
}
