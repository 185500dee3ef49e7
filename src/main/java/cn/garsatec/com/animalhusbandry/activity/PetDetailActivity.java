/*
 * Shows a grid of pet categories for the id passed in the starting intent and returns the chosen
 * one to the caller. initUI reads the id and asks AnimalApi for the categories, and the answer
 * comes back in onNext. onNext appends the items to petCategories and posts message 0 to the
 * handler, which installs a fresh PetGridAdapter on the grid. The adapter reads petCategories
 * directly, so that list is the state shared between the network callback, the grid and the click
 * listener. A tap hands back the tapped item's name and id as the activity result and closes the
 * screen.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.api.AnimalApi;
import cn.garsatec.com.animalhusbandry.model.BaseResponse;
import cn.garsatec.com.animalhusbandry.model.OptionListResponse;

import com.bumptech.glide.Glide;
import com.king.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import mikehhuang.com.common_lib.common.utils.JsonUtil;
import mikehhuang.com.common_lib.common.utils.LogUtil;

public class PetDetailActivity extends BaseActivity implements com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener {


    /**
     * Filled by onNext and read by both the adapter and the click listener, so grid positions map
     * one-to-one onto this list.
     */
    List<OptionListResponse.OptionItem>     petCategories;
    AnimalApi                               api;
    PetGridAdapter                          adapter;
    private GridView                        gridView;

    /**
     * Message 0 means new items were appended; a new adapter is built each time rather than
     * notifying the old one, so the grid redraws from the whole list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                adapter = new PetGridAdapter(PetDetailActivity.this);
                gridView.setAdapter(adapter);
            }
        }
    };

    @Override
    public void initUI() {
        setContentView(R.layout.activity_pet_detail);
        // -1 is the fallback when the caller sent no "id" extra; in that case no request is made,
        // and neither the grid view nor the toolbar is set up.
        int id = getIntent().getIntExtra("id", -1);
        if (id == -1) {
            return;
        }
        api = new AnimalApi(this, this);
        api.getPetCategory(id);
        gridView = findView(R.id.grid_view);
        initToolbar();
    }

    @Override
    public void initData() {
        api = new AnimalApi(this, this);
        petCategories = new ArrayList<>();
    }

    @Override
    public void addListeners() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent();
                // The caller receives "animalName" and "animalId" through its activity result
                // together with RESULT_OK.
                intent.putExtra("animalName", petCategories.get(position).name);
                intent.putExtra("animalId", petCategories.get(position).id);
                setResult(RESULT_OK, intent);
                finish();

            }
        });
    }

    private void initToolbar() {
        TextView leftButton = findView(R.id.iv_leftButton);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        leftButton.setVisibility(View.VISIBLE);
        TextView titleView = findView(R.id.tv_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("热门品种");
        findView(R.id.tv_leftButton).setVisibility(View.GONE);
        findView(R.id.iv_rightButton).setVisibility(View.GONE);
    }


    @Override
    public void onNext(String result, String method) {
        LogUtil.log("-----method-------->" + method + "______result_______----->" + result);
        // The payload is parsed twice: first as BaseResponse only to read success and message,
        // then as the method-specific type below.
        BaseResponse response = JsonUtil.fromJson(result, BaseResponse.class);
        if (!response.success) {
            showToast(response.message);
        } else {
            // method is the name the API layer tags each answer with; only "getPetCategory" is
            // handled here, and answers with other names are ignored.
            switch (method) {
                case "getPetCategory":
                    OptionListResponse categoryResponse = JsonUtil.fromJson(result, OptionListResponse.class);
                    if (categoryResponse != null) {
                        // Items are appended rather than replacing the list, so a second answer to
                        // the same request would show its categories twice.
                        for (OptionListResponse.OptionItem item : categoryResponse.content) {
                            petCategories.add(item);
                        }
                        handler.sendEmptyMessage(0);
                    }
                    break;
            }
        }

    }

    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e, String method) {

    }

    /**
     * Inner class so it can read the activity's petCategories; the count and items come straight
     * from that list, and the item id is just the position.
     */
    class PetGridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context        context;

        public PetGridAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return petCategories.size();
        }

        @Override
        public Object getItem(int position) {
            return petCategories.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new cell is inflated only when no recycled view is offered; the looked-up child
            // views ride along in the tag, so recycled cells skip findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_pet_detail, null);
                holder = new ViewHolder();
                holder.title = convertView.findViewById(R.id.text_item);
                holder.image = convertView.findViewById(R.id.image_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.title.setText(petCategories.get(position).name);
            // description holds the image address here; null or "" falls back to the bundled
            // default_animal drawable, and anything else is loaded by Glide.
            if (petCategories.get(position).description == null ||
                    ("").equals(petCategories.get(position).description)) {
                holder.image.setImageResource(R.drawable.default_animal);
            } else {
                Glide.with(context)
                        .load(petCategories.get(position).description)
                        .into(holder.image);
            }
            return convertView;
        }


    }

    /**
     * Cache of one grid cell's title and image views, stored as that cell's tag.
     */
    class ViewHolder {
        public TextView  title;
        public ImageView image;
    }
}
