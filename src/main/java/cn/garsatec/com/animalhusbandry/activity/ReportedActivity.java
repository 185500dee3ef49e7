/*
 * Lists the current user's report records in a pull-to-refresh list. It also opens the report
 * form, and for role "3" it shows a dialog that leads to review pages. initData sends the first
 * request, and each response reaches onNext, which replaces the shared reports list and sends
 * message 0 to the handler. The handler's refreshList then builds or updates the adapter. Paging
 * always requests page 1 with a growing page size, so each load fetches every row loaded so far
 * again.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.adapter.ReportAdapter;
import cn.garsatec.com.animalhusbandry.api.AnimalApi;
import cn.garsatec.com.animalhusbandry.config.AppConstants;
import cn.garsatec.com.animalhusbandry.model.BaseResponse;
import cn.garsatec.com.animalhusbandry.model.DiseaseReportResponse;

import com.king.base.BaseActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import mikehhuang.com.common_lib.common.utils.JsonUtil;
import mikehhuang.com.common_lib.common.utils.LogUtil;

public class ReportedActivity extends BaseActivity implements View.OnClickListener, com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener {

    private ImageView addButton;
    private ListView listView;
    /**
     * Number of rows requested. It is reset to 10 on refresh and grows by 10 on each load-more,
     * because every request asks for page 1.
     */
    private int pageSize = 10;
    RefreshLayout  refreshLayout;
    ImageView rightButton;
    AnimalApi reportRequest;
    /**
     * Last parsed page from getReportRecord. It is null until the first successful response, and
     * load-more reads it to compare totalCount with the rows held.
     */
    DiseaseReportResponse.DiseaseReportPage reportContent;
    /**
     * The handler is created while the activity is constructed, so message 0 from onNext runs
     * refreshList on that thread. Any other message code is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                refreshList();
            }
        }
    };
    ReportAdapter reportAdapter;
    List<DiseaseReportResponse.DiseaseReport> reports;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_reported);
        bindViews();
        initTitleBar();
    }

    @Override
    public void initData() {
        reportRequest = new AnimalApi(this,this);
        // The first request fetches page 1 with 10 rows, matching pageSize's starting value.
        reportRequest.getReportRecord(1,10, AppConstants.userId);
        // onNext clears and refills this same list object, which is also the list handed to the
        // adapter.
        reports = new ArrayList<>();
    }

    @Override
    public void addListeners() {
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到上报页面
                Intent intent = new Intent(ReportedActivity.this, ReportInfoActivity.class);
                startActivity(intent);
            }
        });
        rightButton.setOnClickListener(this);

        // The refresh layout is looked up here rather than in bindViews, so it stays null until
        // addListeners runs.
        refreshLayout = findView(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // After a fixed 2000 ms delay the request is sent, and finishRefresh is called
                // right after getReportRecord is invoked rather than from onNext.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting to 10 and clearing the no-more-data flag lets load-more start
                        // growing again from the first page size.
                        pageSize = 10;
                        reportRequest.getReportRecord(1,pageSize, AppConstants.userId);
                        refreshlayout.finishRefresh();
                        refreshlayout.setNoMoreData(false);
                    }
                }, 2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: after two load-mores pageSize is 30, so page 1 with 30 rows is
                        // requested and onNext replaces the list with those rows.
                        pageSize += 10;
                        reportRequest.getReportRecord(1,pageSize,AppConstants.userId);
                        // The end check uses counts from the previous response, since this
                        // request's result has not been parsed here. Example: with totalCount 25,
                        // once a response has filled reports with 25 rows, the next load-more
                        // shows the toast and turns off further loading.
                        if(reportContent != null && reports.size() >= reportContent.totalCount){
                            Toast.makeText(getApplication(),"数据全部加载完毕",Toast.LENGTH_SHORT).show();
                            refreshlayout.setNoMoreData(true);
                        }
                        refreshlayout.finishLoadMore();
                    }
                }, 2000);
            }
        });
    }

    private void bindViews() {
        listView = findView(R.id.list_view);
        addButton = findView(R.id.iv_add_report);
    }

    private void initTitleBar() {
        TextView btn_leftBtn = findView(R.id.iv_leftButton);
        btn_leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_title = findView(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.reported1);
        rightButton = findView(R.id.iv_rightButton);
        // Only role "3" sees the menu button. For other roles it is hidden, though addListeners
        // still sets its click listener.
        if("3".equals(AppConstants.userRole)){
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setImageResource(R.drawable.menu);
        }else {
            findView(R.id.iv_rightButton).setVisibility(View.GONE);
        }
    }

    /**
     * The adapter is built on the first call and later data goes to setData, so the divider is
     * cleared once, when the adapter is attached.
     */
    private void refreshList() {
        if (reportAdapter == null) {
            reportAdapter = new ReportAdapter(this,reports);
            listView.setAdapter(reportAdapter);
            listView.setDivider(null);
        } else {
            reportAdapter.setData(reports);
        }
    }

    @Override
    public void onClick(View view) {
        // Both dialog buttons open CheckRecordActivity. The category extra is "history" for the
        // history view and an empty string for the unreviewed view.
        if(view.getId() == R.id.iv_rightButton){
            //跳到审核人员查看审核状态页面
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("请选择您要查看的信息");
            builder.setNegativeButton("查看历史上报信息", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    Intent intent = new Intent(ReportedActivity.this,CheckRecordActivity.class);
                    intent.putExtra("category","history");
                    startActivity(intent);
                }
            });
            builder.setPositiveButton("查看未审核上报信息", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    Intent intent = new Intent(ReportedActivity.this, CheckRecordActivity.class);
                    intent.putExtra("category","");
                    startActivity(intent);
                }
            });

            builder.create().show();
        }
    }

    @Override
    public void onNext(String result, String method) {
        LogUtil.log("-----method-------->" + method + "______result_______----->" + result);
        // Every response is first parsed as BaseResponse to check success. On failure the server
        // message is shown and method dispatch is skipped.
        BaseResponse base = JsonUtil.fromJson(result,BaseResponse.class);
        if (!base.success) {
            showToast(base.message);
            return;
        }
        // Dispatch uses the method name passed back with the result, and only getReportRecord is
        // handled.
        switch (method) {
            case "getReportRecord":
                DiseaseReportResponse reportResponse = JsonUtil.fromJson(result,DiseaseReportResponse.class);
                reportContent = reportResponse.content;
                // Clearing before filling makes each response replace the list, which matches the
                // page-1 requests of growing size.
                reports.clear();
                for(DiseaseReportResponse.DiseaseReport report : reportResponse.content.listData){
                    reports.add(report);
                }
                // The adapter is not touched here. The update goes through the handler, which
                // calls refreshList.
                handler.sendEmptyMessage(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException error, String method) {
        // Errors only show a toast, and reports and reportContent keep their previous values.
        showToast(error.getMessage());
    }
}
