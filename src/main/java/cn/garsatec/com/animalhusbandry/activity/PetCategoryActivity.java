/*
 * Lists pet categories fetched with getPetCategory(0) and relays the user's pick back to whichever
 * screen opened this one. onNext appends each returned item to categories and posts message 0, so
 * the handler builds or refreshes the adapter. Tapping a row opens PetDetailActivity for that
 * category's id. When that screen returns RESULT_OK, the chosen animal's name and id are passed on
 * unchanged in this activity's own RESULT_OK before it finishes.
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
import cn.garsatec.com.animalhusbandry.adapter.PetCategoryAdapter;
import cn.garsatec.com.animalhusbandry.api.AnimalApi;
import cn.garsatec.com.animalhusbandry.model.BaseResponse;
import cn.garsatec.com.animalhusbandry.model.OptionListResponse;

import com.king.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import mikehhuang.com.common_lib.common.utils.JsonUtil;
import mikehhuang.com.common_lib.common.utils.LogUtil;

public class PetCategoryActivity extends BaseActivity implements com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener {

    AnimalApi api;

    private ListView listView;
    PetCategoryAdapter adapter;

    /**
     * Backing list for the adapter; row positions in the ListView index straight into it.
     */
    private List<OptionListResponse.OptionItem> categories;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_pet_category);
        listView = findView(R.id.list_view);
        initTitleBar();
    }

    @Override
    public void initData() {
        api = new AnimalApi(this, this);

        categories = new ArrayList<>();

        api.getPetCategory(0);
    }

    @Override
    public void addListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(),PetDetailActivity.class);
                // The position indexes categories directly, which holds only while the adapter
                // shows that same list in the same order.
                intent.putExtra("id",categories.get(position).id);
                // REQUEST_CODE is checked again in onActivityResult to pick out the detail
                // screen's reply.
                startActivityForResult(intent,REQUEST_CODE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled detail screen leaves this list open, so the user can pick another category.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK){
            String animalName = data.getStringExtra("animalName");
            // -1 is the fallback if the detail screen returns no animalId.
            int animalId = data.getIntExtra("animalId",-1);
            Intent result = new Intent();
            result.putExtra("animalName",animalName);
            result.putExtra("animalId",animalId);
            setResult(RESULT_OK, result);
            // Finishing here makes the category screen a pass-through: the caller receives the
            // animal chosen two screens further on.
            finish();
        }
    }

    private void initTitleBar(){
        TextView leftButton = findView(R.id.iv_leftButton);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        leftButton.setVisibility(View.VISIBLE);
        TextView title = findView(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        title.setText("宠物种类");

        findView(R.id.tv_leftButton).setVisibility(View.GONE);
        findView(R.id.iv_rightButton).setVisibility(View.GONE);
    }

    @Override
    public void onNext(String result, String method) {
        LogUtil.log("-----method-------->" + method + "______result_______----->" + result);
        BaseResponse response = JsonUtil.fromJson(result, BaseResponse.class);

        if (!response.success) {
            showToast(response.message);
            return;
        }

        switch (method) {
            case "getPetCategory":
                OptionListResponse petCategoryResponse = JsonUtil.fromJson(result, OptionListResponse.class);
                // Stops on a reply that parses to null; an empty content list adds nothing but
                // still refreshes the adapter.
                if (petCategoryResponse == null) return;
                // New items are appended, so a second reply would add its items after the first.
                for (OptionListResponse.OptionItem item : petCategoryResponse.content) {
                    categories.add(item);
                }

                handler.sendEmptyMessage(0);
                break;
        }
    }

    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e, String method) {

    }

    /**
     * Bound to the Looper of the thread that constructs the activity. The first message builds and
     * attaches the adapter; later ones pass the same list to setData.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (adapter == null) {
                    adapter = new PetCategoryAdapter(PetCategoryActivity.this, categories);
                    listView.setAdapter(adapter);
                }else {
                    adapter.setData(categories);
                }

            }
        }
    };
}
