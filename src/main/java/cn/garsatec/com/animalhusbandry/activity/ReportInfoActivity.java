/*
 * Collects a disease report for livestock: animal and disease category, location, sick, dead and
 * fed counts, a free-range flag, and optional photos, and sends it through AnimalApi. Server
 * replies arrive in onNext, keyed by method name. Spinner rebuilds and the final submit are routed
 * through handler messages. Loading chains from animal categories to disease categories to
 * provinces. Picking a province loads its cities, and picking a city loads its areas. Photos
 * upload one at a time on a background thread. Each upload reply appends an image id, and after
 * the last one the report is sent with the comma-joined ids.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.adapter.SickCategoryAdapter;
import cn.garsatec.com.animalhusbandry.adapter.FeedbackImageAdapter;
import cn.garsatec.com.animalhusbandry.api.AnimalApi;
import cn.garsatec.com.animalhusbandry.config.AppConstants;
import cn.garsatec.com.animalhusbandry.model.TextResponse;
import cn.garsatec.com.animalhusbandry.model.AnimalListResponse;
import cn.garsatec.com.animalhusbandry.model.ItemListResponse;
import cn.garsatec.com.animalhusbandry.model.BaseResponse;
import cn.garsatec.com.animalhusbandry.model.EntryListHolder;
import cn.garsatec.com.animalhusbandry.util.FileUtils;
import cn.garsatec.com.animalhusbandry.util.ThreadUtils;

import com.king.base.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import cn.garsatec.com.animalhusbandry.util.BitmapUtils;
import mikehhuang.com.common_lib.common.utils.JsonUtil;
import mikehhuang.com.common_lib.common.utils.LogUtil;
import mikehhuang.com.common_lib.common.utils.DialogUtil;

/**
 * Acts as the click listener for the commit button and as the single response listener for every
 * AnimalApi request made here. onNext and onError receive the method name that tells the replies
 * apart.
 */
public class ReportInfoActivity extends BaseActivity implements View.OnClickListener,
        com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener {

    private Spinner categorySpinner;
    private Spinner provinceSpinner;
    private Spinner citySpinner;
    private Spinner areaSpinner;

    private EditText sickNumEdit;
    private EditText deathNumEdit;
    private EditText feedNumEdit;
    private TextView sickPercentView;
    private TextView deathPercentView;

    private CheckBox checkBox;
    //search result related.
    private ListView searchListView;
    private EditText sickCategoryEdit;
    private EditText symptomEdit;
    private SickCategoryAdapter searchAdapter;

    private RecyclerView photoRecycler;
    AnimalApi presenter;
    private FeedbackImageAdapter photoAdapter;

    /**
     * Id of the animal category picked in categorySpinner. It defaults to the first category once
     * the list arrives, and it is the key used to load disease categories.
     */
    int selectedCategoryId = 0;
    private View pickDialogView;
    private TextView cameraOption;
    private TextView galleryOption;
    private AlertDialog pickDialog;
    /**
     * Request code for the photo preview screen. onActivityResult uses it to take back the
     * possibly edited photo list.
     */
    private static int REQUEST_PHOTO_PREVIEW = 3000;
    /**
     * Extra key under which the preview screen returns the photo path list.
     */
    public static String PHOTO_SELECT_DATA_KEY = "photoSelectData";
    /**
     * Shared scratch file. takePhoto sets it to the camera output, and uploadPhoto later
     * overwrites it with each photo being uploaded. Handler message 0 uploads whatever it holds at
     * that moment.
     */
    private File photoFile;
    /**
     * Server entries and the name lists shown in spinners are kept side by side. For the disease,
     * province, city and area name lists, onNext inserts a placeholder at index 0, so a spinner
     * position p maps to entry p - 1. The animal category names get no placeholder and map one to
     * one.
     */
    List<AnimalListResponse.AnimalItem> animalCategories;
    List<ItemListResponse.ItemEntry> sickCategories;
    List<ItemListResponse.ItemEntry> searchResults;
    List<EntryListHolder.EntryItem> provinces;
    List<EntryListHolder.EntryItem> cities;
    List<EntryListHolder.EntryItem> areas;
    ArrayList<String> animalCategoryNames;
    ArrayList<String> sickCategoryNames;
    ArrayList<String> provinceNames;
    ArrayList<String> cityNames;
    ArrayList<String> areaNames;
    /**
     * Upload chain state: the index of the photo in flight, the decoded bitmaps to send, and the
     * ids collected so far.
     */
    int uploadIndex;
    List<Bitmap> uploadBitmaps;
    StringBuffer uploadedImageIds;
    /**
     * Form values captured by onClick at commit time, so that handler message 7 can send them
     * after the photo uploads finish.
     */
    String symptom;
    int sickNum;
    int deathNum;
    String sickPercent;
    String deathPercent;
    int feedNum;
    /**
     * Index into areas, where -1 means the placeholder row or nothing chosen yet. onClick refuses
     * to submit while it is -1.
     */
    int selectedAreaIndex = -1;
    /**
     * Server id of the chosen area, resolved from selectedAreaIndex in onClick just before
     * sending.
     */
    int areaId;

    /**
     * Runs work on the thread that builds the activity. Message codes: 0 uploads photoFile, 1, 3,
     * 4 and 5 rebuild the category, province, city and area spinners, and 7 sends the report with
     * the collected image ids. The search debounce and camera polling also post here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    // photoFile was just written by the uploadPhoto worker thread before it sent
                    // this message. The reply comes back to onNext as "updateHeadImage".
                    presenter.updateHeadImage(photoFile);
                    break;
                }
                case 1: {
                    initCategorySpinner();
                    break;
                }
                case 3: {
                    initProvinceSpinner();
                    break;
                }
                case 4: {
                    initCitySpinner();
                    break;
                }
                case 5: {
                    initAreaSpinner();
                    break;
                }
                case 7: {
                    // Reached only after the last upload reply, when uploadedImageIds holds every
                    // id.
                    presenter.reportInfo(selectedSickCategoryId, uploadedImageIds.toString(), areaId, symptom, AppConstants.userId, sickNum, deathNum, sickPercent, deathPercent, feedNum, isFreeRange);
                    break;
                }
            }
        }
    };

    @Override
    public void initUI() {
        // findViews must run before initPhotoList, because initPhotoList sets an adapter on
        // photoRecycler.
        setContentView(R.layout.activity_report_info);
        findViews();
        initTitleBar();
        initPhotoList();
    }


    @Override
    public void initData() {
        // The category request is issued first. Its reply is handled in onNext, which fills the
        // lists created below.
        presenter = new AnimalApi(this, this);
        presenter.getAllAnimalCategories();
        animalCategoryNames = new ArrayList<>();
        sickCategoryNames = new ArrayList<>();
        sickCategories = new ArrayList<>();
        searchResults = new ArrayList<>();
        animalCategories = new ArrayList<>();
        provinceNames = new ArrayList<>();
        cityNames = new ArrayList<>();
        areaNames = new ArrayList<>();
        provinces = new ArrayList<>();
        cities = new ArrayList<>();
        areas = new ArrayList<>();
        // Each location list starts with only the placeholder, so the three spinners show it until
        // server data arrives. The area placeholder is added before initAreaSpinner binds the
        // list.
        provinceNames.add("请选择");
        initProvinceSpinner();
        cityNames.add("请选择");
        initCitySpinner();
        areaNames.add("请选择");
        uploadBitmaps = new ArrayList<>();
        uploadedImageIds = new StringBuffer();
        initAreaSpinner();
    }


    /**
     * Rebuilt each time handler message 1 arrives. The adapter wraps animalCategoryNames directly,
     * and with no placeholder, position i maps straight to animalCategories.get(i).
     */
    private void initCategorySpinner() {
        ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(ReportInfoActivity.this, R.layout.item_select, animalCategoryNames);
        categoryAdapter.setDropDownViewResource(R.layout.item_drop);
        categorySpinner.setAdapter(categoryAdapter);
        if(!animalCategoryNames.isEmpty()){
            selectedCategoryId = animalCategories.get(0).id;
        }
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(!animalCategories.isEmpty()){
                    selectedCategoryId = animalCategories.get(i).id;
                }else{
                    selectedCategoryId = animalCategories.get(i).id;
                }
                // Each new category selection reloads disease categories. That reply then requests
                // provinces again, which resets the location spinners.
                presenter.getAnimalSickCategory(selectedCategoryId);
                LogUtil.debug("ReportInfoActivity", "category-->" + selectedCategoryId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Position 0 is the placeholder and triggers nothing. For example, position 3 loads cities for
     * provinces.get(2).
     */
    private void initProvinceSpinner() {
        ArrayAdapter<String> provinceAdapter = new ArrayAdapter<>(ReportInfoActivity.this, R.layout.item_select, provinceNames);
        provinceAdapter.setDropDownViewResource(R.layout.item_drop);
        provinceSpinner.setAdapter(provinceAdapter);
        provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position > 0) {
                    if (!provinces.isEmpty()) {
                        presenter.getCityInfo(provinces.get(position - 1).id);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Same offset rule as the province spinner. Choosing a real city requests its areas, and that
     * reply rebuilds the area spinner.
     */
    private void initCitySpinner() {
        ArrayAdapter<String> cityAdapter = new ArrayAdapter<>(ReportInfoActivity.this, R.layout.item_select, cityNames);
        cityAdapter.setDropDownViewResource(R.layout.item_drop);
        citySpinner.setAdapter(cityAdapter);
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position > 0) {
                    if (!cities.isEmpty()) {
                        presenter.getAreaInfo(cities.get(position - 1).id);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Stores the position minus one, so the placeholder gives -1 and, for example, the second
     * listed area (position 2) gives index 1 into areas.
     */
    private void initAreaSpinner() {
        ArrayAdapter<String> areaAdapter = new ArrayAdapter<>(ReportInfoActivity.this, R.layout.item_select, areaNames);
        areaAdapter.setDropDownViewResource(R.layout.item_drop);
        areaSpinner.setAdapter(areaAdapter);
        areaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedAreaIndex = i - 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Stays -1 until a real search result is tapped. onClick refuses to submit while it is -1.
     */
    int selectedSickCategoryId = -1;
    /**
     * Starts at 1 and only changes when the checkbox is toggled. 1 means checked, 0 means
     * unchecked.
     */
    int isFreeRange = 1;

    @Override
    public void addListeners() {
        setOnClickListener(R.id.btn_commit, this);

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    isFreeRange = 1;
                } else {
                    isFreeRange = 0;
                }
            }
        });

        // A row with id -1 is the "no match" row, so tapping it clears the choice and the text.
        // setText fires onTextChanged, which posts a new delayed search.
        // removeCallbacksAndMessages(null) then drops that and anything else queued on the
        // handler, so the list stays hidden.
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (searchResults.get(i).id == -1) {
                    selectedSickCategoryId = -1;
                    sickCategoryEdit.setText("");
                } else {
                    selectedSickCategoryId = searchResults.get(i).id;
                    sickCategoryEdit.setText(searchResults.get(i).name);
                }
                handler.removeCallbacksAndMessages(null);
                searchListView.setVisibility(View.GONE);
            }
        });
        sickCategoryEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Debounce: every change posts a search to run 1000 ms later, and the run returns
                // early if the text has changed since. For example, typing "a" then "ab" quickly
                // posts two runs. The first sees "a" differ from "ab" and returns, so only the
                // second searches.
                String keyword = charSequence.toString();
                // Emptying the field hides the list without searching.
                if ("".equals(keyword)) {
                    searchListView.setVisibility(View.GONE);
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!keyword.equals(sickCategoryEdit.getText().toString())) {
                                return;
                            }

                            // On the first search the adapter does not exist yet, so nothing is
                            // cleared. Later searches clear both the adapter and the backing list
                            // before refilling.
                            if (searchAdapter != null) {
                                searchAdapter.clear();
                                searchResults.clear();
                            }

                            // Case-sensitive substring match over the disease categories loaded
                            // for the current animal category.
                            for (int i = 0; i < sickCategories.size(); i++) {
                                if (sickCategories.get(i).name.contains(keyword)) {
                                    searchResults.add(sickCategories.get(i));
                                }
                            }

                            // With no matches, a single row with id -1 is shown, so the list is
                            // never empty. The click handler treats that row as "no choice".
                            if (searchResults.size() == 0) {
                                ItemListResponse.ItemEntry itemEntry = new ItemListResponse.ItemEntry();
                                itemEntry.name = "暂无匹配结果";
                                itemEntry.id = -1;
                                searchResults.add(itemEntry);
                            }

                            searchListView.setVisibility(View.VISIBLE);
                            // The adapter is created lazily on the first search and reused
                            // afterwards through setData.
                            if (searchAdapter == null) {
                                searchAdapter = new SickCategoryAdapter(ReportInfoActivity.this, searchResults);
                                searchListView.setAdapter(searchAdapter);
                            } else {
                                searchAdapter.setData(searchResults);
                            }
                        }
                    }, 1000);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // One watcher is shared by the fed, sick and dead fields, so any edit recomputes both
        // percentages. Rates are count * 100 / fed, formatted to two decimals. For example, fed
        // 200 and sick 15 gives 1500 / 200 = 7.5, shown as "7.50". Empty fields, or results above
        // 100, show "0".
        TextWatcher percentWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if ("".equals(feedNumEdit.getText().toString()) || "".equals(sickNumEdit.getText().toString())) {
                    sickPercentView.setText("0");
                } else {
                    // The cast to float makes this float division. A fed count of 0 yields
                    // Infinity or NaN instead of an exception, and both fail the <= 100 test, so
                    // "0" is shown.
                    float sickPercent = (float) (Integer.parseInt(sickNumEdit.getText().toString()) * 100) / Integer.parseInt(feedNumEdit.getText().toString());
                    if (sickPercent <= 100) {
                        String sp = String.format("%.2f", sickPercent);
                        sickPercentView.setText(sp);
                    } else {
                        sickPercentView.setText("0");
                    }
                }

                if ("".equals(feedNumEdit.getText().toString()) || "".equals(deathNumEdit.getText().toString())) {
                    deathPercentView.setText("0");
                } else {
                    float deathPercent = (float) (Integer.parseInt(deathNumEdit.getText().toString()) * 100) / Integer.parseInt(feedNumEdit.getText().toString());
                    if (deathPercent <= 100) {
                        String dp = String.format("%.2f", deathPercent);
                        deathPercentView.setText(dp);
                    } else {
                        deathPercentView.setText("0");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        feedNumEdit.addTextChangedListener(percentWatcher);
        sickNumEdit.addTextChangedListener(percentWatcher);
        deathNumEdit.addTextChangedListener(percentWatcher);
    }

    /**
     * The photo list scrolls horizontally. SpacingDecoration adds 42 px of left and bottom spacing
     * per item.
     */
    private void findViews() {
        searchListView = findView(R.id.list_view);
        sickCategoryEdit = findView(R.id.et_sick_category);
        categorySpinner = findView(R.id.spinner_category);
        provinceSpinner = findView(R.id.spinner_privance);
        citySpinner = findView(R.id.spinner_city);
        areaSpinner = findView(R.id.spinner_area);
        symptomEdit = findView(R.id.et_symptom);
        photoRecycler = findView(R.id.rv_photo);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        photoRecycler.setLayoutManager(linearLayoutManager);
        photoRecycler.addItemDecoration(new SpacingDecoration(42));
        sickNumEdit = findView(R.id.et_sick_num);
        deathNumEdit = findView(R.id.et_death_num);
        sickPercentView = findView(R.id.tv_sick_percent);
        deathPercentView = findView(R.id.tv_death_percent);
        feedNumEdit = findView(R.id.et_feed_num);
        checkBox = findView(R.id.checkbox);
    }

    /**
     * Gives every item left and bottom offsets of spacing pixels. Adapter positions 0, 4, 8 and so
     * on get a left offset of 10 instead.
     */
    public class SpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = spacing;
            outRect.bottom = spacing;

            if (parent.getChildAdapterPosition(view) % 4 == 0) {
                outRect.left = 10;
            }
        }
    }

    /**
     * Shows the title bar's back button, which finishes the activity, and sets the screen title.
     */
    private void initTitleBar() {
        TextView leftBtn = findView(R.id.iv_leftButton);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        leftBtn.setVisibility(View.VISIBLE);
        TextView title = findView(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.reported_info);
    }

    /**
     * Field values are captured before validation. An empty sick or dead count becomes 0. An empty
     * fed count leaves feedNum at its previous value, which is 0 at first. Checks run in order:
     * disease category, symptom, sick count, dead count, area. The first failure shows a toast and
     * stops.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit: {
                symptom = symptomEdit.getText().toString();
                sickNum = "".equals(sickNumEdit.getText().toString()) ? 0 : Integer.parseInt(sickNumEdit.getText().toString());
                deathNum = "".equals(deathNumEdit.getText().toString()) ? 0 : Integer.parseInt(deathNumEdit.getText().toString());
                sickPercent = sickPercentView.getText().toString();
                deathPercent = deathPercentView.getText().toString();
                if (!"".equals(feedNumEdit.getText().toString())) {
                    feedNum = Integer.parseInt(feedNumEdit.getText().toString());
                }
                if (selectedSickCategoryId == -1) {
                    showToast("请添加疫病分类");
                    return;
                }
                if ("".equals(symptom)) {
                    showToast("请输入症状");
                    return;
                }
                // At least one sick animal is required. A dead count of 0 is accepted as long as
                // the field is not empty.
                if ("".equals(sickNumEdit.getText().toString()) || sickNum < 1) {
                    showToast("请输入发病数量");
                    return;
                }
                if ("".equals(deathNumEdit.getText().toString())) {
                    showToast("请输入死亡数量");
                    return;
                }
                if (selectedAreaIndex == -1) {
                    showToast("请选择地址");
                    return;
                }
                areaId = areas.get(selectedAreaIndex).id;
                // With no photos the report is sent at once with an empty id string. Otherwise it
                // waits for the upload chain to finish.
                if(photoPaths.size() == 0 ){
                    presenter.reportInfo(selectedSickCategoryId, "", areaId, symptom, AppConstants.userId, sickNum, deathNum, sickPercent, deathPercent, feedNum, isFreeRange);
                }else{
                    // Every photo is decoded up front. The id buffer and index are reset so that a
                    // repeated commit starts a fresh chain at photo 0.
                    uploadBitmaps.clear();
                    for (int i = 0; i < photoPaths.size(); i++) {
                        uploadBitmaps.add(BitmapFactory.decodeFile(photoPaths.get(i)));
                    }
                    DialogUtil.showProgress(this, false, "正在上传中，请稍等。。");
                    uploadedImageIds = new StringBuffer();
                    uploadIndex = 0;
                    uploadPhoto(uploadIndex);
                }

                break;
            }
        }
    }

    /**
     * Runs off the UI thread. It writes the bitmap's bytes to a new file held in photoFile, then
     * tells the handler to upload it. getByteCount is the in-memory size, so a 1000x1000 ARGB_8888
     * bitmap counts as 4,000,000 bytes, about 3906 KB. Anything over 300 KB is recompressed at a
     * third of its width and height toward a 200 * 1024 byte target, then written back over the
     * same file before upload.
     */
    private void uploadPhoto(int index) {
        ThreadUtils.runInThread(new Runnable() {
            @Override
            public void run() {
                photoFile = FileUtils.saveBytesToFile(BitmapUtils.bitmapToBytes(uploadBitmaps.get(index)));
                int size = uploadBitmaps.get(index).getByteCount() / 1024;
                System.out.println("-------------bitmap size-------------" + size);
                if (size > 300) {

                    byte[] newdata = BitmapUtils.compressToSize(photoFile.getAbsolutePath(), uploadBitmaps.get(index).getWidth() / 3, uploadBitmaps.get(index).getHeight() / 3, 200 * 1024);
                    System.out.println("-------------bitmap size compress ok-------------" + newdata.length / 1024);
                    Bitmap compressBitmap = BitmapUtils.bytesToBitmap(newdata);
                    BitmapUtils.saveBitmap(compressBitmap, photoFile);
                    System.out.println("-------------bitmap size compress save ok-------------" + photoFile.length() / 1024);
                }
                handler.sendEmptyMessage(0);
            }
        });
    }


    /**
     * Every reply is first read as a BaseResponse. An unsuccessful one shows its message and
     * closes any progress dialog, and no method-specific step runs, so a failed upload ends the
     * chain. Successful replies are dispatched by the method name.
     */
    @Override
    public void onNext(String result, String method) {
        LogUtil.info("-----method-------->" + method + "______result_______----->" + result);
        BaseResponse response = JsonUtil.fromJson(result, BaseResponse.class);
        if (!response.success) {
            showToast(response.message);
            DialogUtil.dismissProgress();
        } else {
            switch (method) {
                // Refills the category lists, asks the handler to rebuild the spinner, and starts
                // the disease category request for the first category. That reply then requests
                // provinces.
                case "getAllAnimalCategory": {
                    AnimalListResponse categoryResponse = JsonUtil.fromJson(result, AnimalListResponse.class);
                    animalCategories.clear();
                    animalCategoryNames.clear();
                    if(!categoryResponse.content.isEmpty()){
                        for (AnimalListResponse.AnimalItem animalItem : categoryResponse.content) {
                            animalCategories.add(animalItem);
                            animalCategoryNames.add(animalItem.animalName);
                        }
                    }
                    handler.sendEmptyMessage(1);
                    if (!animalCategories.isEmpty()) {
                        presenter.getAnimalSickCategory(animalCategories.get(0).id);
                    }
                    break;
                }
                // The placeholder goes only into sickCategoryNames. The search reads
                // sickCategories, which stays aligned with the server list. Provinces are then
                // requested under the fixed parent code 100000.
                case "getAnimalSickCategory": {
                    /**
                     * 获取疫病分类
                     */
                    ItemListResponse listResponse = JsonUtil.fromJson(result, ItemListResponse.class);
                    sickCategoryNames.clear();
                    sickCategories.clear();
                    if (!listResponse.content.isEmpty()) {
                        for (ItemListResponse.ItemEntry item : listResponse.content) {
                            sickCategoryNames.add(item.name);
                            sickCategories.add(item);
                        }
                    }
                    sickCategoryNames.add(0, "请选择");
                    handler.sendEmptyMessage(6);
                    presenter.getProvinceInfo(100000);
                    break;
                }
                // Lists are cleared first, but the spinner is rebuilt only when the reply has at
                // least one item. An empty reply leaves the spinner bound to the now-cleared
                // names.
                case "getProvinceInfo": {
                    /**
                     * 获取省份信息
                     */
                    EntryListHolder entryListHolder = JsonUtil.fromJson(result, EntryListHolder.class);
                    provinceNames.clear();
                    provinces.clear();
                    if (entryListHolder.items != null && !entryListHolder.items.isEmpty()) {
                        for (EntryListHolder.EntryItem entryItem : entryListHolder.items) {
                            provinces.add(entryItem);
                            provinceNames.add(entryItem.label);
                        }
                        provinceNames.add(0, "请选择");
                        handler.sendEmptyMessage(3);
                    }
                    break;
                }
                // Unlike provinces, an empty but non-null item list still rebuilds the spinner,
                // leaving only the placeholder.
                case "getCityInfo": {
                    /**
                     * 获取城市信息
                     */
                    EntryListHolder entryListHolder = JsonUtil.fromJson(result, EntryListHolder.class);
                    cityNames.clear();
                    cities.clear();
                    if (entryListHolder.items != null) {
                        for (EntryListHolder.EntryItem entryItem : entryListHolder.items) {
                            cities.add(entryItem);
                            cityNames.add(entryItem.label);
                        }
                        cityNames.add(0, "请选择");
                        handler.sendEmptyMessage(4);
                    }
                    break;
                }
                // Rebuilds the area spinner. The selection listener then sets selectedAreaIndex
                // again from whatever position is picked.
                case "getAreaInfo": {
                    /**
                     * 获取区县信息
                     */
                    EntryListHolder entryListHolder = JsonUtil.fromJson(result, EntryListHolder.class);
                    areaNames.clear();
                    areas.clear();
                    if (entryListHolder.items != null) {
                        for (EntryListHolder.EntryItem entryItem : entryListHolder.items) {
                            areas.add(entryItem);
                            areaNames.add(entryItem.label);

                        }
                        areaNames.add(0, "请选择");
                        handler.sendEmptyMessage(5);
                    }
                    break;
                }
                // A successful report closes the upload progress dialog and leaves the screen.
                case "reportInfo": {
                    /**
                     * 上报疫情
                     */
                    showToast(response.message);
                    DialogUtil.dismissProgress();
                    finish();
                    break;
                }
                // Each reply advances the index. While photos remain, the id is appended with a
                // trailing comma and the next upload starts. After the last one, the id is
                // appended bare and message 7 sends the report. With three photos returning ids a,
                // b and c, the buffer ends as "a,b,c".
                case "updateHeadImage": {
                    TextResponse textResponse = JsonUtil.fromJson(result, TextResponse.class);
                    uploadIndex++;
                    if(uploadIndex < uploadBitmaps.size()){
                        uploadedImageIds.append(textResponse.content+",");
                        uploadPhoto(uploadIndex);
                    }else{
                        uploadedImageIds.append(textResponse.content);
                        handler.sendEmptyMessage(7);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Any transport failure, including one mid-upload, shows the message and closes the progress
     * dialog. Nothing is retried.
     */
    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e, String method) {
        showToast(e.getMessage());
        DialogUtil.dismissProgress();
    }

    /**
     * Paths of the chosen photos, given to FeedbackImageAdapter. Gallery results refill it in
     * place, while the preview result replaces the reference, so initPhotoList then builds a new
     * adapter around it.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    /**
     * Per-photo orientation flags sent to the preview screen alongside photoPaths.
     */
    private ArrayList<String> photoRotations = new ArrayList<>();


    /**
     * Builds a new adapter over the current photoPaths each time the photo list changes. A click
     * at a position equal to the photo count, just past the last photo, opens the picker. Any
     * other position opens the preview for all photos.
     */
    private void initPhotoList() {
        photoAdapter = new FeedbackImageAdapter(getApplicationContext(), photoPaths);
        photoRecycler.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new FeedbackImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position == photoPaths.size()) {
                    showPhotoPickDialog();
                } else {
                    for (String path : photoPaths) {
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        // Integer division, so any width below the height gives 0 and the photo
                        // counts as portrait ("0"), while all else gives "1". For example, 3000 /
                        // 4000 is 0, giving "0", and 4000 / 3000 is 1, giving "1".
                        if ((bitmap.getWidth()/bitmap.getHeight()) < 1) { // 宽小于高视为竖向照片，否则为横向照片
                            photoRotations.add("0");
                        } else {
                            photoRotations.add("1");
                        }
                        bitmap.recycle();
                    }

                    Intent intent = new Intent(ReportInfoActivity.this, FeedbackDetailsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("photoSelectData", photoPaths);
                    intent.putExtra("photoSelectRoration", photoRotations);
                    startActivityForResult(intent, REQUEST_PHOTO_PREVIEW);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }


    /**
     * Inflates a two-option chooser and shows it. Each option dismisses the dialog, then asks for
     * the permissions its path needs before going on.
     */
    private void showPhotoPickDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ReportInfoActivity.this);
        pickDialogView = View.inflate(getApplicationContext(), R.layout.dialog_feedback_add_pic, null);
        cameraOption = pickDialogView.findViewById(R.id.dialog_feedback_picture);
        galleryOption = pickDialogView.findViewById(R.id.dialog_feedback_map);
        builder.setView(pickDialogView);
        pickDialog = builder.show();

        cameraOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDialog.dismiss();
                // The camera path needs CAMERA and WRITE_EXTERNAL_STORAGE. The gallery path below
                // needs READ and WRITE storage.
                requestPermissions(new BaseActivity.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        takePhoto();
                    }
                }, R.string.cameraPermission, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            }
        });

        galleryOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDialog.dismiss();
                requestPermissions(new BaseActivity.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        choosePhotosFromGallery();
                    }
                }, R.string.cameraPermission, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            }
        });
    }

    /**
     * Proceeds only if some app can handle image capture and the temp file was created. Before
     * Android N a file Uri is passed. From N on, passing a file Uri to another app throws
     * FileUriExposedException, so the path is inserted into MediaStore and the content Uri is
     * passed instead. The result comes back under request code 1000.
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            try {
                photoFile = me.nereo.multi_image_selector.utils.FileUtils.createTmpFile(this);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (photoFile != null && photoFile.exists()) {

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    Uri fileUri = Uri.fromFile(photoFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    startActivityForResult(intent, 1000);
                } else {
                    ContentValues values = new ContentValues(1);
                    values.put(MediaStore.Images.Media.DATA, photoFile.getAbsolutePath());
                    Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, 1000);
                }
            }
        }
    }

    /**
     * Opens the multi-image selector allowing up to 3 photos, with the current photos preselected.
     * Request code 20 must match the check in onActivityResult.
     */
    private void choosePhotosFromGallery() {
        int REQUEST_IMAGE = 20;
        Intent intent = new Intent(getApplicationContext(), MultiImageSelectorActivity.class);
            /* 是否显示调用相机拍照 */
        intent.putExtra("show_camera", true);
            /* 选择图片最大数 */
        intent.putExtra("max_select_count", 3);
            /* 设置模式 */
        intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_MULTI);
            /* 默认选择 */
        if (photoPaths != null && photoPaths.size() > 0) {
            intent.putExtra("default_list", photoPaths);
        }

        int TYPE_CAMERA = 1;
        intent.putExtra("type", TYPE_CAMERA);

        startActivityForResult(intent, REQUEST_IMAGE);

    }


    /**
     * Handles three results. Code 20 replaces the photo list with the selector's result. The
     * preview code takes the returned list, ignoring a null result. Code 1000 is the camera: on
     * success the file is added, and on cancel the empty temp file is deleted.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20) {
            if (resultCode == RESULT_OK) {
                ArrayList<String> tempPaths = data.getStringArrayListExtra("select_result");
                photoPaths.clear();
                photoPaths.addAll(tempPaths);
                initPhotoList();
            }
        } else if (requestCode == REQUEST_PHOTO_PREVIEW) {
            if (data == null) {
                return;
            }
            photoPaths = data.getStringArrayListExtra(PHOTO_SELECT_DATA_KEY);
            if (photoPaths == null) {
                return;
            }
            initPhotoList();
        } else if (requestCode == 1000) {//如果是拍照返回
            if (resultCode == RESULT_OK) {
                DialogUtil.showProgress(this, false, "");
                // Waits 3000 ms, then polls every 500 ms while the file is under 1000 bytes, up to
                // 20 more times (10 s). After that the path is added whatever the file's size.
                handler.postDelayed(new Runnable() {
                    int length = 20;

                    @Override
                    public void run() {
                        if (photoFile != null) {
                            if (photoFile.length() < 1000 && length > 0) {
                                --length;
                                handler.postDelayed(this, 500);
                                return;
                            }
                            DialogUtil.dismissProgress();
                            // Asks the media scanner to index the new photo so other apps can see
                            // it.
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(photoFile)));
                            photoPaths.add(photoFile.getAbsolutePath());
                            initPhotoList();
                        }
                    }
                }, 3000);

            } else {
                if (photoFile != null && photoFile.exists()) {
                    if (photoFile.delete()) {
                        photoFile = null;
                    }
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending search runs, camera polling and queued messages so that none of them touch
        // views after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
