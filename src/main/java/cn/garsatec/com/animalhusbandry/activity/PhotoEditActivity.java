/*
 * Lets the user crop one local image and returns the cropped file to the caller. initUI sets up
 * the title bar and picks the crop shape from the "cropMode" extra. initData then loads the file
 * named by the "imagePath" extra into the crop view. Tapping the right title button shows a
 * progress dialog and starts a crop whose result is written to a timestamped file in the cache
 * directory. The save callback hands that file's Uri back with result code 3 and closes the
 * screen, while the error callbacks only dismiss the dialog.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.R;

import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;
import com.king.base.BaseActivity;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

import mikehhuang.com.common_lib.common.utils.LogUtil;

public class PhotoEditActivity extends BaseActivity {

    /**
     * Looked up in initViews, so loadImage and cropAndSave rely on initUI having run first.
     */
    private CropImageView cropImageView;
    /**
     * Created lazily on the first save tap and reused afterwards; the callbacks check it for null
     * before dismissing it.
     */
    private ProgressDialog progressDialog;
    private String demoImageUrl = "https://p.upyun.com/docs/cloud/demo.jpg!/format/webp";

    @Override
    public void initUI() {
        setContentView(R.layout.activity_photo_edit);
        initViews();
    }

    @Override
    public void initData() {
        loadImage();
    }

    @Override
    public void addListeners() {

    }

    /**
     * Only the first call builds the dialog, so later save taps reshow the same instance.
     */
    private void showProgressDialog(Activity activity) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(true);
        }
        progressDialog.show();
    }

    private void initViews() {
        findView(R.id.iv_leftButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findView(R.id.tv_leftButton).setVisibility(View.GONE);
        findView(R.id.iv_rightButton).setVisibility(View.GONE);
        TextView rightButton=findView(R.id.tv_rightButton);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(R.string.save);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog(PhotoEditActivity.this);
                cropAndSave();
            }
        });

        cropImageView = findView(R.id.cropImageView);
        // "1" selects a 16:9 frame, "2" a circle and any other non-empty value a free frame; when
        // the extra is absent or empty the view keeps its own default mode.
        String cropMode=getIntent().getStringExtra("cropMode");
        if(!TextUtils.isEmpty(cropMode))
        {
            if(cropMode.equals("1"))
            {
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
            }else if(cropMode.equals("2"))
            {
                cropImageView.setCropMode(CropImageView.CropMode.CIRCLE);
            }else
            {
                cropImageView.setCropMode(CropImageView.CropMode.FREE);
            }

        }
    }

    private void loadImage() {
        String imagePath = getIntent().getStringExtra("imagePath");
        LogUtil.logWithTag("--------imagePath----",imagePath);
        // An empty or absent path leaves the crop view without an image.
        if (!TextUtils.isEmpty(imagePath)) {
            cropImageView.setImageURI(Uri.fromFile(new File(imagePath)));
        }
    }

    // 保存剪切的图片
    private final LoadCallback loadCallback = new LoadCallback() {
        @Override
        public void onError() {
        }
    };

    private final CropCallback cropBitmapCallback = new CropCallback() {
        @Override
        public void onSuccess(Bitmap bitmap) {

        }

        @Override
        public void onError() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

    };

    /**
     * The caller receives the output Uri as the intent data together with result code 3, so
     * callers must check for that code rather than RESULT_OK.
     */
    private final SaveCallback saveCallback = new SaveCallback() {
        @Override
        public void onSuccess(Uri outputUri) {
            Intent intent = new Intent();
            intent.setData(outputUri);
            setResult(3, intent);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            PhotoEditActivity.this.finish();
        }

        @Override
        public void onError() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

    };

    /**
     * The Uri built here is the file that the save callback later reports back to the caller.
     */
    public void cropAndSave() {
        cropImageView.startCrop(buildOutputUri(), cropBitmapCallback, saveCallback);
    }

    /**
     * The name is the current time as yyyyMMdd_HHmmss followed by "cropped", with no extension.
     * Two saves within the same second therefore produce the same file name in the cache
     * directory.
     */
    public Uri buildOutputUri() {
        String name = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA))
                + "cropped";
        return Uri.fromFile(new File(getCacheDir(), name));
    }

}
