/*
 * Collects a livestock epidemic report and submits it through AnimalApi. The report holds an
 * animal category, attack and death counts, body temperature, symptom, medication, urgent
 * immunity, vaccine and a visibility choice, plus optional photos from the gallery selector or the
 * camera. initData requests the category list, and onNext turns the reply into spinner entries. On
 * commit, onClick checks the fields, then either reports at once or starts a chain. In the chain,
 * compressAndUpload writes one photo to a file on a worker thread, the handler uploads it on the
 * main thread, and each "updateHeadImage" reply in onNext starts the next photo. After the last
 * photo, submitReport sends the report with the joined upload results. Replies are told apart by
 * the method-name string, and the chain shares uploadIndex, bitmaps, uploadContent and
 * cameraImageFile.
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
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.adapter.FeedbackImageAdapter;
import cn.garsatec.com.animalhusbandry.api.AnimalApi;
import cn.garsatec.com.animalhusbandry.config.AppConstants;
import cn.garsatec.com.animalhusbandry.model.AnimalListResponse;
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

import cn.garsatec.com.animalhusbandry.util.BitmapUtils;
import mikehhuang.com.common_lib.common.utils.DialogUtil;
import mikehhuang.com.common_lib.common.utils.JsonUtil;
import mikehhuang.com.common_lib.common.utils.LogUtil;

public class EpidemicInfoActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener {
    private RadioGroup radioGroup;
    private RecyclerView photoRecycler;
    private FeedbackImageAdapter photoAdapter;
    private ArrayList<String> selectedPhotos = new ArrayList<String>();
    private ArrayList<String> photoRotations = new ArrayList<>();
    /**
     * Request code for the photo preview screen; onActivityResult tells it apart from 20 (gallery)
     * and 1000 (camera).
     */
    private static int requestCodePreview = 3000;

    /**
     * Extra key used both to send the selected paths to the preview screen and to read the edited
     * list back from its result.
     */
    public static String photoSelectDataKey = "photoSelectData";
    private View dialogView;
    private TextView cameraButton;
    private TextView galleryButton;
    private AlertDialog photoSourceDialog;
    /**
     * Holds the camera output file while a capture is in progress, and the temp file of the
     * current photo during an upload; message 0 uploads whatever file it holds at that moment.
     */
    private File cameraImageFile;
    /**
     * Brings worker-thread and network results back to the main thread: 0 uploads the file just
     * written, 1 builds the category spinner, 3 sends the final report.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 0://压缩图片成功
                    // The server reply comes back to onNext under "updateHeadImage", which moves
                    // the chain to the next photo.
                    reportPresenter.updateHeadImage(cameraImageFile);
                    break;
                case 1:

                    setupCategorySpinner();
                    break;
                case 3:
                    submitReport();
                    break;
            }
        }
    };

    /**
     * animalCategories and animalNames are filled together in onNext, but animalNames has one
     * extra trailing entry for the manual-entry choice.
     */
    AnimalApi reportPresenter;
    List<AnimalListResponse.AnimalItem> animalCategories;
    ArrayList<String> animalNames;
    private Spinner categorySpinner;
    /**
     * These report values are read from the form in onClick and kept here so that submitReport can
     * send them later, after the uploads.
     */
    int attackCount;
    int dieCount;
    String symptom;
    String medication;
    double temperature;
    String urgentImmunity;
    String vaccine;
    private EditText attackCountEdit;
    private EditText dieCountEdit;
    private EditText temperatureEdit;
    private EditText symptomEdit;
    private EditText vaccineEdit;
    private EditText medicationEdit;
    private EditText urgentImmunityEdit;
    private EditText animalCategoryEdit;
    /**
     * Category name sent with the report; it is "" while the manual-entry choice is selected,
     * until onClick copies in the typed name.
     */
    private String selectedCategory;
    private Button commitButton;
    /**
     * bitmaps holds the photos decoded at commit; uploadIndex is the photo being uploaded;
     * uploadContent joins the server's reply contents with commas, so three replies a, b and c
     * give "a,b,c".
     */
    List<Bitmap> bitmaps;
    int uploadIndex;
    StringBuffer uploadContent;
    /**
     * Runs only from message 3, after the last photo's upload reply has been added to
     * uploadContent.
     */
    private void submitReport(){
        reportPresenter.reportConsult(selectedCategory, AppConstants.userId,attackCount, dieCount, symptom, medication,
                temperature, urgentImmunity, vaccine,
               uploadContent.toString(), isPublic);
    }
    /**
     * Called through message 1 once onNext has filled animalNames, so the adapter shows the loaded
     * names.
     */
    private void setupCategorySpinner(){
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.item_select, animalNames);
        adapter.setDropDownViewResource(R.layout.item_drop);

        categorySpinner.setAdapter(adapter);
        if(!animalNames.isEmpty()){

        }
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView parent, View view, int position, long id) {
                // 最后一项“其他”需手动输入动物名称
                if(position == animalNames.size()-1){
                    animalCategoryEdit.setVisibility(View.VISIBLE);
                    selectedCategory = "";
                }else{
                    animalCategoryEdit.setVisibility(View.GONE);
                    selectedCategory = animalNames.get(position);
                }
            }

            public void onNothingSelected(AdapterView arg0) {

            }
        });

    }
    @Override
    public void initUI() {
        setContentView(R.layout.activity_epidemic_info);
        initViews();
        initTitleBar();
        setupPhotoList();
    }

    @Override
    public void initData() {
        // Starts the category request; its reply is handled in onNext, which clears and refills
        // the lists created below.
        reportPresenter = new AnimalApi(this, this);
        reportPresenter.getAllAnimalCategories();
        animalNames = new ArrayList<>();
        animalCategories = new ArrayList<>();
        bitmaps = new ArrayList<>();
    }

    @Override
    public void addListeners() {
        radioGroup.setOnCheckedChangeListener(this);
    }

    private void initViews() {
        categorySpinner = findView(R.id.spinner_category);
        attackCountEdit = findView(R.id.et_attack_count);
        dieCountEdit = findView(R.id.et_die_count);
        temperatureEdit = findView(R.id.et_temperature);
        symptomEdit = findView(R.id.et_symptom);
        vaccineEdit = findView(R.id.et_vaccine);
        medicationEdit = findView(R.id.et_medication);
        urgentImmunityEdit = findView(R.id.et_urgent_immunity);
        animalCategoryEdit = findView(R.id.et_animal_category);
        photoRecycler = findView(R.id.rv_photo);
        setOnClickListener(R.id.btn_commit, this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        photoRecycler.setLayoutManager(layoutManager);

        // Every item gets 42 px of spacing, except items whose position is a multiple of four (see
        // SpacingDecoration).
        photoRecycler.addItemDecoration(new SpacingDecoration(42));
        commitButton = findView(R.id.btn_commit);

        radioGroup = findView(R.id.radio_group);
    }

    private void initTitleBar(){
        TextView back = findView(R.id.iv_leftButton);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        back.setVisibility(View.VISIBLE);
        TextView title = findView(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.epidemic_info);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i){
          case R.id.radio_button_private:
              isPublic = 1;
            break;
            case R.id.radio_button_public:
                isPublic = 0;
                break;

        }
    }
    /**
     * Starts at 0, the same value the public button sets, and is sent as-is with the report.
     */
    int isPublic = 0;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_commit:
                symptom = symptomEdit.getText().toString();
                medication = medicationEdit.getText().toString();
                urgentImmunity = urgentImmunityEdit.getText().toString();
                vaccine = vaccineEdit.getText().toString();
                // The text field is visible only when the manual-entry choice is selected, and
                // then the typed name replaces selectedCategory.
                if(animalCategoryEdit.getVisibility() == View.VISIBLE) {
                    if ("".equals(animalCategoryEdit.getText().toString())) {
                        showToast("请输入动物名称");
                        return;
                    }else{
                        selectedCategory = animalCategoryEdit.getText().toString();
                    }
                }
                // The empty check comes first, so the short-circuit keeps parseInt from seeing an
                // empty string; negative counts are also rejected.
                if("".equals(attackCountEdit.getText().toString()) || Integer.parseInt(attackCountEdit.getText().toString())<0){

                    showToast("请输入正确的发病数量");
                    return;
                }
                if("".equals(dieCountEdit.getText().toString()) || Integer.parseInt(dieCountEdit.getText().toString())<0){
                    showToast("请输入正确的死亡数量");
                    return;
                }
                if("".equals(temperatureEdit.getText().toString())) {
                    showToast("请输入体温");
                    return;
                }
                attackCount = Integer.parseInt(attackCountEdit.getText().toString());
                dieCount = Integer.parseInt(dieCountEdit.getText().toString());
                temperature = Double.parseDouble(temperatureEdit.getText().toString());
                // Accepts 35 to 43 inclusive: 34.9 is rejected and 43.0 is accepted.
                if(temperature < 35 || temperature > 43){
                    showToast("请输入正确的体温");
                    return;
                }
                if(TextUtils.isEmpty(symptom)){
                    showToast("请输入症状");
                    return;
                }
                if(TextUtils.isEmpty(medication)){
                    showToast("请输入治疗用药情况");
                    return;
                }
                if(TextUtils.isEmpty(urgentImmunity)){
                    showToast("请输入紧急免疫情况");
                    return;
                }
                if(TextUtils.isEmpty(vaccine)){
                    showToast("请输入疫苗情况");
                    return;
                }
                // With no photos, the report goes out at once with an empty photo content string,
                // and no progress dialog is shown.
                if(selectedPhotos.size() == 0){
                    reportPresenter.reportConsult(selectedCategory, AppConstants.userId,attackCount, dieCount,
                            symptom, medication,
                            temperature, urgentImmunity, vaccine,
                            "", isPublic);
                }else{
                    // A new buffer and a cleared list keep a repeated commit from carrying over
                    // the previous attempt's uploads.
                    uploadContent = new StringBuffer();
                    bitmaps.clear();
                    for (int i = 0; i < selectedPhotos.size(); i++) {
                        Bitmap bitmap = BitmapFactory.decodeFile(selectedPhotos.get(i));
                        bitmaps.add(bitmap);
                    }
                    // The dialog stays open until the report succeeds or any request fails; both
                    // paths dismiss it.
                    DialogUtil.showProgress(this, false, "正在上传中，请稍等。。");
                    uploadIndex = 0;
                    compressAndUpload(uploadIndex);

                }


                break;
        }
    }
    /**
     * Runs on a worker thread. It writes the bitmap's bytes to a new file and measures the
     * bitmap's in-memory size. Above 300 KB, it recompresses to a third of the width and height,
     * targets 200 * 1024 bytes and overwrites the file. It then posts message 0, so the upload
     * runs on the main thread. Example: a 1000x800 bitmap at 4 bytes per pixel reports 3,200,000
     * bytes (3125 KB), so it is recompressed at 333x266.
     */
    private void compressAndUpload(final int index){

        ThreadUtils.runInThread(new Runnable() {
            @Override
            public void run() {

                byte[] buf = BitmapUtils.bitmapToBytes(bitmaps.get(index));
                cameraImageFile = FileUtils.saveBytesToFile(buf);
                int size = bitmaps.get(index).getByteCount();
                System.out.println("-------------bitmap size-------------" + (size / 1024));

                // Measures the decoded bitmap, not the file on disk, so even a small JPEG with
                // many pixels takes the compression path.
                if ((size / 1024) > 300) {
                    byte[] compressBytes = BitmapUtils.compressToSize(cameraImageFile.getAbsolutePath(), bitmaps.get(index).getWidth() / 3, bitmaps.get(index).getHeight() / 3, 200 * 1024);
                    System.out.println("-------------bitmap size compress ok-------------" + (compressBytes.length / 1024));
                    Bitmap compressBitmap = BitmapUtils.bytesToBitmap(compressBytes);
                    BitmapUtils.saveBitmap(compressBitmap, cameraImageFile);
                    System.out.println("-------------bitmap size compress save ok-------------" + (cameraImageFile.length() / 1024));
                }
                handler.sendEmptyMessage(0);
            }
        });
    }
    @Override
    public void onNext(String result, String method) {
        LogUtil.debug("-----method-------->" + method + "______result_______----->" + result);
        BaseResponse baseResponse = JsonUtil.fromJson(result, BaseResponse.class);
        if (!baseResponse.success) {
            showToast(baseResponse.message);
            DialogUtil.dismissProgress();
            return;
        }
        switch (method) {

            case "getAllAnimalCategory":
                AnimalListResponse response = JsonUtil.fromJson(result, AnimalListResponse.class);
                if(response == null){
                    return;
                }
                animalCategories.clear();
                animalNames.clear();

                for (AnimalListResponse.AnimalItem animalItem : response.content) {
                    animalCategories.add(animalItem);
                    animalNames.add(animalItem.animalName);
                }
                // Placed last on purpose, because the spinner listener treats the last position as
                // the manual-entry choice.
                animalNames.add(animalNames.size(), "其他");
                handler.sendEmptyMessage(1);
                // The category defaults to the first name before the user touches the spinner.
                selectedCategory = animalNames.get(0);

                break;
            case "updateHeadImage":
                TextResponse textResponse = JsonUtil.fromJson(result, TextResponse.class);
                // Separates entries with a comma but adds none after the last one, which then
                // triggers the report through message 3.
                uploadIndex++;
                if(uploadIndex < bitmaps.size()){
                    uploadContent.append(textResponse.content + ",");
                    compressAndUpload(uploadIndex);
                }else{
                    uploadContent.append(textResponse.content);
                    handler.sendEmptyMessage(3);
                }



                break;
            case "reportConsult":
                // A successful report shows the server message, closes the progress dialog and
                // leaves the screen.
                if(baseResponse.success){
                    showToast(baseResponse.message);
                    DialogUtil.dismissProgress();
                    finish();
                }

                break;
        }

    }

    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e, String method) {
        showToast(e.getMessage());
        DialogUtil.dismissProgress();
    }

    /**
     * Builds a new adapter each time the photo list changes. A click at the position equal to the
     * list size is treated as the add slot; any other position opens the preview.
     */
    private void setupPhotoList() {
        photoAdapter = new FeedbackImageAdapter(getApplicationContext(), selectedPhotos);
        photoRecycler.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new FeedbackImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position == selectedPhotos.size()) {
                    showPhotoSourceDialog();
                } else {
                    // Adds one flag per photo by integer division of width by height: 600x800
                    // gives 0, so "0"; 800x600 gives 1, so "1".
                    for (String path : selectedPhotos) {
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        if (bitmap.getWidth() / bitmap.getHeight() < 1) {
                            photoRotations.add("0");
                        } else {
                            photoRotations.add("1");
                        }
                        bitmap.recycle();
                    }

                    Intent i = new Intent(EpidemicInfoActivity.this, FeedbackDetailsActivity.class);
                    // Brings an existing preview activity to the front instead of stacking a new
                    // one.
                    i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    i.putExtra(photoSelectDataKey, selectedPhotos);
                    i.putExtra("photoSelectRoration", photoRotations);
                    startActivityForResult(i, requestCodePreview);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * Each choice closes the dialog first, then asks for permissions through BaseActivity and acts
     * only in onGranted.
     */
    private void showPhotoSourceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        dialogView = View.inflate(getApplicationContext(), R.layout.dialog_feedback_add_pic, null);
        cameraButton = dialogView.findViewById(R.id.dialog_feedback_picture);
        galleryButton = dialogView.findViewById(R.id.dialog_feedback_map);

        builder.setView(dialogView);
        photoSourceDialog = builder.show();
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoSourceDialog.dismiss();
                requestPermissions(new BaseActivity.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        takePhoto();
                    }
                }, R.string.cameraPermission, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoSourceDialog.dismiss();

                requestPermissions(new BaseActivity.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        pickPhotosFromGallery();
                    }
                }, R.string.cameraPermission, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
    }

    /**
     * Creates a temp file for the capture. Below Android N it passes a file Uri; from N on, file
     * Uris passed to other apps are rejected, so it inserts the path into MediaStore and passes
     * the returned content Uri. The result comes back as request code 1000.
     */
    private void takePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            try {
                cameraImageFile = me.nereo.multi_image_selector.utils.FileUtils.createTmpFile(this);
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (cameraImageFile != null && cameraImageFile.exists()) {

                int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                if (currentapiVersion < android.os.Build.VERSION_CODES.N) {
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraImageFile));
                    startActivityForResult(takePictureIntent, 1000);
                } else {
                    // 7.0及以上通过媒体库获取uri
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, cameraImageFile.getAbsolutePath());
                    Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(takePictureIntent, 1000);
                }
            }
        }
    }


    /**
     * Opens the selector in multi mode with at most 3 picks and the current paths preselected; the
     * result returns as request code 20.
     */
    private void pickPhotosFromGallery() {
        Intent intent = new Intent(getApplicationContext(), MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", 3);
        intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_MULTI);
        if (selectedPhotos != null && selectedPhotos.size() > 0) {
            intent.putExtra("default_list", selectedPhotos);
        }
        intent.putExtra("type", 1);
        startActivityForResult(intent, 20);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20) {
            // 获取返回的图片列表
            if (resultCode == RESULT_OK) {
                // Replaces the whole list rather than appending, because the current selection was
                // passed in as default_list.
                ArrayList<String> paths = data.getStringArrayListExtra("select_result");
                selectedPhotos.clear();
                selectedPhotos.addAll(paths);
                setupPhotoList();
            }
        } else if (requestCode == requestCodePreview) {
            if (data == null) {
                return;
            }
            // The preview returns a possibly edited list, which replaces the field; setupPhotoList
            // then builds a new adapter around the new list object.
            selectedPhotos = data.getStringArrayListExtra(photoSelectDataKey);
            if (selectedPhotos == null) {
                return;
            }
            setupPhotoList();
        } else if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                // The camera app may still be writing the file, so the check starts after 3 s and
                // then polls every 500 ms. It waits while the file is under 1000 bytes, for up to
                // 20 polls (about 13 s in all), and then adds the photo anyway.
                DialogUtil.showProgress(EpidemicInfoActivity.this, false, "");

                handler.postDelayed(new Runnable() {
                    int waiting = 20;

                    @Override
                    public void run() {
                        if (cameraImageFile != null) {
                            if (cameraImageFile.length() < 1000 && waiting > 0) {
                                waiting--;
                                handler.postDelayed(this, 500);
                                return;
                            }
                            DialogUtil.dismissProgress();
                            // Asks the media scanner to index the new photo so it shows in gallery
                            // apps.
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(cameraImageFile)));
                            selectedPhotos.add(cameraImageFile.getAbsolutePath());
                            setupPhotoList();
                        }

                    }
                }, 3000);

            }
            else {
                // A cancelled capture leaves an empty temp file, which is deleted; the reference
                // is cleared only if the delete works.
                if (cameraImageFile != null && cameraImageFile.exists()) {
                    if (cameraImageFile.delete())
                        cameraImageFile = null;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages and the camera polling runnable so they cannot run after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
    }
    /**
     * Gives every item `spacing` on its left and bottom sides, but uses 10 on the left for
     * positions that are multiples of four: with spacing 42, positions 0 and 4 get 10, and
     * positions 1 to 3 get 42.
     */
    public class SpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // 左侧和底部加间距，位置为4的倍数的项左侧间距改为10
            outRect.left = spacing;
            outRect.bottom = spacing;
            int pos = parent.getChildLayoutPosition(view);
            if (pos % 4 == 0) {
                outRect.left = 10;
            }
        }
    }
}
