/*
 * Displays search results handed over in the Intent's "searchResult" extra using SearchAdapter,
 * without fetching anything itself. initData parses the extra as CategoryResponse, copies
 * content.items into results and sends message 0. The handler builds the adapter once and calls
 * setData on later messages. Rows get no click handling because addListeners is empty.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.adapter.SearchAdapter;
import cn.garsatec.com.animalhusbandry.model.CategoryResponse;

import com.king.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import mikehhuang.com.common_lib.common.utils.JsonUtil;

public class SearchResultActivity extends BaseActivity {

    ListView listView;
    List<CategoryResponse.CategoryItem> results;
    SearchAdapter adapter;
    String searchResult;
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 0 is acted on. The adapter and the results list are shared between this
            // handler and initData.
            if(msg.what == 0){
                if(adapter == null){
                    adapter = new SearchAdapter(SearchResultActivity.this,results);
                    listView.setAdapter(adapter);
                }else {
                    adapter.setData(results);
                }
            }
        }
    };


    @Override
    public void initUI() {
        setContentView(R.layout.activity_search);
        listView = findView(R.id.list_view);
        Intent intent = getIntent();
        searchResult = intent.getStringExtra("searchResult");
        // The extra key is spelled "titile", so callers must use that key for the title to appear.
        setupTitleBar(intent.getStringExtra("titile"));


    }

    @Override
    public void initData() {
        results = new ArrayList<>();
        String result = getIntent().getStringExtra("searchResult");
        if(result != null){
            CategoryResponse categoryResponse = JsonUtil.fromJson(result,CategoryResponse.class);
            // A null content or an empty items list shows the not-found toast, while a missing
            // extra does nothing at all.
            if(categoryResponse.content != null && categoryResponse.content.items.size() >0){
                for(CategoryResponse.CategoryItem item : categoryResponse.content.items){
                    results.add(item);
                }
                handler.sendEmptyMessage(0);
            }else {
                showToast("暂时无搜索到相关内容");
            }
        }
    }

    @Override
    public void addListeners() {

    }

    private void setupTitleBar(String title) {
        TextView leftBtn = findView(R.id.iv_leftButton);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        leftBtn.setVisibility(View.VISIBLE);
        TextView tv_title = findView(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(title);
    }
}
