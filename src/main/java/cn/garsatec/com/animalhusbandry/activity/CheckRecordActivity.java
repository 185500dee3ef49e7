/*
 * Lists disease reports for the current user in one of two modes, chosen by the intent's
 * "category" extra. "history" loads past reports. Any other value, or no value, loads unreviewed
 * reports, and tapping a row then opens an approve/reject dialog. onNext refills the shared
 * records list from each reply and posts message 0. The handler shows that list, creating the
 * adapter the first time and updating it afterwards. Each approve or reject result triggers a
 * fresh fetch of the unreviewed list.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.adapter.RecordHistoryAdapter;
import cn.garsatec.com.animalhusbandry.api.AnimalApi;
import cn.garsatec.com.animalhusbandry.config.AppConstants;
import cn.garsatec.com.animalhusbandry.model.BaseResponse;
import cn.garsatec.com.animalhusbandry.model.DiseaseReportResponse;

import com.king.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import mikehhuang.com.common_lib.common.utils.JsonUtil;
import mikehhuang.com.common_lib.common.utils.LogUtil;

public class CheckRecordActivity extends BaseActivity implements com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener {
  RecordHistoryAdapter adapter;
  private ListView listView;
  List<DiseaseReportResponse.DiseaseReport> records;
  AnimalApi api;
  /**
   * True only in the unreviewed mode. It is the flag that enables the review dialog on row taps.
   */
  boolean isUnchecked;

  /**
   * A Handler built with no arguments is bound to the looper of the thread that creates it. Here
   * that is the thread that constructs the activity, so adapter changes run on that thread.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == 0) {
        // The first message builds the adapter around the records list, and later messages pass
        // the refreshed list to updateData.
        if (adapter == null) {
          adapter = new RecordHistoryAdapter(CheckRecordActivity.this, records);
          listView.setAdapter(adapter);
        } else {
          adapter.updateData(records);
        }
      }
    }
  };

  @Override
  public void initUI() {
    setContentView(R.layout.activity_check_record);
    listView = findView(R.id.list_view);
    Intent intent = getIntent();
    api = new AnimalApi(this, this);
    // Calling equals on the literal tolerates a missing extra, which selects the unreviewed mode.
    if ("history".equals(intent.getStringExtra("category"))) {
      api.getHistoryRecord(null, null, AppConstants.userId);
      initTitleBar("历史上报信息");
      isUnchecked = false;
    } else {
      api.getNoCheckRecord(null, null, AppConstants.userId);
      initTitleBar("未审核信息");
      isUnchecked = true;
    }
  }

  @Override
  public void initData() {
    // The same list instance is cleared and refilled by onNext, and it is handed to the adapter on
    // the first display.
    records = new ArrayList<>();
  }

  @Override
  public void addListeners() {
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
        // In history mode, tapping a row does nothing.
        if (isUnchecked) {
          AlertDialog.Builder builder = new AlertDialog.Builder(CheckRecordActivity.this);
          builder.setTitle("审核");
          // The negative button calls reportPass and the positive button calls reportNoPass. Both
          // pass the tapped report's id and its report_by value, converted to a String by
          // concatenating it with an empty string.
          builder.setNegativeButton("审核通过", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
              api.reportPass(AppConstants.userId, records.get(position).report_by + "", records.get(position).id);
            }
          });
          builder.setPositiveButton("审核未通过", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
              api.reportNoPass(AppConstants.userId, records.get(position).report_by + "", records.get(position).id);
            }
          });
          builder.create().show();
        }
      }
    });
  }

  private void initTitleBar(String title) {
    findView(R.id.iv_leftButton).setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {
        CheckRecordActivity.this.finish();
      }
    });
    TextView titleView = findView(R.id.tv_title);
    titleView.setVisibility(View.VISIBLE);
    titleView.setText(title);
  }

  @Override
  public void onNext(String result, String method) {
    LogUtil.log("-----method-------->" + method + "______result_______----->" + result);
    // Every reply is first checked through BaseResponse. On failure only the server message is
    // shown and the list is left as it was.
    BaseResponse response = JsonUtil.fromJson(result, BaseResponse.class);
    if (!response.success) {
      showToast(response.message);
    } else {
      switch (method) {
        case "getHistoryRecord":
          DiseaseReportResponse recordResponse = JsonUtil.fromJson(result, DiseaseReportResponse.class);
          // Clearing before adding means the list holds only the latest reply's reports.
          records.clear();
          for (DiseaseReportResponse.DiseaseReport report : recordResponse.content.listData) {
            records.add(report);
          }
          handler.sendEmptyMessage(0);
          break;
        case "reportPass":
        case "reportNoPass":
          showToast(response.message);
          // After either review decision, the unreviewed list is requested again so the screen
          // reloads.
          api.getNoCheckRecord(null, null, AppConstants.userId);
          break;
        case "getNoCheckRecord":
          DiseaseReportResponse repResponse = JsonUtil.fromJson(result, DiseaseReportResponse.class);
          records.clear();
          for (DiseaseReportResponse.DiseaseReport report : repResponse.content.listData) {
            records.add(report);
          }
          handler.sendEmptyMessage(0);
          break;
        default:
          break;
      }
    }
  }

  @Override
  public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e, String method) {
    // Network errors are shown to the user as a toast of the exception message.
    showToast(e.getMessage());
  }
}
