/*
 * Registers a pet owner from a form of phone, verification code, password, address, pet name,
 * breed, birthday, home date and photos, and uploads the photos one at a time before it submits
 * the registration. A register click checks the form, decodes each selected photo into bitmaps and
 * starts uploadPhoto(0). That method writes the photo to a file on a worker thread and posts
 * message 0, so uiHandler uploads it. onNext then either uploads the next index or posts message
 * 1, which builds and sends the request. Photo, breed and camera results come back through
 * onActivityResult, and a location listener fills the address prefix.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.widget.ImageView;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.AnimalApp;
import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.adapter.FeedbackImageAdapter;
import cn.garsatec.com.animalhusbandry.api.AnimalApi;
import cn.garsatec.com.animalhusbandry.location.LocationHelper;
import cn.garsatec.com.animalhusbandry.model.BaseResponse;
import cn.garsatec.com.animalhusbandry.model.TextResponse;
import cn.garsatec.com.animalhusbandry.util.FileUtils;
import cn.garsatec.com.animalhusbandry.util.ThreadUtils;

import com.baidu.location.BDLocation;
import com.king.base.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import mikehhuang.com.common_lib.android.view.CountDownTimerButton;
import cn.garsatec.com.animalhusbandry.util.BitmapUtils;
import mikehhuang.com.common_lib.common.utils.DialogUtil;
import mikehhuang.com.common_lib.common.utils.JsonUtil;
import mikehhuang.com.common_lib.common.utils.LogUtil;
import mikehhuang.com.common_lib.common.utils.ValidateUtil;

/**
 * 用户注册页面
 */
public class PetRegiestActivity extends BaseActivity implements View.OnClickListener,
        com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener {
    private EditText etPhone;
    private EditText etVerCode;
    private EditText etPassword;
    private EditText etLocation;
    private EditText etPetName;
    private TextView tvPetCategory;
    private TextView tvPetBirthday;
    private TextView tvPetHomeTime;
    private CountDownTimerButton btnGetVer;
    /**
     * Both picker fields are replaced on every showDatePicker call, so they only ever refer to the
     * most recent dialog.
     */
    com.example.liangmutian.mypicker.DatePickerDialog.Builder datePickerBuilder;
    private Dialog datePickerDialog;

    //宠物品种id
    int animalId = -1;
    /**
     * Both pickers write here, so it holds only the last date chosen; for example dates {2020, 5,
     * 3} become "2020-5-3".
     */
    StringBuffer selectedDate;//选择的时间

    private RecyclerView rvPhoto;

    /**
     * Request code for the preview screen; its result replaces selectedPhotos with the list the
     * screen returns.
     */
    private static int REQUEST_PHOTO_PREVIEW = 3000;
    private FeedbackImageAdapter photoAdapter;

    /**
     * The same key sends the photo list to the preview screen and reads the edited list back from
     * its result.
     */
    public static String PHOTO_SELECT_DATA_KEY = "photoSelectData";
    /**
     * The adapter is built on this exact list object, so after the reference is replaced
     * setupPhotoList must run again to show the new list.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();//用户选择的图片数据
    /**
     * Kept parallel to selectedPhotos, with one "0" or "1" per path, and rebuilt on every preview
     * click.
     */
    private ArrayList<String> photoRotations = new ArrayList<>(); //图片是横竖

    /**
     * Shared by two paths: the camera writes its capture here, and each upload step overwrites it
     * with the photo being sent, which message 0 then reads.
     */
    private File photoFile;

    //上传图片数组
    List<Bitmap> bitmaps;
    //已经上传图片数组
    StringBuffer uploadedContents;

    /**
     * Index of the photo now uploading; it is reset to 0 on each register click and advanced only
     * in onNext.
     */
    int uploadIndex;

    /**
     * Built with this activity as the response listener, so every call it makes reports back
     * through onNext or onError along with a method name.
     */
    AnimalApi registerPresenter;

    /**
     * 注册请求参数
     */
    class RegisterRequest {
        private String verCode;
        private String homeTime;
        private String petName;
        private String photoContents;
        private int categoryId;
        private String location;
        private String password;
        private String type;
        private String phone;
        private String birthday;
    }

    //百度定位相关
    private LocationHelper locationService;
    /**
     * Holds "province city district" from the last fix and is put before the typed address; it
     * starts empty, so the typed address is sent alone when no fix has arrived.
     */
    StringBuffer locationText = new StringBuffer();
    private TextView tvLocation;
    private ImageView ivGetLocation;
    @Override
    public void initUI() {
        setContentView(R.layout.activity_pet_regiest);
        // Views have to be looked up first, because later setup and the listeners use these
        // fields.
        initViews();
        initToolbar();
        // Created here, before any click can reach sendVerificationCode or the upload chain.
        registerPresenter = new AnimalApi(this, this);
        rvPhoto = findView(R.id.rv_photo);
        //设置为横向展示
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        rvPhoto.setLayoutManager(linearLayoutManager);

        // Every item gets 42 px of spacing on the left and bottom, except where the decoration
        // below overrides the left edge.
        rvPhoto.addItemDecoration(new SpacingItemDecoration(42));
        // Binds the photo list, which is still empty at this point.
        setupPhotoList();
    }

    @Override
    public void initData() {
        // The register click clears and refills this list, so it must already exist by then.
        bitmaps = new ArrayList<>();
        uploadedContents = new StringBuffer();
    }

    @Override
    public void addListeners() {
        setOnClickListener(R.id.btn_login, this);
        setOnClickListener(R.id.rl_pet_category, this);
        setOnClickListener(R.id.rl_pet_birthday, this);
        setOnClickListener(R.id.rl_pet_home_time, this);
        btnGetVer.setOnClickListener(this);
    }

    private void initViews() {
        etPhone = findView(R.id.et_mobile);
        etVerCode = findView(R.id.et_ver_code);
        etPassword = findView(R.id.et_pwd);
        etLocation = findView(R.id.et_input_localtion);
        etPetName = findView(R.id.et_input_pet_name);
        tvPetCategory = findView(R.id.tv_pet_category);
        tvPetBirthday = findView(R.id.tv_pet_birthday);
        tvPetHomeTime = findView(R.id.tv_pet_home_time);
        btnGetVer = findView(R.id.btn_get_ver);
        tvLocation = findView(R.id.tv_localtion);
        ivGetLocation = findView(R.id.tv_get_localtion);
    }

    private void initToolbar() {
        TextView iv_leftButton = findView(R.id.iv_leftButton);
        iv_leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_leftButton.setVisibility(View.VISIBLE);
        final TextView tv_title = findView(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("宠物主人注册");

        findView(R.id.tv_leftButton).setVisibility(View.GONE);
        findView(R.id.iv_rightButton).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_login:
                //注册
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    showToast("请输入手机号码");
                    return;
                }
                if (TextUtils.isEmpty(etVerCode.getText().toString())) {
                    showToast("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(etPassword.getText().toString())) {
                    showToast("请输入密码");
                    return;
                }
                if (TextUtils.isEmpty(etLocation.getText().toString())) {
                    showToast("请输入详细地址");
                    return;
                }
                if (TextUtils.isEmpty(etPetName.getText().toString())) {
                    showToast("请输入宠物姓名");
                    return;
                }
                if (animalId == -1) {
                    showToast("请选择宠物品种");
                    return;
                }
                // Rejects an empty label and also the placeholder prompt text, so the user must
                // actually pick a date.
                if ("".equals(tvPetBirthday.getText().toString())||"选择宠物生日".equals(tvPetBirthday.getText().toString())) {
                    showToast("请选择宠物生日");
                    return;
                }
                if ("".equals(tvPetHomeTime.getText().toString())||"选择到家时间".equals(tvPetHomeTime.getText().toString())) {
                    showToast("请选择宠物到家时间");
                    return;
                }
                if (selectedPhotos.size()==0){
                    showToast("请选择图片");
                    return;
                }
                // Cleared first so that repeat clicks do not stack bitmaps from earlier attempts;
                // each photo is decoded at full size.
                bitmaps.clear();
                for (int i = 0; i < selectedPhotos.size(); i++) {
                    bitmaps.add(BitmapFactory.decodeFile(selectedPhotos.get(i)));
                }
                DialogUtil.showLoading(this, false, "正在上传中，请稍等。。");
                // The buffer and index are reset here so that a retry after a failed upload starts
                // again from the first photo.
                uploadedContents = new StringBuffer();
                uploadIndex = 0;
                // Only the first upload is started here; each later one is started from onNext
                // after the previous response arrives.
                uploadPhoto(uploadIndex);
                break;
            case R.id.rl_pet_category:
                //选择宠物品种
                Intent intent = new Intent(getApplicationContext(), PetCategoryActivity.class);
                // REQUEST_CODE comes from BaseActivity; the breed name and id come back in the
                // last branch of onActivityResult.
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.rl_pet_birthday:
                //选择宠物生日
                showDatePicker(tvPetBirthday);
                break;
            case R.id.rl_pet_home_time:
                //选择到家时间
                showDatePicker(tvPetHomeTime);
                tvPetHomeTime.setText(selectedDate);
                break;
            case R.id.btn_get_ver:
                sendVerificationCode();
                break;
            default:
                break;
        }
    }

    /**
     * 创建日期选择器
     */
    private void showDatePicker(final TextView textView) {
        // The listener writes the joined date into whichever TextView was passed in, so the same
        // method serves both date fields.
        datePickerBuilder = new com.example.liangmutian.mypicker.DatePickerDialog.Builder(this);
        datePickerDialog = datePickerBuilder.setOnDateSelectedListener(new com.example.liangmutian.mypicker.DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] dates) {
                //获取年月日的值数组
                selectedDate = new StringBuffer();
                // Joins the values with "-" and puts no separator after the last one.
                for (int i = 0; i < dates.length; i++) {
                    Log.e("RegisterActivity", "onDateSelected: dates" + dates[i]);
                    if (i + 1 != dates.length) {
                        selectedDate.append(dates[i] + "-");
                    } else {
                        selectedDate.append(dates[i]);
                    }
                }
                textView.setText(selectedDate);
            }
            @Override
            public void onCancel() {
                //取消选择,可不实现
            }
        })
                .setMaxYear(Calendar.getInstance().get(Calendar.YEAR))
                .setSelectYear(Calendar.getInstance().get(Calendar.YEAR))
                .create();
        datePickerDialog.show();
    }

    /**
     * 发送验证码
     */
    private void sendVerificationCode() {
        // Trimmed before it is checked, so a phone number padded with spaces still passes.
        String phone = etPhone.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            showToast("手机号码不能为空");
            return;
        }

        if (!ValidateUtil.isMobileNumber(phone)) {
            showToast("请输入正确的手机号码");
            return;
        }

        // The request is sent first; the countdown of 60000 ms, ticking every 1000 ms (60
        // seconds), starts whatever the response turns out to be.
        registerPresenter.requestRegisterCode(phone);
        btnGetVer.setStartCountDownText("倒计时");
        btnGetVer.startCountDown(60000, 1000);
    }

    /**
     * Runs on the thread that creates the activity. What 0 uploads the file the worker has just
     * prepared, and what 1 builds and submits the registration once every photo is uploaded.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // At this point photoFile holds the file that uploadPhoto saved for the
                    // current index.
                    registerPresenter.uploadFile(photoFile);
                    break;
                case 1:
                    RegisterRequest request = new RegisterRequest();
                    request.type = "6";
                    request.verCode = etVerCode.getText().toString();
                    request.homeTime = tvPetHomeTime.getText().toString();
                    // The two parts are joined with no separator; for example "A B C" and "Road 1"
                    // give "A B CRoad 1".
                    request.location = locationText.toString()+etLocation.getText().toString();
                    request.password = etPassword.getText().toString();
                    request.birthday = tvPetBirthday.getText().toString();
                    request.petName = etPetName.getText().toString();
                    // With three photos this is "a,b,c", since every content except the last is
                    // followed by a comma.
                    request.photoContents = uploadedContents.toString();
                    request.categoryId = animalId;
                    request.phone = etPhone.getText().toString();

                    String registerJson = JsonUtil.toJson(request);
                    Log.w("RegisterActivity", "handleMessage: regiestJson");
                    registerPresenter.registerUser(registerJson);
                    break;
            }
        }
    };

    /**
     * Runs on a worker thread. The size is the decoded bitmap's byte count in KB, not the file's
     * size; for example a 1000x1000 ARGB_8888 bitmap is 4,000,000 bytes, about 3906 KB. Anything
     * over 300 KB is compressed toward a third of its width and height with a 200*1024-byte
     * target, and the result is written back to the same file.
     */
    private void uploadPhoto(final int index) {
        ThreadUtils.runInThread(new Runnable() {
            @Override
            public void run() {
                photoFile = FileUtils.saveBytesToFile(BitmapUtils.bitmapToBytes(bitmaps.get(index)));
                int size = bitmaps.get(index).getByteCount()/1024;
                System.out.println("-------------bitmap size-------------" + size);
                // 超过300KB时压缩后重新保存
                if (size > 300) {
                    byte[] bytes = BitmapUtils.compressToSize(photoFile.getAbsolutePath(),
                            bitmaps.get(index).getWidth() / 3, bitmaps.get(index).getHeight() / 3, 200 * 1024);
                    System.out.println("-------------bitmap size compress ok-------------" + bytes.length / 1024);
                    BitmapUtils.saveBitmap(BitmapUtils.bytesToBitmap(bytes), photoFile);
                    System.out.println("-------------bitmap size compress save ok-------------" + photoFile.length() / 1024);
                }
                // Hands the file over to the handler so that the upload call is made from the
                // handler's thread.
                uiHandler.sendEmptyMessage(0);
            }
        });
    }

    @Override
    public void onNext(String result, String method) {
        LogUtil.log("-----method-------->" + method + "______result_______----->" + result);
        final BaseResponse baseResponse = JsonUtil.fromJson(result, BaseResponse.class);
        if (!baseResponse.success) {
            showToast(baseResponse.message);
            DialogUtil.dismissLoading();
        } else {
            switch (method) {
                case "uploadFile":
                    TextResponse textResponse = JsonUtil.fromJson(result, TextResponse.class);
                    // With three photos, the first response moves the index to 1, appends "x," and
                    // uploads photo 1. The third response moves it to 3, appends without a comma
                    // and posts message 1.
                    uploadIndex++;
                    if (uploadIndex < bitmaps.size()) {
                        uploadedContents.append(textResponse.content + ",");
                        uploadPhoto(uploadIndex);
                    } else {
                        uploadedContents.append(textResponse.content);
                        uiHandler.sendEmptyMessage(1);
                    }
                    break;
                case "getRegiestCode":
                    showToast(baseResponse.message);
                    break;
                case "register":
                    // Only a successful registration closes the loading dialog and leaves the
                    // screen.
                    DialogUtil.dismissLoading();
                    showToast(baseResponse.message);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e, String method) {
        // Handles an error from any request the same way: nothing further is scheduled, so an
        // upload chain stops at the photo that failed.
        showToast(e.getMessage());
        DialogUtil.dismissLoading();
    }
    /**
     * 设置图片列表
     */
    private void setupPhotoList() {
        // Builds a new adapter and listener on each call, so the adapter always sees the current
        // selectedPhotos reference.
        photoAdapter = new FeedbackImageAdapter(getApplicationContext(), selectedPhotos);
        rvPhoto.setAdapter(photoAdapter);

        photoAdapter.setOnItemClickListener(new FeedbackImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A position equal to the number of photos is not a photo, so tapping it opens the
                // source dialog instead of the preview.
                if (position == selectedPhotos.size()) {  //选择显示图片
                    showPhotoSourceDialog();
                } else {
                    photoRotations.clear();
                    for (String path : selectedPhotos) {
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        int imageWidth = bitmap.getWidth();
                        int imageHeight = bitmap.getHeight();
                        // Uses integer division, so only a width smaller than the height gives 0
                        // and "0"; for example 3000x4000 gives "0", while 4000x3000 and square
                        // images give "1".
                        if (imageWidth / imageHeight < 1) {
                            ///竖着的
                            photoRotations.add("0");
                        } else {
                            //横着的
                            photoRotations.add("1");
                        }
                        //释放图片
                        bitmap.recycle();
                    }
                    Intent intent = new Intent(PetRegiestActivity.this, FeedbackDetailsActivity.class);
                    // Brings an existing preview screen to the front instead of stacking a new
                    // one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra(PHOTO_SELECT_DATA_KEY, selectedPhotos);
                    intent.putExtra("photoSelectRoration", photoRotations);
                    startActivityForResult(intent, REQUEST_PHOTO_PREVIEW);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

    private AlertDialog photoDialog;
    private TextView dialogCameraView, dialogGalleryView;
    private View dialogView;

    /**
     * 弹出图片来源选择器
     */
    private void showPhotoSourceDialog() {
        // The dialog and its views are inflated again on every call, and the click handlers are
        // bound to that new copy.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        dialogView = View.inflate(getApplicationContext(), R.layout.dialog_feedback_add_pic, null);
        dialogCameraView = dialogView.findViewById(R.id.dialog_feedback_picture);
        dialogGalleryView = dialogView.findViewById(R.id.dialog_feedback_map);
        builder.setView(dialogView);
        photoDialog = builder.show();

        dialogCameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoDialog.dismiss();
                // The camera needs camera and write-storage permission, and the capture runs only
                // once both are granted.
                requestPermissions(new BaseActivity.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        takePhoto();
                    }
                }, R.string.cameraPermission, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });

        dialogGalleryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoDialog.dismiss();
                // The gallery asks for read and write storage before it opens the picker.
                requestPermissions(new BaseActivity.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        selectPhotosFromGallery();
                    }
                }, R.string.cameraPermission, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
    }

    private void takePhoto() {
        // Nothing happens when no app on the device can handle an image capture.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            try {
                photoFile = me.nereo.multi_image_selector.utils.FileUtils.createTmpFile(this);
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null && photoFile.exists()) {
                // Below Android N a file Uri is passed straight to the camera app. From N on, a
                // MediaStore entry is created for the path and its content Uri is passed instead,
                // because file Uris shared with other apps are rejected there.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    startActivityForResult(takePictureIntent, 1000);
                } else {
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, photoFile.getAbsolutePath());
                    Uri photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    startActivityForResult(takePictureIntent, 1000);
                }
            }
        }
    }

    /**
     * 多图选择器
     */
    private void selectPhotosFromGallery() {
        // Opens the picker with up to 3 photos and the current paths already selected, so its
        // result becomes the complete new list; the result comes back under request code 20.
        Intent intent = new Intent(getApplicationContext(), MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", true);
        // 最大可选择图片数量，最多3张
        intent.putExtra("max_select_count", 3);
        // 选择模式
        intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_MULTI);
        // 默认选择
        if (selectedPhotos != null && selectedPhotos.size() > 0) {
            intent.putExtra("default_list", selectedPhotos);
        }
        intent.putExtra("type", 1);
        startActivityForResult(intent, 20);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        super.onActivityResult(requestCode, resultCode, returnedIntent);

        if (requestCode == 20) {
            // 获取返回的图片列表
            if (resultCode == RESULT_OK) {
                // The returned paths replace the contents of the same list object the adapter
                // holds.
                ArrayList<String> sPaths = returnedIntent.getStringArrayListExtra("select_result");
                selectedPhotos.clear();
                selectedPhotos.addAll(sPaths);
                setupPhotoList();
            }
        } else if (requestCode == REQUEST_PHOTO_PREVIEW) {
            if (returnedIntent == null) {
                return;
            }

            // The preview returns a new list, which replaces the field itself; a null intent or a
            // null list leaves the old selection in place.
            selectedPhotos = returnedIntent.getStringArrayListExtra(PHOTO_SELECT_DATA_KEY);
            if (selectedPhotos == null) {
                return;
            }
            setupPhotoList();
        } else if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                // Waits 3 s, then checks every 500 ms while the file is still under 1000 bytes,
                // for at most 20 retries, so it gives up after about 13 s. After that it asks the
                // media scanner to scan the file and adds the photo either way.
                DialogUtil.showLoading(this, false, "");
                uiHandler.postDelayed(new Runnable() {
                    int count = 20;

                    @Override
                    public void run() {
                        if (photoFile != null) {
                            // 等待拍照文件写入完成
                            if (photoFile.length() < 1000 && count > 0) {
                                count--;
                                uiHandler.postDelayed(this, 500);
                                return;
                            }
                            DialogUtil.dismissLoading();
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(photoFile)));
                            selectedPhotos.add(photoFile.getAbsolutePath());
                            setupPhotoList();
                        }
                    }
                }, 3000);
            } else {
                // On cancel the empty temp file is deleted, and photoFile is cleared only if the
                // delete succeeds.
                if (photoFile != null && photoFile.exists()) {
                    if (photoFile.delete()) {
                        photoFile = null;
                    }
                }
            }
        } else if (requestCode == BaseActivity.REQUEST_CODE && resultCode == BaseActivity.RESULT_OK) {
            //选择宠物品种返回
            String animalName = returnedIntent.getStringExtra("animalName");
            animalId = returnedIntent.getIntExtra("animalId", -1);
            tvPetCategory.setText(animalName);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending upload and register messages and any camera polling, so none of them run
        // after the activity is destroyed.
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 显示地址信息
     *
     * @param location
     */
    public void showLocation(String location) {
        // Joining three null parts with spaces gives "null null null", which marks a fix with no
        // address. The service is stopped in both branches, so each start yields a single fix.
        if (!"null null null".equals(location)) {
            tvLocation.setText(location);
            locationService.stop();
        }else {
            showToast("定位失败,请重新定位");
            locationService.stop();
        }
        LogUtil.logWithTag("RegisterActivity", "location" + location);
    }

    //定位回调相关
    private com.baidu.location.BDAbstractLocationListener locationListener = new com.baidu.location.BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {

            if (location != null && location.getLocType() != BDLocation.TypeServerError) {
                StringBuffer sb = new StringBuffer(256);
                // A new buffer is made for each fix, so the address from the previous fix is
                // replaced and not appended to.
                locationText = new StringBuffer(32);
                sb.append("time : ");
                locationText.append(location.getProvince() + " ");
                locationText.append(location.getCity() + " ");
                locationText.append(location.getDistrict());
                if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                    for (int i = 0; i < location.getPoiList().size(); i++) {
                        sb.append(location.getPoiList().get(i).getName() + ";");
                    }
                }
                if (location.getLocType() == BDLocation.TypeGpsLocation) {
                    PetRegiestActivity.this.showToast("gps定位成功");
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeOffLineLocation) {

                } else if (location.getLocType() == BDLocation.TypeServerError) {
                    PetRegiestActivity.this.showToast("服务端网络定位失败");
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    PetRegiestActivity.this.showToast("网络不同导致定位失败，请检查网络是否通畅");
                } else if (location.getLocType() == BDLocation.TypeOffLineLocationNetworkFail) {
                    PetRegiestActivity.this.showToast("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                }
                showLocation(locationText.toString());
            }
        }
    };

    @Override
    protected void onStop() {
        // Pairs with the registration in onStart, so the listener is registered only once while
        // the activity is visible.
        locationService.unregisterListener(locationListener); //注销掉监听
        locationService.stop(); //停止定位服务
        super.onStop();
    }
    @Override
    protected void onStart() {
        super.onStart();
        locationService = ((AnimalApp) getApplication()).locationHelper;
        // -----------location config ------------
        // 注册定位监听
        locationService.registerListener(locationListener);

        // A missing "from" extra gives 0 and the default options, while 1 reapplies the current
        // options; any other value leaves the options unchanged.
        int type = getIntent().getIntExtra("from", 0);
        if (type == 0) {
            locationService.setOption(locationService.createDefaultOption());
        } else if (type == 1) {
            locationService.setOption(locationService.getOption());
        }
        locationService.start();// 开始定位

        // Restarts location on tap, since showLocation stops the service after every fix.
        ivGetLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationService.start();
            }
        });
    }
    /**
     *  RecyclerView item 设置
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpacingItemDecoration(int gap) {
            this.spacing = gap;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,  RecyclerView.State state) {
            //left:左边界,bottom:下边界
            outRect.left = spacing;
            outRect.bottom = spacing;

            // 每行第一个 Item 左边距固定为10
            if (parent.getChildLayoutPosition(view) % 4 == 0)
                outRect.left = 10;
        }
    }
}
