/*
 * Drives a feedback form that collects a question of up to 200 characters, a phone number and up
 * to three photos, then submits them through AnimalApi. The form is saved to UserSession in
 * onDestroy and restored when the screen is built, so a draft outlives the activity. Photos come
 * from the camera, from MultiImageSelectorActivity, or come back edited from
 * FeedbackDetailsActivity. On send, each photo is compressed on a worker thread and uploaded one
 * at a time. The handler and onNext pass control back and forth until every upload has returned a
 * name, and then the feedback is submitted with the comma-joined names.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.adapter.FeedbackImageAdapter;
import cn.garsatec.com.animalhusbandry.api.AnimalApi;
import cn.garsatec.com.animalhusbandry.config.AppConstants;
import cn.garsatec.com.animalhusbandry.model.BaseResponse;
import cn.garsatec.com.animalhusbandry.model.TextResponse;
import cn.garsatec.com.animalhusbandry.util.FileUtils;
import cn.garsatec.com.animalhusbandry.util.ThreadUtils;
import cn.garsatec.com.animalhusbandry.util.UserSession;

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

public class FeedbackActivity extends BaseActivity implements com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener {
    /**
     * Extra key for the photo path list, used both when sending the list to
     * FeedbackDetailsActivity and when reading the edited list back.
     */
    public static String photoSelectDataKey = "photoSelectData";
    /**
     * Request code for FeedbackDetailsActivity; onActivityResult tells it apart from 0x014
     * (gallery) and 1000 (camera).
     */
    private static int feedbackRequestCode = 3000; //选照片的requestcode
    AnimalApi presenter;
    private EditText questionInput;
    private TextView questionCount;
    private Button sendButton;

    private View pictureDialogView;
    private TextView cameraOption;
    private TextView galleryOption;

    private TextView picNumText;
    private EditText phoneInput;
    private RecyclerView photoRecycler;
    private FeedbackImageAdapter photoAdapter;
    /**
     * Photo paths shown in the strip and sent on submit. The same list object is handed to each
     * new FeedbackImageAdapter, and restoreDraft or the details result can replace it with another
     * object.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * One flag per photo in selectedPhotos order: "0" when the photo is narrower than it is tall,
     * "1" otherwise. It is rebuilt before each launch of the details screen.
     */
    private ArrayList<String> photoRotations = new ArrayList<>();

    private AlertDialog pictureDialog;
    /**
     * Shared by two flows: it holds the temporary camera capture file, and during upload it holds
     * the file written for the image being sent. Message 1 uploads whatever it points to at that
     * moment.
     */
    private File cameraFile;

    /**
     * Upload state for one send: the question captured at click time, the names returned so far,
     * the decoded bitmaps and the index of the image being processed.
     */
    String questionText;
    StringBuffer uploadedImages;
    List<Bitmap> bitmaps;
    int uploadIndex;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_feedback);
        initTitleBar();
        // bindViews must run before restoreDraft, which writes into these views and the recycler.
        bindViews();
        restoreDraft();
    }

    @Override
    public void initData() {
        bitmaps = new ArrayList<>();
        presenter = new AnimalApi(this, this);
    }

    @Override
    public void addListeners() {
        setupListeners();
    }

    /**
     * Refills the form from the saved session. Only non-empty values are applied, so a first visit
     * keeps the "0/3" counter set in bindViews.
     */
    private void restoreDraft(){
        String text = UserSession.getQuestion();
        String phone = UserSession.getPhone();
        ArrayList<String> photos= UserSession.getPhotos();

        if(!TextUtils.isEmpty(text)){
            questionInput.setText(text);
            questionCount.setText(text.length()+"/200");
        }

        if(!TextUtils.isEmpty(phone)){
            phoneInput.setText(phone);
        }

        if(photos!=null) {
            // Adopts the session's list object itself, so later edits change that object.
            selectedPhotos=photos;
            picNumText.setText(selectedPhotos.size()+"/3");
            setupPhotoList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves the current text, phone and photo list so restoreDraft can bring them back next
        // time.
        UserSession.setSession(questionInput.getText().toString(),phoneInput.getText().toString(),selectedPhotos);
    }

    private void bindViews(){
        questionInput = findView(R.id.edit_question);
        questionCount = findView(R.id.feedback_question_count);
        sendButton = findView(R.id.feedback_send);
        picNumText = findView(R.id.feedback_pic_num);
        picNumText.setText("0/3");
        phoneInput = findView(R.id.edit_phone);
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);

        photoRecycler = findView(R.id.rv_photo);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        photoRecycler.setLayoutManager(layoutManager);
        // Gives each item a gap of 42 on the left and bottom; see SpacingItemDecoration for the
        // exception.
        photoRecycler.addItemDecoration(new SpacingItemDecoration(42));
    }

    private void initTitleBar() {
        TextView leftButton = findView(R.id.iv_leftButton);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView title = findView(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.feedback);
    }

    @Override
    public void onNext(String result, String method) {
        LogUtil.log("-----method-------->" + method + "______result_______----->" + result);
        BaseResponse baseResponse = JsonUtil.fromJson(result, BaseResponse.class);
        if (baseResponse.success) {
            switch (method) {
                case "feedBack": {
                    showToast(baseResponse.message);
                    // A successful submit closes the screen, and onDestroy then saves the fields
                    // as they stand.
                    finish();
                }
                break;

                case "updateHeadImage": {
                    TextResponse textResponse = JsonUtil.fromJson(result, TextResponse.class);

                    // Moves the chain forward. With two photos, the first reply makes uploadIndex
                    // 1 (< 2), appends "name1," and starts image 1. The second reply makes it 2,
                    // appends "name2" and submits "name1,name2".
                    uploadIndex++;
                    if (uploadIndex < bitmaps.size()) {
                        uploadedImages.append(textResponse.content + ",");
                        compressImage(uploadIndex);
                    } else {
                        uploadedImages.append(textResponse.content);
                        // Message 0 submits on the handler with the finished name list.
                        handler.sendEmptyMessage(0);
                        sendButton.setEnabled(true);
                    }
                }
                break;

                default:
                    break;
            }
        } else {
            showToast(baseResponse.message);
            sendButton.setEnabled(true);
        }
    }

    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e, String method) {
        // Any transport error for either call shows the message and re-enables sending.
        showToast(e.getMessage());
        sendButton.setEnabled(true);
    }

    private void setupListeners() {
        questionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Updates the "n/200" counter on every edit and turns it red while the text is
                // over the limit. The limit itself is checked again on send.
                int length = editable.length();
                questionCount.setText(length + "/200");
                if (length > 200) {
                    questionCount.setTextColor(Color.parseColor("#ff0000"));
                } else {
                    questionCount.setTextColor(Color.parseColor("#949494"));
                }
            }
        });

        // Builds the first adapter so the photo strip is clickable even when no draft photos were
        // restored.
        setupPhotoList();
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order: empty text, over 200 characters, empty phone. Only
                // after all three pass is anything sent.
                questionText = questionInput.getText().toString();
                if (TextUtils.isEmpty(questionText)) {
                    showToast("请输入反馈内容");
                } else if (questionText.length() > 200) {
                    showToast("反馈内容超过字数限制");
                } else if (TextUtils.isEmpty(phoneInput.getText().toString())) {
                    showToast("请输入手机号码");
                } else if (selectedPhotos.size() == 0) {
                    // With no photos, the feedback is submitted at once with an empty image list
                    // and nothing is uploaded.
                    presenter.submitFeedback(AppConstants.userId, questionText, "", phoneInput.getText().toString());
                } else {
                    uploadedImages = new StringBuffer();
                    bitmaps.clear();
                    // Decodes every photo before uploading any. The first path that fails to
                    // decode stops the send with a toast, and the button stays enabled.
                    for (int i = 0; i < selectedPhotos.size(); i++) {
                        bitmaps.add(BitmapFactory.decodeFile(selectedPhotos.get(i)));
                        if (bitmaps.get(i) == null) {
                            showToast("图片不存在，请重新选择");
                            return;
                        }
                    }

                    uploadIndex = 0;
                    // Starts the chain at image 0. From here on, onNext decides whether to
                    // compress the next image or submit.
                    compressImage(uploadIndex);
                    sendButton.setEnabled(false);
                }
            }
        });
    }

    /**
     * On a worker thread, writes the bitmap at index to a new file in cameraFile and, if needed,
     * shrinks it. It then sends message 1 so the main-thread handler uploads that file.
     */
    private void compressImage(final int index) {
        ThreadUtils.runInThread(new Runnable() {
            @Override
            public void run() {
                cameraFile = FileUtils.saveBytesToFile(BitmapUtils.bitmapToBytes(bitmaps.get(index)));
                // In-memory size in KB, not file size. For example, a 1000x1000 bitmap at 4 bytes
                // per pixel is 4,000,000 bytes, or 3906 KB.
                int bitmapSize = bitmaps.get(index).getByteCount() / 1024;
                System.out.println("-------------bitmap size-------------" + bitmapSize);

                // Above 300 KB, the file is re-encoded from the saved copy at one third of each
                // dimension with a 200 KB byte target, and written back over the same cameraFile.
                if (bitmapSize > 300) {
                    byte[] compressedBuffer = BitmapUtils.compressToSize(cameraFile.getAbsolutePath(), bitmaps.get(index).getWidth() / 3, bitmaps.get(index).getHeight() / 3, 200 * 1024);
                    System.out.println("-------------bitmap size compress ok-------------" + compressedBuffer.length / 1024);
                    Bitmap bp = BitmapUtils.bytesToBitmap(compressedBuffer);
                    BitmapUtils.saveBitmap(bp, cameraFile);
                    System.out.println("-------------bitmap size compress save ok-------------" + cameraFile.length() / 1024L);
                }


                handler.sendEmptyMessage(1);
            }
        });
    }

    private void setupPhotoList() {
        photoAdapter = new FeedbackImageAdapter(getApplicationContext(), selectedPhotos);
        photoRecycler.setAdapter(photoAdapter);

        photoAdapter.setOnItemClickListener(new FeedbackImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A position equal to the list size opens the add-picture dialog, and any lower
                // position opens the viewer.
                if (position == selectedPhotos.size()) {
                    showAddPictureDialog();
                } else {
                    photoRotations.clear();
                    for (String photo : selectedPhotos) {
                        Bitmap bitmap = BitmapFactory.decodeFile(photo);
                        // Integer division: 3000/4000 is 0, giving "0", and 4000/3000 is 1, giving
                        // "1". A square photo gives 1, so it is flagged "1".
                        if (bitmap.getWidth() / bitmap.getHeight() < 1) {
                            photoRotations.add("0");
                        } else {
                            photoRotations.add("1");
                        }

                        bitmap.recycle();
                    }

                    Intent intent = new Intent(FeedbackActivity.this, FeedbackDetailsActivity.class);
                    // REORDER_TO_FRONT brings an existing details activity to the front instead of
                    // stacking another one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra(photoSelectDataKey, selectedPhotos);
                    intent.putExtra("photoSelectRoration", photoRotations);
                    startActivityForResult(intent, feedbackRequestCode);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * Item spacing for the photo strip. Positions 0, 4, 8 and so on get a left inset of 10 instead
     * of the given spacing.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = spacing;
            outRect.bottom = spacing;
            if (parent.getChildLayoutPosition(view) % 4 == 0) {
                outRect.left = 10;
            }
        }
    }

    private void showAddPictureDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        pictureDialogView = View.inflate(getApplicationContext(), R.layout.dialog_feedback_add_pic, null);
        cameraOption = pictureDialogView.findViewById(R.id.dialog_feedback_picture);
        galleryOption = pictureDialogView.findViewById(R.id.dialog_feedback_map);

        builder.setView(pictureDialogView);
        pictureDialog = builder.show();

        cameraOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pictureDialog.dismiss();
                // Each option closes the dialog first and continues only from onGranted, once the
                // listed permissions are held. The camera needs CAMERA and WRITE; the gallery
                // needs READ and WRITE.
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
            public void onClick(View view) {
                pictureDialog.dismiss();
                requestPermissions(new BaseActivity.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        openImageSelector();
                    }
                }, R.string.cameraPermission, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
    }

    private void openImageSelector() {
        // 打开图片选择
        Intent intent = new Intent(getApplicationContext(), MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        // The selector caps the choice at three, and any current photos are passed as its
        // preselection so the result replaces the whole list.
        intent.putExtra("max_select_count", 3);
        intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_MULTI);
        if (selectedPhotos != null && selectedPhotos.size() > 0) {
            intent.putExtra("default_list", selectedPhotos);
        }

        intent.putExtra("type", 1);
        startActivityForResult(intent, 0x014);
    }

    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Continues only when some app can handle the capture intent and the temporary file was
        // created. Otherwise nothing starts.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            try {
                cameraFile = me.nereo.multi_image_selector.utils.FileUtils.createTmpFile(this);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if (cameraFile != null && cameraFile.exists()) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                    startActivityForResult(takePictureIntent, 1000);
                } else {
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, cameraFile.getAbsolutePath());
                    Uri uri = getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            contentValues);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(takePictureIntent, 1000);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery result: on OK, the returned paths replace the current list in place.
        if (requestCode == 0x014) { //打开相册
            if (resultCode == RESULT_OK) {
                //获取返回的图片列表
                List<String> paths = data.getStringArrayListExtra("select_result");
                selectedPhotos.clear();
                selectedPhotos.addAll(paths);
                picNumText.setText(selectedPhotos.size() + "/3");
                setupPhotoList();
            }
        } else if (requestCode == feedbackRequestCode) {
            // Details result: the edited list replaces selectedPhotos only when both the intent
            // and the list are present.
            if (data == null) {
                return;
            }


            selectedPhotos = data.getStringArrayListExtra(photoSelectDataKey);

            if (selectedPhotos == null) {
                return;
            }

            picNumText.setText(selectedPhotos.size() + "/3");
            setupPhotoList();
        } else if (requestCode == 1000) { //添加照片
            if (resultCode == RESULT_OK) {
                // The captured file may still be growing when the result arrives. After an initial
                // 3 s delay, this polls every 500 ms, up to 20 times, while the file is under 1000
                // bytes, so it waits at most 13 s before adding the file.
                DialogUtil.showLoading(this, false, "");
                handler.postDelayed(new Runnable() {
                    int waittimes = 20;

                    @Override
                    public void run() {
                        if (cameraFile != null) {
                            if (cameraFile.length() < 1000 && waittimes > 0) {
                                waittimes--;
                                handler.postDelayed(this, 500);
                                return;
                            }
                            DialogUtil.dismissLoading();
                            // Broadcasts a media scan for the new file before adding its path to
                            // the list and rebuilding the strip.
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(cameraFile));
                            sendBroadcast(mediaScanIntent);
                            selectedPhotos.add(cameraFile.getAbsolutePath());
                            picNumText.setText(selectedPhotos.size() + "/3");
                            setupPhotoList();
                        }
                    }
                }, 3000);

            } else {
                // When the capture is cancelled, the empty temporary file is deleted, and
                // cameraFile is cleared only if the delete worked.
                if (cameraFile != null && cameraFile.exists()) {
                    boolean success = cameraFile.delete();
                    if (success) {
                        cameraFile = null;
                    }
                }
            }
        }
    }

    /**
     * Created during construction on the main thread, so messages from the compression thread are
     * handled on the main thread: 0 submits the feedback and 1 uploads cameraFile.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    presenter.submitFeedback(AppConstants.userId, questionText, uploadedImages.toString(),
                            phoneInput.getText().toString());

                    break;
                case 1:
                    presenter.updateHeadImage(cameraFile);
                    break;
            }
        }
    };
}
