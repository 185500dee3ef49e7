// Stand-in for PictureSelector 1.x com.luck.picture.lib.model.PictureConfig: opens the picker screen
// (PictureSelectorActivity), which hands the chosen files to the callback, and the preview screen (PicturePreviewActivity).
package com.luck.picture.lib.model;

import android.content.Context;
import android.content.Intent;

import com.luck.picture.lib.PicturePreviewActivity;
import com.luck.picture.lib.PictureSelectorActivity;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class PictureConfig {

    public interface OnSelectResultCallback {

        void onSelectResult(List<LocalMedia> resultList);
    }

    private static PictureConfig instance;
    private FunctionConfig config = new FunctionConfig();
    private OnSelectResultCallback resultCallback;

    public static void init(FunctionConfig config) {
        getInstance().config = config;
    }

    public static PictureConfig getInstance() {
        if (instance == null) {
            instance = new PictureConfig();
        }
        return instance;
    }

    public void openPhoto(Context context, OnSelectResultCallback callback) {
        resultCallback = callback;
        ArrayList<String> selected = new ArrayList<>();
        for (LocalMedia media : config.selectMedia) {
            selected.add(media.getPath());
        }
        Intent intent = new Intent(context, PictureSelectorActivity.class);
        intent.putExtra("type", config.type);
        intent.putExtra("span_count", config.spanCount);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, config.showCamera);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, config.maxSelectNum);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, config.maxSelectNum > 1 ? MultiImageSelectorActivity.MODE_MULTI : 0);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, selected);
        context.startActivity(intent);
    }

    /** called by the picker screen with the chosen files */
    public void onResult(List<LocalMedia> resultList) {
        if (resultCallback != null) {
            resultCallback.onSelectResult(resultList);
        }
    }

    public void externalPicturePreview(Context context, int position, List<LocalMedia> mediaList) {
        ArrayList<String> paths = new ArrayList<>();
        int[] types = new int[mediaList.size()];
        for (int i = 0; i < mediaList.size(); i++) {
            paths.add(mediaList.get(i).getPath());
            types[i] = mediaList.get(i).getType();
        }
        Intent intent = new Intent(context, PicturePreviewActivity.class);
        intent.putStringArrayListExtra("paths", paths);
        intent.putExtra("types", types);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }
}
