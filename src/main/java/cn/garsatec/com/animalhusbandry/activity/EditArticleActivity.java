/*
 * Lets the user write an article with a title, a body, one video chosen from the gallery or
 * camera, an animal category and a technique, then publish it. The category and technique lists
 * arrive as serializable intent extras and fill two spinners whose listeners keep the chosen ids.
 * Pressing the title-bar button grabs a cover frame of the video on a worker thread. It then
 * chains three requests through the presenter's callbacks: upload the video, upload the cover,
 * publish the article. Fields declared below the click handler carry state across those callbacks.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.adapter.PictureAdapter;
import cn.garsatec.com.animalhusbandry.api.AnimalApi;
import cn.garsatec.com.animalhusbandry.model.AnimalTypeResponse;
import cn.garsatec.com.animalhusbandry.model.TextResponse;
import cn.garsatec.com.animalhusbandry.model.AnimalListResponse;
import cn.garsatec.com.animalhusbandry.model.BaseResponse;
import cn.garsatec.com.animalhusbandry.util.ThreadUtils;
import cn.garsatec.com.animalhusbandry.util.FileUtils;
import cn.garsatec.com.animalhusbandry.manager.FullyGridLayoutManager;

import com.bumptech.glide.Glide;
import com.king.base.BaseActivity;
import com.luck.picture.lib.model.PictureConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import cn.garsatec.com.animalhusbandry.util.BitmapUtils;
import mikehhuang.com.common_lib.common.utils.DialogUtil;
import mikehhuang.com.common_lib.common.utils.JsonUtil;
import mikehhuang.com.common_lib.common.utils.LogUtil;

public class EditArticleActivity extends BaseActivity implements View.OnClickListener,
        com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener {

    private EditText titleInput, contentInput;
    private List<String> animalNames, techniqueNames;
    private List<AnimalListResponse.AnimalItem> animalList;
    private List<AnimalTypeResponse.AnimalType> techniqueList;
    private Spinner animalSpinner, techniqueSpinner;
    private RecyclerView recyclerView;
    private PictureAdapter pictureAdapter;
    private int maxSelectNum = 1;//可选视频数量
    private int mediaType = 2;//选择类型 1 图片 2 视频
    private boolean showCamera = true;//是否显示拍照  true 显示  false 不显示
    /**
     * Media chosen in the picker; the grid shows it, and the cover frame is always taken from its
     * first entry.
     */
    private List<com.yalantis.ucrop.entity.LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Built with this activity as listener, so its results come back to onNext and onError tagged
     * with the request's method name.
     */
    AnimalApi presenter;
    TextView rightButton;
    Bitmap coverBitmap;

    @Override
    public void initUI() {
        // The layout must be set before initTitleBar and initRecyclerView look up their views.
        setContentView(R.layout.activity_edit_article);
        initTitleBar();
        initRecyclerView();
        animalSpinner = findView(R.id.spinner_category);
        techniqueSpinner = findView(R.id.spinner_skill);
    }

    @Override
    public void initData() {
        // Both lists are required; if either extra is missing, the method returns before the
        // presenter, name lists and spinners are set up.
        animalList = (List<AnimalListResponse.AnimalItem>) getIntent().getSerializableExtra("contentCategory");
        techniqueList = (List<AnimalTypeResponse.AnimalType>) getIntent().getSerializableExtra("contentTechnique");
        if (animalList == null || techniqueList == null) {
            return;
        }
        animalNames = new ArrayList<>();
        techniqueNames = new ArrayList<>();
        uploadedUrls = new StringBuffer();
        presenter = new AnimalApi(this, this);
        // Names are added in the same order as the items, so a spinner position indexes both the
        // shown name and the item carrying its id.
        for (AnimalListResponse.AnimalItem animal : animalList) {
            animalNames.add(animal.animalName);
        }
        for (AnimalTypeResponse.AnimalType type : techniqueList) {
            techniqueNames.add(type.type_name);
        }
        initAnimalSpinner();
        initTechniqueSpinner();
    }

    private void initAnimalSpinner() {
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(this, R.layout.item_select, animalNames);
        typeAdapter.setDropDownViewResource(R.layout.item_drop);
        animalSpinner.setAdapter(typeAdapter);
        animalSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Because names and items share order, position 2 in the spinner picks
                // animalList.get(2).id for the publish request.
                if (animalList != null && animalList.size() > 0) {
                    selectedAnimalId = animalList.get(position).id;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void initTechniqueSpinner() {
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(this, R.layout.item_select, techniqueNames);
        typeAdapter.setDropDownViewResource(R.layout.item_drop);
        techniqueSpinner.setAdapter(typeAdapter);
        techniqueSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (techniqueList != null && techniqueList.size() > 0) {
                    // Same position-to-id mapping as the animal spinner, kept for the publish
                    // request.
                    selectedTechniqueId = techniqueList.get(position).id;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void addListeners() {
        // rightButton is assigned only in initTitleBar, so this depends on initUI having run
        // first.
        rightButton.setOnClickListener(this);
    }

    private void initTitleBar() {
        TextView backBtn = findView(R.id.iv_leftButton);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backBtn.setVisibility(View.VISIBLE);
        TextView title = findView(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.edit_article);
        // Serves as the publish button; its clicks go to onClick below.
        rightButton = findView(R.id.tv_rightButton);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setTextColor(Color.WHITE);
        rightButton.setText("发布");
    }

    private void initRecyclerView() {
        titleInput = findView(R.id.et_title);
        contentInput = findView(R.id.et_input_content);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // Four thumbnail columns; the adapter is capped with maxSelectNum, so one item here.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        pictureAdapter = new PictureAdapter(this, pictureActionListener);
        pictureAdapter.setMaxCount(maxSelectNum);
        recyclerView.setAdapter(pictureAdapter);
        pictureAdapter.setOnItemClickListener(new PictureAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {

                PictureConfig.getInstance().externalPicturePreview(EditArticleActivity.this, position, selectedMedia);

            }

        });
    }

    /**
     * Action 0 opens the picker; action 1 removes the item at position from the selection and
     * redraws the grid.
     */
    private PictureAdapter.OnActionListener pictureActionListener = new PictureAdapter.OnActionListener() {
        @Override
        public void onAction(int action, int position) {
            switch (action) {
                case 0:
                    // The picker is reconfigured each time with the current selection so chosen
                    // media stay marked; type 2 with one item means a single video, with camera
                    // and previews on and crop and compression off.
                    com.luck.picture.lib.model.FunctionConfig pictureConfig = new com.luck.picture.lib.model.FunctionConfig();
                    pictureConfig.setImageSpanCount(3);
                    pictureConfig.setSelectMedia(selectedMedia);
                    pictureConfig.setMaxSelectNum(maxSelectNum);
                    pictureConfig.setType(mediaType);
                    pictureConfig.setShowCamera(showCamera);
                    pictureConfig.setEnablePreview(true);
                    pictureConfig.setPreviewVideo(true);
                    pictureConfig.setEnableCrop(false);
                    pictureConfig.setCompress(false);
                    // init must precede getInstance().openPhoto, which hands the choice to
                    // mediaResultCallback.
                    PictureConfig.init(pictureConfig);
                    PictureConfig.getInstance().openPhoto(EditArticleActivity.this, mediaResultCallback);
                    break;
                case 1:
                    selectedMedia.remove(position);
                    pictureAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    private PictureConfig.OnSelectResultCallback mediaResultCallback = new PictureConfig.OnSelectResultCallback() {

        @Override
        public void onSelectResult(List<com.yalantis.ucrop.entity.LocalMedia> list) {
            selectedMedia = list;
            Log.i("callBack_result", selectedMedia.size() + "");
            if (selectedMedia != null) {
                pictureAdapter.setImages(selectedMedia);
                pictureAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_rightButton:
                if (selectedMedia.size() <= 0) {
                    showToast("请选择视频");
                    return;
                }
                // Reset on each press so a retried publish starts with an empty URL string and
                // uploads the video before the cover again.
                uploadedUrls = new StringBuffer();
                coverUploaded = false;
                coverFile = null;
                //获取封面
                ThreadUtils.runInThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            coverBitmap = Glide.with(EditArticleActivity.this)
                                    .load(selectedMedia.get(0).getPath())
                                    .asBitmap()
                                    .centerCrop().into(500, 500)
                                    .get();
                            coverFile = FileUtils.saveBytesToFile(BitmapUtils.bitmapToBytes(coverBitmap));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null cover aborts before anything is uploaded; otherwise the
                                // video at currentIndex goes up first and its response drives the
                                // rest of the chain in onNext.
                                if (coverFile == null) {
                                    showToast("获取视频封面失败");
                                    DialogUtil.dismissProgress();
                                    return;
                                }
                                File loadFile = new File(selectedMedia.get(currentIndex).getPath());
                                presenter.uploadFile(loadFile);
                            }
                        });
                    }
                });
                // Shown right after the worker starts; it is dismissed on cover failure, on any
                // error or unsuccessful response, or after publishing.
                DialogUtil.showProgress(EditArticleActivity.this, false, "上传中。。");
                break;
        }
    }

    /**
     * 当前选择视频索引
     */
    int currentIndex;
    /**
     * Collects the uploaded URLs as video URL, comma, cover URL; if the two uploads return A and
     * B, it ends as "A,B".
     */
    StringBuffer uploadedUrls;
    /**
     * 当前选择动物类别
     */
    int selectedAnimalId;
    /**
     * 当前选择技能
     */
    int selectedTechniqueId;
    /**
     * Cover image file written by the worker thread and uploaded second.
     */
    File coverFile;
    /**
     * Tells onNext whether an uploadFile response belongs to the video (false) or the cover
     * (true).
     */
    boolean coverUploaded = false;

    @Override
    public void onNext(String result, String method) {
        LogUtil.log("-----method-------->" + method + "______result_______----->" + result);
        // Every response is first read as BaseResponse; an unsuccessful one shows its message,
        // closes the dialog and stops the chain whatever the method.
        BaseResponse response = JsonUtil.fromJson(result, BaseResponse.class);
        if (!response.success) {
            showToast(response.message);
            DialogUtil.dismissProgress();
            return;
        }
        switch (method) {
            case "uploadFile":
                //上传文件
                TextResponse uploadResponse = JsonUtil.fromJson(result, TextResponse.class);
                // The first uploadFile response is the video: its URL and a comma are stored, the
                // cover upload starts, and the flag marks the next response as the cover's.
                if (!coverUploaded) {
                    uploadedUrls.append(uploadResponse.content + ",");
                    presenter.uploadFile(coverFile);
                    coverUploaded = true;
                } else {
                    // The second response is the cover; the joined string is sent with both
                    // selected ids and the current title and body text.
                    uploadedUrls.append(uploadResponse.content);
                    presenter.publishArticle(selectedAnimalId, selectedTechniqueId, titleInput.getText().toString(),
                            contentInput.getText().toString(), uploadedUrls.toString());
                }
                break;
            case "publishArticle":
                //发布文章
                showToast(response.message);
                DialogUtil.dismissProgress();
                finish();
                break;
        }
    }

    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e, String method) {
        // A failed request leaves the screen open, and a new publish press resets the upload state
        // before retrying.
        showToast(e.getMessage());
        DialogUtil.dismissProgress();
    }

}
