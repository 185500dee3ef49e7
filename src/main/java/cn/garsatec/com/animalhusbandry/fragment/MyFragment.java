/*
 * Shows the signed-in user's name, phone and avatar from the login data cached in
 * AnimalApp.commonHelper under "loginData", and lets the user change the avatar, nickname,
 * password or log out. An avatar change takes this path: camera (request 1000) or gallery (request
 * 20) leads to PhotoEditActivity (request 20 again), whose result code 3 returns the cropped
 * image. That image is shrunk on a worker thread and handed to the handler, which uploads it
 * through AnimalApi. onNext then stores the returned avatar URL and the handler sends the updated
 * user info. Every step that changes loginData writes it back to the cache so other screens see
 * the change.
 */
package cn.garsatec.com.animalhusbandry.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.AnimalApp;
import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.activity.FeedbackActivity;
import cn.garsatec.com.animalhusbandry.activity.ForgetActivity;
import cn.garsatec.com.animalhusbandry.activity.LoginActivity;
import cn.garsatec.com.animalhusbandry.activity.MessageActivity;
import cn.garsatec.com.animalhusbandry.activity.NickNameActivity;
import cn.garsatec.com.animalhusbandry.activity.PhotoEditActivity;
import cn.garsatec.com.animalhusbandry.api.AnimalApi;
import cn.garsatec.com.animalhusbandry.model.BaseResponse;
import cn.garsatec.com.animalhusbandry.model.ContentResponse;
import cn.garsatec.com.animalhusbandry.model.LoginResponse;
import cn.garsatec.com.animalhusbandry.util.BitmapUtils;
import cn.garsatec.com.animalhusbandry.util.FileUtils;
import cn.garsatec.com.animalhusbandry.util.ThreadUtils;

import com.bumptech.glide.Glide;
import com.king.base.BaseActivity;
import com.king.base.BaseFragment;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import mikehhuang.com.common_lib.android.view.CustomDialog;
import mikehhuang.com.common_lib.common.utils.JsonUtil;
import mikehhuang.com.common_lib.common.utils.LogUtil;

public class MyFragment extends BaseFragment implements View.OnClickListener, HttpOnNextListener {
    private Uri imageUri;
    private File cameraFile; //拍照所得的文件
    /**
     * Written by the worker thread in onActivityResult and read later by the handler's message 0,
     * so it holds the most recently compressed avatar.
     */
    private File compressedFile;

    private ImageView headImage;
    private TextView nameText,phoneText;
    private AnimalApi presenter;
    private LoginResponse loginData;
    /**
     * Last gallery selection, fed back as "default_list" so the selector opens with it
     * preselected.
     */
    private ArrayList<String> selectedImages;

    /**
     * The handler uses the looper of the thread that created the fragment, so the worker thread
     * and onNext can queue the upload steps through it. Message 0 uploads the compressed avatar,
     * and message 2 pushes the user info after the server returns the avatar URL.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // If saving the bytes produced no file, nothing is uploaded.
                    if(compressedFile!=null){
                        presenter.updateHeadImage(compressedFile);
                    }
                    break;
                case 2:
                    // The whole cached userInfo, which now holds the new avatar URL in attr7, is
                    // serialised to JSON. Its string id is parsed to an int for the call.
                    presenter.updateUserInfo(Integer.valueOf(loginData.content.userInfo.id),
                            JsonUtil.toJson(loginData.content.userInfo));
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initUI() {
        initBarStyle();
        initTitleBar();
        headImage=findView(R.id.iv_user_head);
        nameText=findView(R.id.tv_user_name);
        phoneText=findView(R.id.tv_user_phone);

    }

    @Override
    public void initData() {
        // Passing this fragment as the listener routes every API result to onNext/onError below.
        presenter=new AnimalApi(this,(BaseActivity) getActivity());
        loginData= (LoginResponse) AnimalApp.commonHelper.get("loginData") ;
        // With no cached login data the views keep their layout defaults.
        if(loginData!=null){
            nameText.setText(loginData.content.userInfo.name);
            phoneText.setText(loginData.content.userInfo.username);
            // attr7 holds the avatar URL, the same field onNext fills after an upload.
            if(loginData.content.userInfo.attr7!=null)
            Glide.with(this).load(loginData.content.userInfo.attr7).into(headImage);

        }
    }

    @Override
    public void addListeners() {

        setOnClickListener(R.id.tv_quit, this);
        setOnClickListener(R.id.textSetting, this);
        setOnClickListener(R.id.tv_feedback, this);
        setOnClickListener(R.id.iv_user_head, this);
        setOnClickListener(R.id.tv_message, this);
        // tv_setting opens the same avatar sheet as tapping the avatar itself.
        setOnClickListener(R.id.tv_setting,this);
        setOnClickListener(R.id.tv_modify_pw,this);
        setOnClickListener(R.id.tv_nickname,this);
    }

    private void initBarStyle() {

    }


    private void initTitleBar() {
        TextView backText = findView(R.id.iv_leftButton);
        backText.setVisibility(View.GONE);
        TextView title = findView(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.my);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_user_head:
                showAvatarDialog();

                break;
            case R.id.tv_feedback:
                startActivity(FeedbackActivity.class);
                break;
            case R.id.tv_message:
                startActivity(MessageActivity.class);
                break;
            case R.id.tv_setting:
                showAvatarDialog();
                break;
            case R.id.tv_quit:

                showExitDialog();
                break;
            case R.id.tv_modify_pw:
                Intent intent=new Intent(getContext(),ForgetActivity.class);
                intent.putExtra("intoType","1");
                startActivity(intent);
                break;
            case R.id.tv_nickname:
                Intent nicknameIntent=new Intent(getContext(),NickNameActivity.class);
                nicknameIntent.putExtra("nickname",nameText.getText().toString().trim());
                // The nickname returns in onActivityResult under BaseActivity.REQUEST_CODE.
                startActivityForResult(nicknameIntent,BaseActivity.REQUEST_CODE);
                break;
        }
    }

    /**
     * Both the camera and gallery options require CAMERA and WRITE_EXTERNAL_STORAGE. The sheet is
     * dismissed only once they are granted, so a refusal leaves it open.
     */
    private void showAvatarDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        View contentView = View.inflate(getActivity(), R.layout.bottom_sheets_layout, null);
        contentView.findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) getActivity()).requestPermissions(new BaseActivity.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        openCamera();
                        dialog.dismiss();
                    }
                }, R.string.cameraPermission, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
        contentView.findViewById(R.id.tv_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) getActivity()).requestPermissions(new BaseActivity.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        openGallery();
                        dialog.dismiss();
                    }
                }, R.string.cameraPermission, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        dialog.show();
    }

    /**
     * The gallery and the crop screen share request code 20, so onActivityResult tells them apart
     * by result code: RESULT_OK for a selection, 3 for a crop.
     */
    private void openGallery() {
        // 打开相册
        Intent intent = new Intent(getContext(), MultiImageSelectorActivity.class);
        // whether show camera
        intent.putExtra("show_camera", true);
        // max select image amount
        intent.putExtra("max_select_count", 1);
        // select mode (single)
        intent.putExtra("select_count_mode", 0);
        // default select images (support array list)
        if (selectedImages != null && selectedImages.size() > 0) {
            intent.putExtra("default_list", selectedImages);
        }
        intent.putExtra("type", 1);
        startActivityForResult(intent, 20);
    }


    /**
     * Confirming clears isFirstLogin, re-caches loginData and starts LoginActivity in a fresh
     * task, which drops every activity on the back stack.
     */
    public void showExitDialog() {
        View viewDialog = View.inflate(getActivity(), R.layout.dialog_exit, null);
        final CustomDialog dialog = new CustomDialog(this
                .getActivity(), 0, 0, viewDialog, R.style.ExitDialogTheme);
        viewDialog.findViewById(R.id.dialog_exit_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        viewDialog.findViewById(R.id.dialog_exit_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                loginData.isFirstLogin=false;
                AnimalApp.commonHelper.put("loginData",loginData);
                Intent intent = new Intent(getContext(), LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

            }
        });
        dialog.show();
    }


    /**
     * 打开相机拍照
     */
    private void openCamera() {
        // Proceeds only if some app can handle image capture and the temporary file was actually
        // created. Otherwise nothing happens and no result arrives.
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断是否有相机应用
        if (captureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // 创建临时文件
            try {
                cameraFile = me.nereo.multi_image_selector.utils.FileUtils.createTmpFile(getContext());
            } catch (IOException e) {
                e.printStackTrace();
            }
            // 将临时文件添加到拍照Intent中（保存拍照后的结果）
            if (cameraFile != null && cameraFile.exists()) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                    startActivityForResult(captureIntent, 1000);
                } else {
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, cameraFile.getAbsolutePath());
                    Uri uri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(captureIntent, 1000);
                }

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20) {
            // 11111 is the selector's error code, reported with a toast saying the phone camera
            // could not be called.
            if (resultCode == 11111) {
                showToast("调用手机相机出错！");
                return;

            }
            if (resultCode == Activity.RESULT_OK) {
                // Get the result list of select image paths
                selectedImages = data.getStringArrayListExtra("select_result");
                Intent intent = new Intent(getContext(), PhotoEditActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // 保存当前操作类型
                intent.putExtra("imagePath", selectedImages.get(0));
                intent.putExtra("cropMode", "2");
                // The crop comes back under request 20 with result code 3.
                startActivityForResult(intent, 20);
            }else if (resultCode == 3) {
                // The crop screen returns the cropped image URI. It is shown at once so the worker
                // thread below can read the bitmap from the view.
                imageUri = data.getData();
                headImage.setImageURI(imageUri);

                ThreadUtils.runInThread(new Runnable() {
                    @Override
                    public void run() {
                        BitmapDrawable bd = (BitmapDrawable) headImage.getDrawable();
                        // The full bitmap is first saved to compressedFile as is, so a small image
                        // is uploaded without further work.
                        compressedFile= FileUtils.saveBytesToFile(BitmapUtils.bitmapToBytes(bd.getBitmap()));

                        // This counts the in-memory size in KB, not the file size. For example, a
                        // 1080x1080 bitmap at 4 bytes per pixel is 4,665,600 / 1024 = 4556 KB,
                        // which exceeds 300, so the image is recompressed.
                        int size = bd.getBitmap().getByteCount()/1024;
                        System.out.println("-------------bitmap size-------------" + size );
                        if(size>300){
                            // The call gets a third of the width and height (360x360 in the
                            // example) and a limit of 200*1024 = 204800 bytes. The result then
                            // overwrites compressedFile, so the upload sends the smaller image.
                            byte[] bytes= BitmapUtils.compressToSize(compressedFile.getAbsolutePath(),bd.getBitmap().getWidth()/3,bd.getBitmap().getHeight()/3,200*1024);
                            System.out.println("-------------bitmap size compress ok-------------" + bytes.length/1024 );
                            Bitmap bitmap=BitmapUtils.bytesToBitmap(bytes);
                            BitmapUtils.saveBitmap(bitmap,compressedFile);
                            System.out.println("-------------bitmap size compress save ok-------------" + compressedFile.length()/1024 );

                        }
                        // The upload is handed back through the handler rather than started from
                        // this worker thread.
                        handler.sendEmptyMessage(0);
                    }
                });



            }
        } else if (requestCode == 1000) {
            // A camera shot goes through the same crop screen as a gallery pick. It uses the file
            // that openCamera told the camera to write.
            if (resultCode == Activity.RESULT_OK && cameraFile != null) {
                // 获取拍照得到的图片的路径
                Intent intent = new Intent(AnimalApp.appContext, PhotoEditActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // 保存当前操作类型
                intent.putExtra("imagePath", cameraFile.getAbsolutePath());
                intent.putExtra("cropMode", "2");
                startActivityForResult(intent, 20);
            }
        }else if(requestCode == BaseActivity.REQUEST_CODE){
            if(resultCode== BaseActivity.RESULT_OK){
                String nickname=data.getStringExtra("nickname");
                // An empty nickname is ignored. Otherwise the new name goes to the view and the
                // cache; nothing is sent to the server here.
                if(!TextUtils.isEmpty(nickname)){
                    nameText.setText(nickname);
                    loginData.content.userInfo.name=nickname;
                    AnimalApp.commonHelper.put("loginData",loginData);
                }
            }
        }
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued upload or user-info message so it does not run after the fragment is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onNext(String result, String method) {
        LogUtil.logWithTag("-----------", result);
        // Every response is first read as the generic envelope; on failure only the server message
        // is shown. Of the successful results, only "updateHeadImage" is acted on.
        BaseResponse baseResponse = JsonUtil.fromJson(result, BaseResponse.class);
        if (!baseResponse.success) {
            showToast(baseResponse.message);
        } else {
            switch (method) {
                case "updateHeadImage":
                    ContentResponse contentResponse = JsonUtil.fromJson(result, ContentResponse.class);
                    // The response content is the new avatar URL. It is cached and then sent to
                    // the server with the rest of userInfo through message 2.
                    loginData.content.userInfo.attr7=contentResponse.content;
                    AnimalApp.commonHelper.put("loginData",loginData);
                    handler.sendEmptyMessage(2);

                    break;

            }
        }
    }

    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e, String method) {
        showToast(e.getMessage());
    }
}
