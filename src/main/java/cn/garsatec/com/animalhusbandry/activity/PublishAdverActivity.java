/*
 * Publishes an advertisement made of one picture and a link. The user picks the picture through
 * the picture library's selector, which returns the list that the grid adapter shows and that
 * previews read. On the publish tap, after checking that a link and a picture are present, the
 * first picture is uploaded. onNext then chains two calls by method name: the "uploadFile" reply's
 * content is sent with the link and the current user id to publishAdver, and the "publishAdver"
 * reply closes the loading dialog and the screen. A failure flag or an API error shows a message
 * and dismisses the loading dialog.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.adapter.PictureAdapter;
import cn.garsatec.com.animalhusbandry.api.AnimalApi;
import cn.garsatec.com.animalhusbandry.config.AppConstants;
import cn.garsatec.com.animalhusbandry.manager.FullyGridLayoutManager;
import cn.garsatec.com.animalhusbandry.model.BaseResponse;
import cn.garsatec.com.animalhusbandry.model.TextResponse;

import com.king.base.BaseActivity;
import com.luck.picture.lib.model.PictureConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mikehhuang.com.common_lib.common.utils.JsonUtil;
import mikehhuang.com.common_lib.common.utils.DialogUtil;
import mikehhuang.com.common_lib.common.utils.LogUtil;

public class PublishAdverActivity extends BaseActivity implements View.OnClickListener,
        com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener {
    private RecyclerView recyclerView;
    private PictureAdapter imageAdapter;
    /**
     * One picture is the limit in both the grid and the selector, which is why publishing uploads
     * only the first item.
     */
    private int maxImageCount =1;
    private int mediaType=1;
    private boolean showCamera=true;
    AnimalApi apiRequest;

    EditText linkEditText;
    TextView publishButton;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_publish_adver);
        initTitleBar();
        initImageGrid();
    }

    @Override
    public void initData() {
        apiRequest =new AnimalApi(this,this);
    }

    @Override
    public void addListeners() {
        // publishButton is assigned in initTitleBar, so initUI must run before this.
        publishButton.setOnClickListener(this);
    }

    private void initImageGrid()
    {
        linkEditText=findView(R.id.et_content);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // Lays the picked pictures out in four vertical columns.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        imageAdapter = new PictureAdapter(this, imageActionListener);
        imageAdapter.setMaxCount(maxImageCount);
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new PictureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Preview reads selectedImages, which the selection callback replaces, so
                // positions match what the grid shows.
                PictureConfig.getInstance().externalPicturePreview(PublishAdverActivity.this, position, selectedImages);
            }

        });
    }
    private void initTitleBar() {
        TextView leftButton =findView(R.id.iv_leftButton);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        leftButton.setVisibility(View.VISIBLE);
        TextView title =findView(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        title.setText("发布广告");
        publishButton=findView(R.id.tv_rightButton);
        publishButton.setVisibility(View.VISIBLE);
        publishButton.setTextColor(Color.WHITE);
        publishButton.setText("发布");

    }
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.tv_rightButton)
        {
            if("".equals(linkEditText.getText().toString()))
            {
                showToast("链接不能为空");
                return;
            }
            if(selectedImages.size()<=0)
            {
                showToast("请选择广告图片");
                return;
            }
            // Only index 0 is uploaded; with maxImageCount at 1, the selection holds at most one
            // picture.
            File file=new File(selectedImages.get(0).getPath());
            apiRequest.uploadFile(file);
            // The loading dialog stays up across both requests. It is dismissed only by the
            // publishAdver reply, a failure flag or an error.
            DialogUtil.showLoading(this,false,"上传中。。");

        }

    }
    @Override
    public void onNext(String result, String method) {
        LogUtil.log("-----method-------->"+method+"______result_______----->"+result);
        BaseResponse baseResponse =JsonUtil.fromJson(result,BaseResponse.class);
        if(!baseResponse.success)
        {
            showToast(baseResponse.message);
            DialogUtil.dismissLoading();
            return;
        }
        switch (method) {
            case "uploadFile":
                // The upload reply's content becomes the first argument of publishAdver, so the
                // advert is published only after the file upload has succeeded.
                TextResponse textResponse=JsonUtil.fromJson(result,TextResponse.class);
                apiRequest.publishAdver(textResponse.content, linkEditText.getText().toString(), AppConstants.userId);
                break;
            case "publishAdver":
                DialogUtil.dismissLoading();
                showToast(baseResponse.message);
                finish();
                break;
        }

    }

    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e, String method) {
        showToast(e.getMessage());
        DialogUtil.dismissLoading();
    }

    /**
     * Shared by the grid preview, the selector's preselection and the publish check; the selection
     * callback replaces it with the list it receives.
     */
    private List<com.yalantis.ucrop.entity.LocalMedia> selectedImages = new ArrayList<>();
    private PictureAdapter.OnActionListener imageActionListener =new PictureAdapter.OnActionListener() {
        @Override
        public void onAction(int action, int pos) {
            switch (action) {
                // Add builds a fresh selector config each time from the current selection, the
                // one-picture limit and the media type. It allows the camera and preview, turns
                // cropping and compression off, then opens the selector.
                case 0://添加
                    com.luck.picture.lib.model.FunctionConfig config=new com.luck.picture.lib.model.FunctionConfig();
                    config.setImageSpanCount(3);
                    config.setSelectMedia(selectedImages);
                    config.setMaxSelectNum(maxImageCount);
                    config.setType(mediaType);
                    config.setShowCamera(showCamera);
                    config.setEnablePreview(true);
                    config.setPreviewVideo(true);
                    config.setEnableCrop(false);
                    config.setCompress(false);
                    PictureConfig.init(config);
                    PictureConfig.getInstance().openPhoto(PublishAdverActivity.this,selectResultCallback);
                    break;
                case 1://删除
                    // Removes the picture at pos from selectedImages before redrawing the grid;
                    // the publish check reads this same list.
                    selectedImages.remove(pos);
                    imageAdapter.notifyDataSetChanged();
                    break;
                default:

                    break;
            }
        }
    };

    private com.luck.picture.lib.model.PictureConfig.OnSelectResultCallback selectResultCallback = new com.luck.picture.lib.model.PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectResult(List<com.yalantis.ucrop.entity.LocalMedia> resultList) {
            // The returned list replaces the field outright instead of being merged, so a new
            // selection discards the previous one.
            selectedImages = resultList;
            Log.i("callBack_result", selectedImages.size() + "");
            if (selectedImages != null) {
                imageAdapter.setImages(selectedImages);
                imageAdapter.notifyDataSetChanged();
            }
        }
    };
}
