/*
 * Binds ForumPost items into layout_forum_article rows: a fixed article image, the title, the
 * creation date as yyyy-MM-dd, and the body rendered as HTML.
 */
package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;
import android.webkit.WebView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.ForumResponse.ForumPost;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 文章
 * */
public class ForumArticleAdapter extends com.base.adapter.CommonAdapter<ForumPost> {

    public ForumArticleAdapter(Context context, List<ForumPost> data) {
        super(context, R.layout.layout_forum_article, data);
    }

    @Override
    public void convert(com.base.adapter.ViewHolder helper, ForumPost item, int position) {
        helper.setImageResource(R.id.iv_head, R.drawable.article_default);
        helper.setText(R.id.tv_user_name, item.title);
        helper.setText(R.id.tv_time, "" + new SimpleDateFormat("yyyy-MM-dd").format(item.createTime));
        WebView webView = helper.getView(R.id.tv_content);
        // The content is loaded as UTF-8 text/html with no base URL, so markup in it is rendered
        // rather than shown as plain text.
        webView.loadDataWithBaseURL(null, item.content, "text/html", "utf-8", null);
    }
}
