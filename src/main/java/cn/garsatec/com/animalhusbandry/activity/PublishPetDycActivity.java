/*
 * Lets the user publish a pet post made of text, a location and either up to nine images or one
 * video. On publish, the chosen files are uploaded one at a time through AnimalApi, and each reply
 * arrives in onNext, which uploads the next file. The returned URLs are collected into a
 * comma-separated string, and the post is sent once every file is up. For a video, a cover frame
 * is also saved to a file and uploaded last. The location button starts the shared LocationHelper,
 * and its listener fills the region field with the province and city.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.AnimalApp;
import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.adapter.PictureAdapter;
import cn.garsatec.com.animalhusbandry.api.AnimalApi;
import cn.garsatec.com.animalhusbandry.config.AppConstants;
import cn.garsatec.com.animalhusbandry.location.LocationHelper;
import cn.garsatec.com.animalhusbandry.manager.FullyGridLayoutManager;
import cn.garsatec.com.animalhusbandry.model.BaseResponse;
import cn.garsatec.com.animalhusbandry.model.TextResponse;
import cn.garsatec.com.animalhusbandry.util.FileUtils;
import cn.garsatec.com.animalhusbandry.util.ThreadUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.baidu.location.BDAbstractLocationListener;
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

/**
 * Serves as its own click, radio-group and HTTP listener, so every network reply for this screen
 * arrives in onNext or onError, keyed by the request method name.
 */
public class PublishPetDycActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener {
    TextView publishButton;
    ImageView locationButton;
    EditText contentInput;
    EditText locationInput;
    AnimalApi presenter;
    /**
     * Rebuilt on each location callback as "province city".
     */
    StringBuffer locationInfo;
    /**
     * Index into selectedList of the file whose upload is in flight; onNext advances it after each
     * successful upload.
     */
    int uploadIndex;

    /**
     * Comma-separated upload URLs, reset on each publish attempt.
     */
    StringBuffer uploadUrls;
    ImageView locationView;
    Bitmap bitmap;
    /**
     * Cover image for a video post, written on a background thread during publish; it stays null
     * if the frame grab fails.
     */
    File imageFile;
    String location;
    private RadioGroup typeGroup;
    private RecyclerView recyclerView;
    private PictureAdapter adapter;
    private Context context;
    private LocationHelper locationHelper;

    private int maxSelect = 9;
    /**
     * 1 means images and 2 means video; publish sends mediaType - 1, so images go as "0" and
     * videos as "1".
     */
    private int mediaType = 1;
    private boolean showCamera = true;
    private List<com.yalantis.ucrop.entity.LocalMedia> selectedList = new ArrayList<>();
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    break;
            }
        }
    };
    /**
     * Reports each location fix; it is registered on the first tap of the location icon and
     * removed in onStop.
     */
    private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {


        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Null results and server errors end here, so the field and the helper are left as
            // they are.
            if (bdLocation == null || bdLocation.getLocType() == BDLocation.TypeServerError) {
                return;
            }
            StringBuffer sb = new StringBuffer(256);
            locationInfo = new StringBuffer(32);
            sb.append("time : ");
            // String concatenation turns a missing province or city into the text "null", which
            // onLocationResult then treats as a failure.
            locationInfo.append(bdLocation.getProvince() + " " + bdLocation.getCity());
            /**
             * 位置语义化信息
             */
            if (bdLocation.getPoiList() != null && !bdLocation.getPoiList().isEmpty()) {
                for (int i = 0; i < bdLocation.getPoiList().size(); i++) {
                    Poi poi = bdLocation.getPoiList().get(i);
                    String name = poi.getName() + ';';
                    sb.append(name);
                }
            }


            if (bdLocation.getLocType() == BDLocation.TypeGpsLocation) {
                // GPS定位结果
                PublishPetDycActivity.this.showToast("gps定位成功");
            } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                // 网络定位结果
            } else if (bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {
                // 离线定位结果
            } else if (bdLocation.getLocType() == BDLocation.TypeServerError) {
                PublishPetDycActivity.this.showToast("服务端网络定位失败");
                // 服务端网络定位失败
            } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkException) {
                PublishPetDycActivity.this.showToast("网络不同导致定位失败，请检查网络是否通畅");
                // 网络不同导致定位失败，请检查网络是否通畅
            } else if (bdLocation.getLocType() == BDLocation.TypeOffLineLocationNetworkFail) {
                PublishPetDycActivity.this.showToast("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                // 无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机
            }
            // Only the province and city text is passed on; the POI names gathered above are not.
            onLocationResult(locationInfo.toString());
        }

    };
    /**
     * Action 0 comes from the add slot and opens the picker; action 1 deletes the item at the
     * given position.
     */
    private PictureAdapter.OnActionListener adapterListener = new PictureAdapter.OnActionListener() {
        @Override
        public void onAction(int action, int position) {
            switch (action) {
                case 0:
                    // The picker gets the current selection, the limit and the media type, so it
                    // opens with earlier picks already marked and with the limit set by the radio
                    // group.
                    com.luck.picture.lib.model.FunctionConfig selectorConfig = new com.luck.picture.lib.model.FunctionConfig();
                    selectorConfig.setImageSpanCount(3);
                    selectorConfig.setSelectMedia(selectedList);
                    selectorConfig.setMaxSelectNum(maxSelect);
                    selectorConfig.setType(mediaType);
                    selectorConfig.setShowCamera(showCamera);
                    selectorConfig.setEnablePreview(true);
                    selectorConfig.setPreviewVideo(true);
                    selectorConfig.setEnableCrop(false);
                    selectorConfig.setCompress(false);
                    PictureConfig.init(selectorConfig);
                    PictureConfig.getInstance().openPhoto(context, pickCallback);
                    break;
                case 1:
                    // The list is shared with the adapter, so removing an item here and notifying
                    // is enough to refresh the grid.
                    selectedList.remove(position);
                    adapter.notifyDataSetChanged();
                    break;
            }

        }
    };
    /**
     * Receives the picker's full selection, not a delta.
     */
    private PictureConfig.OnSelectResultCallback pickCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectResult(List<com.yalantis.ucrop.entity.LocalMedia> mediaFiles) {
            // Replaces the list reference, so the list now held is the picker's, and the adapter
            // is given it again.
            selectedList = mediaFiles;
            Log.i("callBack_result", selectedList.size() + "");
            if (selectedList != null) {
                adapter.setImages(selectedList);
                adapter.notifyDataSetChanged();

            }
        }

    };

    // set once the video cover image has been uploaded after the video itself
    private boolean coverUploaded = false;

    /**
     * Inflates the layout and looks up the views; addListeners depends on this having run first,
     * since typeGroup and the buttons are assigned here.
     */
    @Override
    public void initUI() {
        setContentView(R.layout.activity_publish_pet_dyc);
        initTitleBar();
        initViews();
    }

    @Override
    public void initData() {
        // AnimalApi gets this activity both as its context and as its listener.
        locationHelper = ((AnimalApp) getApplication()).locationHelper;
        presenter = new AnimalApi(this, this);
    }

    @Override
    public void addListeners() {
        typeGroup.setOnCheckedChangeListener(this);
        publishButton.setOnClickListener(this);
        locationButton.setOnClickListener(this);
    }

    /**
     * locationView and locationButton are looked up by the same id, so both fields refer to one
     * ImageView.
     */
    private void initViews() {
        context = this;
        locationView = findView(R.id.iv_localtion);
        typeGroup = findView(R.id.rgbs0);
        contentInput = findView(R.id.et_input_content);
        locationInput = findView(R.id.et_input_localtion);
        locationButton = findView(R.id.iv_localtion);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(PublishPetDycActivity.this,
                4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new PictureAdapter(this, adapterListener);
        adapter.setMaxCount(maxSelect);
        recyclerView.setAdapter(adapter);
        // Tapping a thumbnail previews the current selection, starting at that position.
        adapter.setOnItemClickListener(new PictureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                PictureConfig.getInstance().externalPicturePreview(context, position, selectedList);

            }
        });
    }

    /**
     * Handles the publish button and the first tap on the location icon.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_rightButton:
                // Three checks run in turn: empty text and an empty region show a toast, while an
                // empty selection just returns without a message.
                if ("".equals(contentInput.getText().toString())) {
                    showToast("请输入内容");
                    return;
                }
                location = locationInput.getText().toString();
                if ("".equals(location)) {
                    showToast("请输入地区");
                    return;
                }
                if (selectedList.size() == 0) {
                    return;
                }
                // The URL buffer, cover flag and cover file are reset so that a repeated attempt
                // starts clean.
                uploadUrls = new StringBuffer();
                coverUploaded = false;
                imageFile = null;
                // For a video, the video upload waits until a cover frame has been saved.
                if (mediaType == 2) {
                    // build a cover image file from the first frame of the selected video
                    ThreadUtils.runInThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Glide loads the video's frame as a 500x500 center-cropped
                                // bitmap, and blocking on it is only done off the UI thread.
                                bitmap = Glide.with(PublishPetDycActivity.this).load(selectedList.get(0).getPath()).asBitmap().centerCrop().into(500, 500).get();
                                imageFile = FileUtils.saveBytesToFile(BitmapUtils.bitmapToBytes(bitmap));
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            }
                            // Switching back to the UI thread lets the toast, the dialog and the
                            // upload run on the main looper.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (imageFile == null) {
                                        showToast("获取视频封面失败");
                                        DialogUtil.dismissLoading();
                                        return;
                                    }
                                    // The onClick that set uploadIndex to 0 has already returned
                                    // when this posted task runs, so the index here is 0 and the
                                    // video itself is uploaded.
                                    presenter.uploadFile(new File(selectedList.get(uploadIndex).getPath()));
                                }
                            });
                        }
                    });
                }
                // The first file is uploaded here only for images; for a video this file object is
                // built but the upload starts from the cover task above.
                uploadIndex = 0;
                File file = new File(selectedList.get(uploadIndex).getPath());
                if (mediaType != 2) {
                    presenter.uploadFile(file);
                }
                // The loading dialog is shown before any reply can arrive, and it is dismissed on
                // error, on a failed response or after the post is published.
                DialogUtil.showLoading(this, false, "上传中。。");
                break;
            case R.id.iv_localtion:
                // The intent extra "from" decides the options: 0 resets them to the helper's
                // defaults and 1 reapplies the ones it already holds.
                locationHelper.registerListener(locationListener);
                int from = getIntent().getIntExtra("from", 0);
                if (from == 0) {
                    locationHelper.setOption(locationHelper.createDefaultOption());
                } else if (from == 1) {
                    locationHelper.setOption(locationHelper.getOption());
                }
                locationHelper.start();
                // After the first tap, the icon's listener is replaced, so later taps only restart
                // locating without registering the listener or setting options again.
                locationView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        locationHelper.start();
                    }
                });
                break;
            default:

                break;
        }
    }

    /**
     * Sets up the shared title bar, with back finishing the screen and the right-hand text acting
     * as the publish button.
     */
    private void initTitleBar() {
        TextView leftButton = findView(R.id.iv_leftButton);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        leftButton.setVisibility(View.VISIBLE);


        TextView topicTextView = findView(R.id.tv_title);
        topicTextView.setVisibility(View.VISIBLE);
        topicTextView.setText("发布动态");
        publishButton = findView(R.id.tv_rightButton);
        publishButton.setVisibility(View.VISIBLE);
        publishButton.setTextColor(Color.WHITE);
        publishButton.setText("发布");
    }

    /**
     * Any "null" in the text, such as "null null" when both parts were missing, clears the field
     * and asks the user to retry. The helper is stopped in both branches, so each tap yields at
     * most one fill.
     */
    public void onLocationResult(String locationResult) {
        if (!locationResult.contains("null")) {
            locationInput.setText(locationResult);
            locationHelper.stop();
        } else {
            showToast("定位失败,请重新定位");
            locationHelper.stop();
            locationInput.setText("");

        }
    }

    /**
     * Switching the media type clears the current selection, and the type and limit set here are
     * used by the next picker opening.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_image:
                mediaType = 1;
                selectedList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                maxSelect = 9;
                break;

            case R.id.rb_video:
                mediaType = 2;
                selectedList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                maxSelect = 1;
                break;
        }
    }

    /**
     * Every reply is first parsed as a BaseResponse, and a failure shows its message and closes
     * the dialog.
     */
    @Override
    public void onNext(String result, String requestMethod) {
        LogUtil.log("-----method-------->" + requestMethod + "______result_______----->" + result);
        BaseResponse response = JsonUtil.fromJson(result, BaseResponse.class);
        if (!response.success) {
            showToast(response.message);
            DialogUtil.dismissLoading();
            return;
        }
        switch (requestMethod) {
            case "uploadFile":
                TextResponse textResponse = JsonUtil.fromJson(result, TextResponse.class);
                // Worked example with three images: replies one and two give indexes 1 and 2, both
                // below 3, so url1 and url2 are appended with commas and the next file is sent.
                // Reply three gives index 3, so url3 is appended without a comma and
                // "url1,url2,url3" is published.
                uploadIndex++;
                if (uploadIndex < selectedList.size()) {
                    uploadUrls.append(textResponse.content + ",");
                    File file = new File(selectedList.get(uploadIndex).getPath());
                    presenter.uploadFile(file);
                    return;
                }
                Log.w("PublishPetDycActivity", "onNext: uploadurl" + uploadUrls.toString());
                // For a video there is a single file, so the first reply falls through with index
                // 1. It appends the video URL and a comma, then uploads the cover. The cover's
                // reply sees coverUploaded set, appends the cover URL and publishes
                // "videoUrl,coverUrl".
                if (mediaType == 2) {
                    if (!coverUploaded) {
                        uploadUrls.append(textResponse.content + ",");
                        presenter.uploadFile(imageFile);
                        // The flag is set after the cover upload has been requested, so the next
                        // upload reply is treated as the cover's.
                        coverUploaded = true;
                    } else {
                        uploadUrls.append(textResponse.content);
                        presenter.publishPetDynamic(AppConstants.userId, contentInput.getText().toString(), uploadUrls.toString(), location, (mediaType - 1) + "");
                    }
                } else {
                    uploadUrls.append(textResponse.content);
                    presenter.publishPetDynamic(AppConstants.userId, contentInput.getText().toString(), uploadUrls.toString(), location, (mediaType - 1) + "");
                }
                break;
            // The publish reply closes the dialog and the screen after showing the server's
            // message.
            case "publishPetDyc":
                showToast(response.message);
                DialogUtil.dismissLoading();
                finish();
                break;
        }
    }

    /**
     * Any failed request, whether an upload or the publish, stops the chain and closes the loading
     * dialog without retrying.
     */
    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e, String requestMethod) {
        showToast(e.getMessage());
        DialogUtil.dismissLoading();
    }

    /**
     * Removes this screen's location listener and stops the shared helper so that no fixes arrive
     * after the screen is hidden.
     */
    @Override
    protected void onStop() {
        locationHelper.unregisterListener(locationListener);
        locationHelper.stop();
        super.onStop();
    }
}
