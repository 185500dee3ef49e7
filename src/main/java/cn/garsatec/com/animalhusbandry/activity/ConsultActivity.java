/*
 * Shows a paged list of epidemic consultation requests, fetched with getEpidemicRequestList ten at
 * a time. Pull-to-refresh starts again from page 1, and load-more requests the current page.
 * onNext appends each page, advances pageIndex, and turns off load-more once the list reaches the
 * server's totalCount. It then posts message 0, and the handler binds or updates the adapter.
 * Tapping a row opens ReplyDetailActivity for that request, and the question icon opens
 * EpidemicInfoActivity.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.adapter.ConsultAdapter;
import cn.garsatec.com.animalhusbandry.api.AnimalApi;
import cn.garsatec.com.animalhusbandry.model.BaseResponse;
import cn.garsatec.com.animalhusbandry.model.HealthRecordResponse;

import com.king.base.BaseActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import mikehhuang.com.common_lib.common.utils.JsonUtil;
import mikehhuang.com.common_lib.common.utils.LogUtil;

public class ConsultActivity extends BaseActivity implements View.OnClickListener,
    com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener {
  AnimalApi api;
  List<HealthRecordResponse.HealthRecord> consults;
  HealthRecordResponse.HealthRecordPage pageContent;
  ConsultAdapter adapter;
  RefreshLayout refreshLayout;
  private ListView listView;
  private ImageView questionIcon;
  private int pageSize = 10;
  /**
   * pageIndex is the next page to request. It starts at 1 and is advanced only in onNext after a
   * page arrives.
   */
  private int pageIndex = 1;

  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == 0) {
        if (adapter == null) {
          adapter = new ConsultAdapter(ConsultActivity.this, consults);
          listView.setAdapter(adapter);
        } else {
          adapter.updateData(consults);
        }
      }
    }
  };


  @Override
  public void initUI() {
    setContentView(R.layout.activity_consult);
    initTitle();
    initViews();
  }

  @Override
  public void initData() {
    consults = new ArrayList<>();
    api = new AnimalApi(this, this);
    // Requests the first page as soon as the data is set up.
    api.getEpidemicRequestList(pageIndex, pageSize);
  }

  @Override
  public void addListeners() {
    questionIcon.setOnClickListener(this);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // 进入详情页
        Intent intent = new Intent(ConsultActivity.this, ReplyDetailActivity.class);
        // The empty check keeps a tap from reading consults while the list has not been filled.
        if (!consults.isEmpty()) {
          // The request id is stored as an Integer extra under "consultId", next to the
          // requester's id and name.
          intent.putExtra("consultId", Integer.valueOf(consults.get(position).id));
          intent.putExtra("requestId", consults.get(position).userId);
          intent.putExtra("requestName", consults.get(position).requestName);
          startActivity(intent);
        }
      }
    });
    // 刷新和加载
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(final RefreshLayout refreshLayout) {
        // Waits 1000 ms before sending the request. finishRefresh runs right after the request is
        // sent, not when its reply arrives.
        refreshLayout.getLayout().postDelayed(new Runnable() {
          @Override
          public void run() {
            // Resetting to page 1 makes onNext clear the list, so the reply replaces the current
            // rows.
            pageIndex = 1;
            api.getEpidemicRequestList(pageIndex, pageSize);
            refreshLayout.finishRefresh();
            // Re-enables load-more, which may have been turned off when every record had been
            // loaded.
            refreshLayout.setNoMoreData(false);
          }
        }, 1000);
      }
    });
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(final RefreshLayout refreshLayout) {
        refreshLayout.getLayout().postDelayed(new Runnable() {
          @Override
          public void run() {
            // pageIndex is not changed here; onNext advances it when the page arrives.
            api.getEpidemicRequestList(pageIndex, pageSize);
            refreshLayout.finishLoadMore();
          }
        }, 1000);
      }
    });
  }

  private void initViews() {
    listView = findView(R.id.list_view);
    listView.setDivider(null);
    questionIcon = findView(R.id.iv_question);
    refreshLayout = findView(R.id.refreshLayout);
  }

  private void initTitle() {
    TextView home = findView(R.id.iv_leftButton);
    home.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {
        ConsultActivity.this.finish();
      }
    });
    home.setVisibility(View.VISIBLE);

    TextView title = findView(R.id.tv_title);
    title.setVisibility(View.VISIBLE);
    title.setText(R.string.disease_consulting);

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_question:
        startActivity(new Intent(this, EpidemicInfoActivity.class));
        break;
      default:
        break;
    }
  }

  @Override
  public void onNext(String result, String method) {
    LogUtil.log("-----method-------->" + method + "______result_______----->" + result);
    BaseResponse response = JsonUtil.fromJson(result, BaseResponse.class);
    if (!response.success) {
      showToast(response.message);
    } else {
      switch (method) {
        case "getEpidemicRequestList":
          HealthRecordResponse requestResponse = JsonUtil.fromJson(result, HealthRecordResponse.class);
          pageContent = requestResponse.content;
          // A reply with null content changes nothing, so pageIndex stays the same and the same
          // page is asked for again next time.
          if (requestResponse.content != null) {
            // Only a page-1 reply clears the list, so a refresh replaces the rows while load-more
            // appends to them.
            if (pageIndex == 1) {
              consults.clear();
            }
            consults.addAll(requestResponse.content.listData);
            pageIndex++;
            // For example, with totalCount 23, the first page gives 10 rows and pageIndex 2, and
            // the second gives 20 rows and pageIndex 3. The third gives 23 rows, which meets the
            // total, so the toast appears and load-more is turned off.
            if (consults.size() >= requestResponse.content.totalCount) {
              showToast("数据全部加载完毕");
              refreshLayout.setNoMoreData(true);
            }
            handler.sendEmptyMessage(0);
          }
          break;
        default:
          break;
      }
    }
  }

  @Override
  public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e, String method) {
    showToast(e.getMessage());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Drops any pending handler messages so the adapter is not touched after the activity is
    // destroyed.
    handler.removeCallbacksAndMessages(null);
  }
}
