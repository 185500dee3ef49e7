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
    public void e() {
        setContentView(R.layout.activity_news_detail);
        webView=(WebView)a(R.id.webview);
        initTitleBar();
    }

    @Override
    public void f() {
        NewsArchiveResponse.NewsArchiveItem newsArchiveItem=(NewsArchiveResponse.NewsArchiveItem)getIntent().getSerializableExtra("listData");
        String content=newsArchiveItem.content;
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8",null);
    }

    @Override
    public void g() {

    }

    private void initTitleBar()
    {
        TextView lastButton=(TextView)a(R.id.iv_leftButton);
        lastButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title =(TextView)a(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        title.setText("政策法规详情");

    }
}
