/*
 * Shows one expert article, with its title and HTML body in a list header, the replies below it
 * and an input box for posting a reply. initData reads the article from the intent, builds the
 * header and asks the API for the replies. onNext sorts each response by its method name. A
 * reply-list response refills the shared replies list, and the handler then creates or updates the
 * adapter. A publish response asks for the replies again. Tapping a reply row picks it as the
 * reply target. initData uses listView, so initUI must have run first.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.adapter.ArticleReplyAdapter;
import cn.garsatec.com.animalhusbandry.api.AnimalApi;
import cn.garsatec.com.animalhusbandry.config.AppConstants;
import cn.garsatec.com.animalhusbandry.model.ArticleResponse;
import cn.garsatec.com.animalhusbandry.model.BaseResponse;

import com.king.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import mikehhuang.com.common_lib.common.utils.JsonUtil;
import mikehhuang.com.common_lib.common.utils.LogUtil;

public class ExpertArticleDetailActivity extends BaseActivity implements View.OnClickListener,
        com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener {
    private TextView titleView;
    private WebView webView;
    private ArticleResponse.Article article;
    private ListView listView;
    private EditText inputEdit;
    AnimalApi api;
    /**
     * Shared by reference with the adapter. Row positions are one higher than indexes here because
     * of the header.
     */
    List<ListResponse.Item> replies;
    ArticleReplyAdapter adapter;
    /**
     * Id of the last tapped reply, sent as the reply target. It stays 0 until a row is tapped and
     * is not cleared after sending.
     */
    private int replyToId;


    // Sets up the layout and the title bar
    @Override
    public void initUI() {
        setContentView(R.layout.activity_expert_article_detail);
        listView = findView(R.id.list_view);
        inputEdit = findView(R.id.et_input);
        initTitleBar();
    }

    // Loads the article passed in the intent and requests its replies
    @Override
    public void initData() {

        article = (ArticleResponse.Article) getIntent().getSerializableExtra("articleList");
        // Without an article, initData stops here, so no API object, header or web view is set up.
        if (article == null) {
            return;
        }
        api = new AnimalApi(this, this);
        replies = new ArrayList<>();
        // The answer comes back asynchronously through onNext under the method name checked there.
        api.getArticleReply(1, 10, article.id);
        View header = LayoutInflater.from(this).inflate(R.layout.inflater_exper_article_detail, null);
        // The header goes in before any adapter is set, so it always sits at position 0.
        listView.addHeaderView(header);
        titleView = header.findViewById(R.id.tv_artitle_title);
        titleView.setText(article.title);
        webView = header.findViewById(R.id.web_view);

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // Appends a width of 100% and a height of 260 after every occurrence of that marker in the
        // HTML. The body is stored back into the article, so it is changed in place.
        article.content = article.content.replace("wscnph\"", "wscnph\" width=\"100%\" height=\"260\" ");
        // With a null base URL, relative links in the content have no page to resolve against.
        webView.loadDataWithBaseURL(null, article.content, "text/html", "utf-8", null);
    }

    // Registers the click listeners
    @Override
    public void addListeners() {
        setOnClickListener(R.id.btn_commit, this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the article header, not a reply
                if (position < 1) {
                    return;
                }
                inputEdit.setHint("回复：" + replies.get(position - 1).name);
                // Example: tapping position 3 reads replies[2], so its name goes into the hint and
                // its id becomes the reply target.
                replyToId = replies.get(position - 1).id;
            }
        });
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
        title.setText(R.string.articleDetail);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                // Only a fully empty input is rejected. Text made of spaces alone is still sent.
                if ("".equals(inputEdit.getText().toString())) {
                    showToast("请输入评论内容");
                    return;
                }
                api.publishReply(article.id, AppConstants.userId, replyToId, inputEdit.getText().toString());
                // The input is cleared, but the hint still shows the last reply target.
                inputEdit.setText("");
                break;
        }
    }

    // Handles a successful server response for the given method
    @Override
    public void onNext(String result, String method) {
        LogUtil.log("-----method-------->" + method + "______result_______----->" + result);
        // Every response is first read as a BaseResponse. A failure shows the server message and
        // skips the method-specific handling.
        BaseResponse base = JsonUtil.fromJson(result, BaseResponse.class);
        if (!base.success) {
            showToast(base.message);
            return;
        }

        switch (method) {
            case "getArticleReplay":
                ListResponse rsp = JsonUtil.fromJson(result, ListResponse.class);
                // A response without content leaves the current list and adapter unchanged.
                if (rsp.content != null) {
                    // The list is cleared and refilled rather than appended to, so each response
                    // replaces the whole list.
                    replies.clear();
                    for (ListResponse.Item item : rsp.content.list) {
                        replies.add(item);
                    }
                    handler.sendEmptyMessage(0);
                }
                break;
            case "publishReplay":
                // Fetching the replies again after a publish lets the new reply show through the
                // normal list path.
                api.getArticleReply(1, 10, article.id);
                break;
        }

    }

    /**
     * Errors are ignored, so a failed request leaves the screen as it was.
     */
    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e, String method) {

    }


    /**
     * Built during construction with no looper argument, so messages run on the thread that
     * created the activity. The first message creates the adapter, and later ones pass it the
     * refilled list.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    if (adapter == null) {
                        adapter = new ArticleReplyAdapter(ExpertArticleDetailActivity.this, replies, "-1");
                        listView.setAdapter(adapter);
                    } else {
                        adapter.setData(replies);
                    }
                    break;
            }

        }
    };
}
