/*
 * Shows a web page inside an AgentWeb view placed in the container layout. The toolbar carries the
 * title from the intent, and a separate title view follows the title the page reports. initData
 * chooses the URL from the "titlt" and "linkUrl" extras, or falls back to a "search" extra. Key
 * events go to AgentWeb first. The toolbar's navigation button asks for confirmation before
 * closing. The activity's pause, resume and destroy calls are forwarded to AgentWeb's web life
 * cycle. Every such forward checks agentWeb for null, because no web view is created when no URL
 * is available.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.R;

import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;
import com.king.base.BaseActivity;

public class BannerWebActivity extends BaseActivity {
    private LinearLayout container;
    private Toolbar toolbar;
    private TextView titleView;
    private AlertDialog dialog;
    protected AgentWeb agentWeb;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_web);
        initViews();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("titlt");
        String url = intent.getStringExtra("linkUrl");
        // Falls back to "search" when either extra is null, or when both are empty strings. For
        // example, title "A" with a null url falls back, while an empty title with url "x" loads
        // "x" with a blank toolbar title.
        if (("".equals(title) && "".equals(url)) || (title == null) || (url == null)) {
            String search = intent.getStringExtra("search");
            if (TextUtils.isEmpty(search)) {
                // Returning here never creates agentWeb, so it stays null for the rest of the
                // activity's life.
                return;
            } else {
                // The search value is used directly as the URL to load, with an empty toolbar
                // title.
                loadUrl("", search);
                return;
            }
        }
        loadUrl(title, url);
    }

    /**
     * Sets up the toolbar as the action bar, then builds an AgentWeb that fills the container. It
     * uses the default progress indicator and reports page titles to titleListener. Finally it
     * starts loading the given url.
     */
    private void loadUrl(String title, String url) {
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle(title);
        // addListeners reads getSupportActionBar and checks it for null. That check covers the
        // paths in initData that return before this call.
        setSupportActionBar(toolbar);
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入父控件
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .setReceivedTitleCallback(titleListener) //显示标题
                .createAgentWeb()
                .ready()
                .go(url);
    }

    @Override
    public void addListeners() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The navigation button does not finish directly; it opens a confirmation dialog instead.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
    }

    private void initViews() {
        container = (LinearLayout) findViewById(R.id.container);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) findViewById(R.id.toolbar_title);
    }

    /**
     * 退出的对话框显示
     */
    private void showExitDialog() {
        // The dialog is built once, on first use, and reused afterwards. The cancel button only
        // dismisses it. The confirm button dismisses it and then finishes the activity.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.web_dialog_title)
                    .setNegativeButton(R.string.web_dialog_cacel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Checks the activity's dialog field, not the dialog parameter, which
                            // shadows it inside this listener.
                            if (BannerWebActivity.this.dialog != null) {
                                BannerWebActivity.this.dialog.dismiss();
                            }
                        }
                    })
                    .setPositiveButton(R.string.web_dialog_ensure, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (BannerWebActivity.this.dialog != null) {
                                BannerWebActivity.this.dialog.dismiss();
                            }
                            finish();
                        }
                    })
                    .create();
        }
        dialog.show();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When AgentWeb reports that it handled the key, the event stops here. Otherwise the
        // default handling applies, such as back closing the activity.
        if (agentWeb != null && agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Pauses the web view before the activity itself pauses.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("Info", "result:" + requestCode + " result:" + resultCode);
        // Forwards the activity result to AgentWeb, so a file chooser started from the page
        // receives the user's choice.
        agentWeb.uploadFileResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }


    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("Info", "BaseWebActivity onPageStarted");
        }
    };
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

    };
    /**
     * Copies each title the page reports into the toolbar title view, if that view was found.
     */
    private ChromeClientCallbackManager.ReceivedTitleCallback titleListener = new ChromeClientCallbackManager.ReceivedTitleCallback() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (titleView != null) {
                titleView.setText(title);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is torn down after the activity's own onDestroy has run.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
    }
}
