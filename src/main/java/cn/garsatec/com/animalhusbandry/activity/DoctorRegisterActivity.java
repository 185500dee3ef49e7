/*
 * Runs the veterinarian registration screen: it collects mobile number, verification code,
 * password, address, real name, organization and up to three photos, then submits them in two
 * phases. Submitting decodes each selected photo into bitmaps, and uploadImage writes and, if
 * large, compresses one bitmap on a worker thread before signalling the handler, which calls
 * AnimalApi.uploadFile on the main thread. Each upload response arrives in onNext, which appends
 * the returned content to photoIds and starts the next index, until the last one triggers handler
 * message 1 to send the register JSON. photoFile, bitmaps, photoIds and photoIndex are shared
 * across these steps, so only one submit chain can run at a time.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.adapter.FeedbackImageAdapter;
import cn.garsatec.com.animalhusbandry.api.AnimalApi;
import cn.garsatec.com.animalhusbandry.model.BaseResponse;
import cn.garsatec.com.animalhusbandry.model.TextResponse;
import cn.garsatec.com.animalhusbandry.util.FileUtils;
import cn.garsatec.com.animalhusbandry.util.ThreadUtils;

import com.king.base.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import mikehhuang.com.common_lib.android.view.CountDownTimerButton;
import cn.garsatec.com.animalhusbandry.util.BitmapUtils;
import mikehhuang.com.common_lib.common.utils.JsonUtil;
import mikehhuang.com.common_lib.common.utils.DialogUtil;
import mikehhuang.com.common_lib.common.utils.LogUtil;
import mikehhuang.com.common_lib.common.utils.ValidateUtil;

/**
 * Acts both as click listener and as the HTTP result listener; every AnimalApi response comes back
 * through onNext or onError, told apart by the method string.
 */
public class DoctorRegisterActivity extends BaseActivity implements View.OnClickListener,
        com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener {

    private EditText mobileEdit;
    private EditText verCodeEdit;
    private EditText passwordEdit;
    private EditText addressEdit;
    private EditText orgEdit;
    private EditText nameEdit;
    private CountDownTimerButton verCodeButton;
    AnimalApi animalApi;
    private RecyclerView photoRecyclerView;
    private FeedbackImageAdapter photoAdapter;
    /**
     * Request code for the preview screen; the gallery (20) and camera (1000) use literal codes in
     * onActivityResult.
     */
    private static int photoRequestCode = 3000;
    /**
     * Extra key used both to send the path list to the preview screen and to read the edited list
     * back.
     */
    public static String photoSelectDataKey = "photoSelectData";
    /**
     * 选中的图片
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Shared file reference: openCamera sets it as the capture target, uploadImage overwrites it
     * with the file to upload, and handler message 0 uploads whatever it holds.
     */
    private File photoFile;
    /**
     * Filled at submit in selectedPhotos order, which fixes the upload order and so the order of
     * ids in photoIds.
     */
    List<Bitmap> bitmaps;
    /**
     * Collects uploaded photo ids joined by commas; it becomes the pics field of the register
     * request.
     */
    StringBuffer photoIds;
    /**
     * Index of the bitmap being uploaded; onNext advances it after each successful upload
     * response.
     */
    int photoIndex;
    /**
     * 图片方向：0 为竖图，1 为宽图
     */
    private ArrayList<String> rotations = new ArrayList<>();
    /**
     * Photo-source dialog parts, rebuilt on every showPhotoDialog call.
     */
    private View dialogView;
    private TextView cameraOption;
    private TextView galleryOption;
    private AlertDialog dialog;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_doctor_register);
        bindEditTexts();
        initTitleBar();
        // Passing this as listener routes all request results of this api into onNext and onError.
        animalApi = new AnimalApi(this, this);

        photoRecyclerView = findView(R.id.rv_photo);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        photoRecyclerView.setLayoutManager(layoutManager);
        // Every item gets 42 px left and bottom spacing, except the smaller left margin set in
        // SpaceItemDecoration.
        photoRecyclerView.addItemDecoration(new SpaceItemDecoration(42));
        // selectedPhotos is empty here, so the list starts with only the adapter's add entry.
        refreshPhotos();
    }

    /**
     * 绑定edittext
     */
    private void bindEditTexts() {
        mobileEdit = findView(R.id.et_mobile);
        verCodeEdit = findView(R.id.et_ver_code);
        passwordEdit = findView(R.id.et_pwd);
        addressEdit = findView(R.id.et_input_localtion);
        orgEdit = findView(R.id.et_input_org);
        nameEdit = findView(R.id.et_input_name);
    }

    @Override
    public void initData() {
        // addListeners dereferences this field, so initData has to run before it.
        verCodeButton = findView(R.id.btn_get_ver);
        bitmaps = new ArrayList<>();
        photoIds = new StringBuffer();
    }

    @Override
    public void addListeners() {
        setOnClickListener(R.id.btn_login, this);
        verCodeButton.setOnClickListener(this);

    }

    /**
     * 初始化标题
     */
    private void initTitleBar() {
        TextView leftTv = findView(R.id.iv_leftButton);
        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        leftTv.setVisibility(View.VISIBLE);
        TextView titleTv = findView(R.id.tv_title);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("兽医注册");
        findView(R.id.tv_leftButton).setVisibility(View.GONE);
        findView(R.id.iv_rightButton).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only sends the code request; validation of the number happens in sendVerCode.
            case R.id.btn_get_ver://获取验证码
                sendVerCode();
                break;
            // Checks fields in a fixed order and stops at the first empty one, so only one toast
            // shows per tap.
            case R.id.btn_login:
                //请输入手机号码
                if (TextUtils.isEmpty(mobileEdit.getText().toString())) {
                    showToast("请输入手机号码");
                } else if (TextUtils.isEmpty(verCodeEdit.getText().toString())) {
                    showToast("请输入验证码");
                } else if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
                    showToast("请输入密码");
                } else if (TextUtils.isEmpty(addressEdit.getText().toString())) {
                    showToast("请输入详细地址");
                } else if (TextUtils.isEmpty(nameEdit.getText().toString())) {
                    showToast("请输入真实姓名");
                } else if (TextUtils.isEmpty(orgEdit.getText().toString())) {
                    showToast("请输入就职机构名称");
                } else if (selectedPhotos.size() == 0) {
                    showToast("请选择图片");
                } else {
                    // Cleared so a second submit after a failure does not upload the earlier
                    // bitmaps again.
                    bitmaps.clear();
                    for (int i = 0; i < selectedPhotos.size(); i++) {
                        Bitmap bitmap = BitmapFactory.decodeFile(selectedPhotos.get(i));
                        bitmaps.add(bitmap);
                    }
                    DialogUtil.showLoading(this, false, "正在上传中，请稍等。。");
                    // Resets the id buffer and index so a retried submit starts a fresh chain at
                    // the first photo.
                    photoIds = new StringBuffer();
                    photoIndex = 0;
                    uploadImage(photoIndex);
                }
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerCode() {
        String phone = mobileEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号码不能为空");
        } else if (!ValidateUtil.isMobile(phone)) {
            showToast("请输入正确的手机号码");
        } else {
            // The countdown starts as soon as the request is sent, not when the server answers: 60
            // s with 1 s ticks.
            animalApi.requestRegisterCode(phone);
            verCodeButton.setStartCountDownText("倒计时");
            verCodeButton.startCountDown(60 * 1000, 1000);
        }
    }

    /**
     * Holds the registration fields; handler message 1 fills every field and hands the object to
     * JsonUtil.toJson.
     */
    class RegisterRequest {
        private String type;
        private String verCode;
        private String name;
        private String address;
        private String companyName;
        private String password;
        private String pics;
        private String mobile;
    }

    /**
     * Runs off the main thread, then posts message 0 so the upload call itself is made from the
     * handler's thread.
     */
    private void uploadImage(final int index) {
        ThreadUtils.runInThread(new Runnable() {
            @Override
            public void run() {
                photoFile = FileUtils.saveBytesToFile(BitmapUtils.bitmapToBytes(bitmaps.get(index)));
                // getByteCount is the in-memory pixel size, not the file size: a 1000x1000
                // ARGB_8888 bitmap is 4,000,000 bytes, 3906 KB, so it exceeds 300 and is
                // compressed.
                int size = bitmaps.get(index).getByteCount() / 1024;
                System.out.println("-------------bitmap size-------------" + size);
                if (size > 300) {
                    // Asks for a third of each dimension and a 200 KB byte budget, reading back
                    // the file just written.
                    byte[] data = BitmapUtils.compressToSize(photoFile.getAbsolutePath(), bitmaps.get(index).getWidth() / 3, bitmaps.get(index).getHeight() / 3, 200 * 1024);
                    System.out.println("-------------bitmap size compress ok-------------" + data.length / 1024);
                    // Overwrites the same file, so the upload sends the compressed version.
                    BitmapUtils.saveBitmap(BitmapUtils.bytesToBitmap(data), photoFile);
                    System.out.println("-------------bitmap size compress save ok-------------" + photoFile.length() / 1024);
                }
                handler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * 注册/登录返回
     *
     * @param result
     * @param method
     */
    @Override
    public void onNext(String result, String method) {
        LogUtil.d("-----method-------->" + method + "______result_______----->" + result);

        // Every response is first read as a BaseResponse; a failure for any method shows the
        // message and closes the loading dialog, and since no next upload is scheduled, the submit
        // chain stops there.
        BaseResponse registerResponse = JsonUtil.fromJson(result, BaseResponse.class);
        if (!registerResponse.success) {
            showToast(registerResponse.message);
            DialogUtil.dismissLoading();
        } else {
            switch (method) {
                //验证码获取成功
                case "getRegiestCode":
                    showToast(registerResponse.message);
                    break;

                case "uploadFile":
                    // Read again as TextResponse to get content, the id of the file just uploaded.
                    TextResponse photoResponse = JsonUtil.fromJson(result, TextResponse.class);
                    // With three bitmaps: responses one and two give indexes 1 and 2, both below
                    // 3, so "a," and "b," are appended and the next upload starts; response three
                    // gives 3, appends "c" and sends message 1, leaving "a,b,c".
                    photoIndex++;
                    if (photoIndex < bitmaps.size()) {
                        photoIds.append(photoResponse.content + ",");
                        uploadImage(photoIndex);
                    } else {
                        photoIds.append(photoResponse.content);
                        handler.sendEmptyMessage(1);
                    }
                    break;

                // Registration succeeded, so the screen closes.
                case "register":
                    showToast(registerResponse.message);
                    finish();
                    break;
            }
        }
    }

    /**
     * Created during field initialization on the main thread, so it is bound to the main looper;
     * what 0 uploads photoFile and what 1 builds and sends the register request.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    animalApi.uploadFile(photoFile);
                    break;
                case 1:
                    RegisterRequest registerRequest = new RegisterRequest();
                    registerRequest.type = "5";
                    registerRequest.verCode = verCodeEdit.getText().toString();
                    registerRequest.name = nameEdit.getText().toString();
                    registerRequest.address = addressEdit.getText().toString();
                    registerRequest.companyName = orgEdit.getText().toString();
                    registerRequest.password = passwordEdit.getText().toString();
                    // Comma-separated ids from the upload chain; only set after the last upload
                    // response.
                    registerRequest.pics = photoIds.toString();
                    registerRequest.mobile = mobileEdit.getText().toString();

                    String registerJson = JsonUtil.toJson(registerRequest);
                    Log.w("RegisterActivity", "handleMessage: regiestJson");
                    animalApi.registerUser(registerJson);
                    break;
            }
        }
    };

    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException error, String method) {
        // Any failed request, including one partway through the photo uploads, ends the chain here
        // with the loading dialog dismissed.
        showToast(error.getMessage());
        DialogUtil.dismissLoading();
    }

    /**
     * Positions 0 and 4 get a left offset of 10, positions 1 to 3 get the full spacing; every item
     * gets the bottom spacing.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = spacing;
            outRect.bottom = spacing;

            //位置为4的倍数的项，左边距设为10
            if (parent.getChildLayoutPosition(view) % 4 == 0) {
                outRect.left = 10;
            }
        }
    }

    /**
     * 更新图片列表
     */
    private void refreshPhotos() {
        // A new adapter is built each time because onActivityResult may replace the selectedPhotos
        // list object, and the adapter is given the list reference.
        photoAdapter = new FeedbackImageAdapter(getApplicationContext(), selectedPhotos);
        photoRecyclerView.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new FeedbackImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //此处的加号添加图片
                if (position == selectedPhotos.size()) {
                    //点击添加图片
                    showPhotoDialog();
                } else {
                    // Decodes every selected photo only to measure it; rotations gets one entry
                    // per photo on each preview click.
                    for (String path : selectedPhotos) {
                        Bitmap bm = BitmapFactory.decodeFile(path);
                        // Integer division: 1920/1080 gives 1 (wide), 1080/1920 gives 0 (tall), so
                        // only width at least equal to height counts as wide.
                        int ratio = bm.getWidth() / bm.getHeight();
                        if (ratio >= 1) {
                            //宽图
                            rotations.add("1");
                        } else {
                            rotations.add("0");
                        }
                        // Frees the full-size pixels right after measuring, since each photo is
                        // decoded whole.
                        bm.recycle();
                    }
                    //点击图片预览大图,点击小图查看大图

                    Intent detailsIntent = new Intent(DoctorRegisterActivity.this, FeedbackDetailsActivity.class);
                    detailsIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    detailsIntent.putExtra(photoSelectDataKey, selectedPhotos);
                    detailsIntent.putExtra("photoSelectRoration", rotations);
                    // The preview result comes back under photoRequestCode and may carry an edited
                    // path list.
                    startActivityForResult(detailsIntent, photoRequestCode);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * Each option closes the dialog first; the camera or gallery opens only from onGranted once
     * the permissions are granted.
     */
    private void showPhotoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        dialogView = View.inflate(getApplicationContext(), R.layout.dialog_feedback_add_pic, null);
        cameraOption = dialogView.findViewById(R.id.dialog_feedback_picture);
        galleryOption = dialogView.findViewById(R.id.dialog_feedback_map);
        builder.setView(dialogView);
        dialog = builder.show();
        cameraOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                requestPermissions(new BaseActivity.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        openCamera();
                    }
                }, R.string.cameraPermission, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
        galleryOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开本地相册
                dialog.dismiss();
                requestPermissions(new BaseActivity.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        openGallery();
                    }
                }, R.string.cameraPermission, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
    }

    /**
     * 拍照
     */
    private void openCamera() {
        // The camera writes into a temp file that must exist first; below Android N a file Uri is
        // passed, from N the path is registered in MediaStore and a content Uri is passed, because
        // N refuses file Uris handed to other apps.
        Intent toCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (toCamera.resolveActivity(getPackageManager()) != null) {
            try {
                //创建文件
                photoFile = me.nereo.multi_image_selector.utils.FileUtils.createTmpFile(this);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // If the temp file could not be created, the camera is simply not launched.
            if (photoFile != null && photoFile.exists()) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    toCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    startActivityForResult(toCamera, 1000);
                } else {
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, photoFile.getAbsolutePath());
                    Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    toCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(toCamera, 1000);
                }
            }
        }
    }

    /**
     * 打开图库
     */
    private void openGallery() {
        // 第二个参数3 表示照片不能超过3张
        Intent intent = new Intent(getApplicationContext(), MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
        // Caps the picker at 3 photos, which also caps the upload chain at 3 when photos come only
        // from the gallery.
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 3);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
        // 将已选择的图片路径设置给intent
        if (selectedPhotos != null && selectedPhotos.size() > 0) {
            // Pre-selects the current photos, since the result replaces the whole selection.
            intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, selectedPhotos);
        }
        intent.putExtra("type", 1);
        startActivityForResult(intent, 20);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery result: the picker's list replaces selectedPhotos entirely.
        if (requestCode == 20) {
            //从相册选择照片
            if (resultCode == RESULT_OK) {
                // 获取返回的图片列表
                List<String> path = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                selectedPhotos.clear();
                selectedPhotos.addAll(path);
                refreshPhotos();
            }
        } else if (requestCode == photoRequestCode) {
            // Preview result: a missing intent or list leaves the selection as it was; otherwise
            // the returned list object replaces it.
            if (data == null) {
                return;
            }
            selectedPhotos = data.getStringArrayListExtra(photoSelectDataKey);
            if (selectedPhotos == null) {
                return;
            }
            refreshPhotos();
        } else if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                DialogUtil.showLoading(this, false, "");
                handler.postDelayed(new Runnable() {
                    int retries = 20;

                    @Override
                    public void run() {
                        if (photoFile != null) {
                            if (photoFile.length() < 1000 && retries > 0) {
                                --retries;
                                handler.postDelayed(this, 500L);
                                return;
                            }
                            DialogUtil.dismissLoading();
                            // Asks the media scanner to index the new photo so it appears in the
                            // gallery.
                            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(photoFile)));
                            selectedPhotos.add(photoFile.getAbsolutePath());
                            refreshPhotos();
                        }
                    }
                }, 3000);
            } else {
                // Capture cancelled or failed: deletes the temp file and clears the reference so
                // the next camera launch gets a new one.
                if (photoFile != null && photoFile.exists()) {
                    if (photoFile.delete())
                        photoFile = null;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending handler messages and the camera polling runnable so none run after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

}
