// Stand-in for PictureSelector 1.x com.luck.picture.lib.model.PictureConfig (obfuscated as d.c_2): opens the picker screen
// (PictureSelectorActivity), which hands the chosen files to the callback, and the preview screen (PicturePreviewActivity).
package com.luck.picture.lib.d;

import android.content.Context;
import android.content.Intent;

import com.luck.picture.lib.PicturePreviewActivity;
import com.luck.picture.lib.PictureSelectorActivity;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class c_2 {

    /** OnSelectResultCallback */
    public interface a_2 {

        void a(List<com.yalantis.ucrop.b.a_2> resultList);
    }

    private static c_2 instance;
    private com.luck.picture.lib.d.a_2 config = new com.luck.picture.lib.d.a_2();
    private a_2 resultCallback;

    /** init */
    public static void a(com.luck.picture.lib.d.a_2 config) {
        a().config = config;
    }

    /** getInstance */
    public static c_2 a() {
        if (instance == null) {
            instance = new c_2();
        }
        return instance;
    }

    /** openPhoto */
    public void a(Context context, a_2 callback) {
        resultCallback = callback;
        ArrayList<String> selected = new ArrayList<>();
        for (com.yalantis.ucrop.b.a_2 media : config.selectMedia) {
            selected.add(media.g());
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
    public void onResult(List<com.yalantis.ucrop.b.a_2> resultList) {
        if (resultCallback != null) {
            resultCallback.a(resultList);
        }
    }

    /** externalPicturePreview */
    public void a(Context context, int position, List<com.yalantis.ucrop.b.a_2> mediaList) {
        ArrayList<String> paths = new ArrayList<>();
        int[] types = new int[mediaList.size()];
        for (int i = 0; i < mediaList.size(); i++) {
            paths.add(mediaList.get(i).g());
            types[i] = mediaList.get(i).f();
        }
        Intent intent = new Intent(context, PicturePreviewActivity.class);
        intent.putStringArrayListExtra("paths", paths);
        intent.putExtra("types", types);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }
}
