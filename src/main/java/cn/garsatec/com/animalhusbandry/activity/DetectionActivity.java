/*
 * Two-pane screen with animal categories on the left and organizations on the right. Animal
 * categories are always requested. Organizations come either from a "searchResult" JSON extra or,
 * when no such extra exists, from a request chained after the category reply. onNext dispatches on
 * the reported method name, fills the shared lists and posts a message to messageHandler, which
 * builds or refreshes the adapters. Tapping a category changes the single selected animal. Tapping
 * an organization opens DetectionListActivity with that organization and the selected animal id.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.adapter.AnimalSelectAdapter;
import cn.garsatec.com.animalhusbandry.adapter.OrganizationRightAdapter;
import cn.garsatec.com.animalhusbandry.api.AnimalApi;
import cn.garsatec.com.animalhusbandry.model.AnimalListResponse;
import cn.garsatec.com.animalhusbandry.model.BaseResponse;
import cn.garsatec.com.animalhusbandry.model.SupplyListResponse;

import com.king.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import mikehhuang.com.common_lib.common.utils.JsonUtil;
import mikehhuang.com.common_lib.common.utils.LogUtil;

public class DetectionActivity extends BaseActivity implements View.OnClickListener,
        com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener {

    /********************************* 变量 *********************************/
    AnimalApi apiClient;
    /**
     * Created on the first organization message, after which the same adapter is refreshed through
     * updateData.
     */
    OrganizationRightAdapter organizationAdapter;
    AnimalSelectAdapter categoryAdapter;
    /**
     * Rebuilt on each category reply; each item's isCheck flag marks the selected row.
     */
    List<AnimalListResponse.AnimalItem> animalCategories;
    /**
     * Appended to by both the search seed and the server reply, never cleared here.
     */
    List<SupplyListResponse.SupplyItem> organizations;
    /**
     * searchResult holds the caller's JSON; null means no search, which makes onNext fetch
     * organizations from the server.
     */
    String searchKeyword = "", searchResult;
    /**
     * Stays 0 until the category reply or a tap sets it, and is passed on as "animalId".
     */
    private int selectedAnimalId;

    /********************************* 控件 *********************************/

    /**
     * 分类列表
     */
    private ListView leftListView;

    /**
     * 机构列表
     */
    private ListView rightListView;

    /********************************* 方法 *********************************/
    @Override
    public void initUI() {
        setContentView(R.layout.activity_detection);
        initViews();
        setupTitleBar();
    }

    @Override
    public void initData() {
        animalCategories = new ArrayList<AnimalListResponse.AnimalItem>();
        organizations = new ArrayList<SupplyListResponse.SupplyItem>();
        searchResult = getIntent().getStringExtra("searchResult");
        if (searchResult != null) {
            SupplyListResponse supplyListResponse = JsonUtil.fromJson(searchResult, SupplyListResponse.class);
            // A search with null content or no items shows a toast and leaves the right list
            // empty.
            if (supplyListResponse.content != null && supplyListResponse.content.items.size() > 0) {
                for (SupplyListResponse.SupplyItem supplyItem : supplyListResponse.content.items) {
                    organizations.add(supplyItem);
                }
                // Uses the same handler path (message 2) as a server reply to build the
                // organization adapter.
                messageHandler.sendEmptyMessage(2);
            } else {
                showToast("暂时无搜索到相关内容");
            }
        }
        apiClient = new AnimalApi(DetectionActivity.this, DetectionActivity.this);
        // The reply arrives in onNext as "getAllAnimalCategory"; the organization request is
        // chained from there.
        apiClient.getAllAnimalCategories();
    }

    /**
     * 0: 分类列表加载完成；1、2: 刷新机构列表
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Message 0 means the category list is ready; messages 1 and 2 both refresh
                    // the organization list.
                    setupCategoryList();
                    break;
                case 1:
                case 2:
                    if (organizationAdapter == null) {
                        organizationAdapter = new OrganizationRightAdapter(DetectionActivity.this, organizations);
                        rightListView.setAdapter(organizationAdapter);
                    } else {
                        organizationAdapter.updateData(organizations);
                    }
                    break;
            }
        }
    };

    @Override
    public void addListeners() {
        rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DetectionActivity.this, DetectionListActivity.class);
                // The "id" extra carries the tapped item's count field, which
                // DetectionListActivity uses as the organization id in its request.
                intent.putExtra("id", organizations.get(position).count);
                // Sends the selection current at tap time; 0 (nothing selected) makes
                // DetectionListActivity return without requesting.
                intent.putExtra("animalId", selectedAnimalId);
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        leftListView = findView(R.id.list_view_left);
        rightListView = findView(R.id.list_view_right);
    }

    private void setupTitleBar() {
        TextView backButton = findView(R.id.iv_leftButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetectionActivity.this.finish();
            }
        });
        backButton.setVisibility(View.VISIBLE);
        TextView titleText = findView(R.id.tv_title);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.detection1);
        // Hides the text back button and right icon so only the icon back button and title show.
        findView(R.id.tv_leftButton).setVisibility(View.GONE);
        findView(R.id.iv_rightButton).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_college_name:// 大学名称

                break;
        }
    }

    @Override
    public void onNext(String result, String method) {
        LogUtil.log("-----method-------->" + method + "______result_______----->" + result);
        // First parsed as BaseResponse only to check success and message; the same string is then
        // parsed again into the type for the method.
        BaseResponse response = JsonUtil.fromJson(result, BaseResponse.class);
        if (response.success) {
            switch (method) {
                case "getAllAnimalCategory":
                    AnimalListResponse animalCategoryResponse = JsonUtil.fromJson(result, AnimalListResponse.class);
                    if (animalCategoryResponse.content != null && animalCategoryResponse.content.size() != 0) {
                        animalCategories.clear();
                        for (AnimalListResponse.AnimalItem item : animalCategoryResponse.content) {
                            // The category named "猪" is preselected; if several match, the last
                            // one wins, and if none match the previous selectedAnimalId is kept.
                            if(item.animalName.equals("猪")){
                                selectedAnimalId = item.id;
                                item.isCheck = true;
                            }
                            animalCategories.add(item);
                        }
                        messageHandler.sendEmptyMessage(0);
                    }
                    // Runs even when the category list came back empty, but only when no search
                    // result seeded the organizations.
                    if (searchResult == null) {
                        apiClient.getSickOrganizations();
                    }
                    break;
                case "getSickOrganization":
                    SupplyListResponse organizationResponse = JsonUtil.fromJson(result, SupplyListResponse.class);
                    // Expects content to be present in the organization reply; each item is
                    // appended to the existing list.
                    for (SupplyListResponse.SupplyItem supplyItem : organizationResponse.content.items) {
                        organizations.add(supplyItem);
                    }
                    messageHandler.sendEmptyMessage(2);
                    break;
            }
        } else {
            showToast(response.message);
        }
    }

    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e, String method) {
        showToast(e.getMessage());
    }

    private void setupCategoryList() {
        categoryAdapter = new AnimalSelectAdapter(this, animalCategories);
        leftListView.setAdapter(categoryAdapter);
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single selection: the tapped row becomes the selected animal, and only that
                // row's isCheck is set before the adapter redraws.
                selectedAnimalId = animalCategories.get(position).id;
                for (int i = 0; i < animalCategories.size(); i++) {
                    if (i == position) {
                        animalCategories.get(i).isCheck = true;
                    } else {
                        animalCategories.get(i).isCheck = false;
                    }
                }
                categoryAdapter.notifyDataSetChanged();
            }
        });
    }
}
