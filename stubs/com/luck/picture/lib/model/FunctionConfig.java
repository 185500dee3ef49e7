// Stand-in for PictureSelector 1.x com.luck.picture.lib.model.FunctionConfig: the picker's options.
package com.luck.picture.lib.model;

import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class FunctionConfig {

    int spanCount = 3;
    int maxSelectNum = 9;
    int type = 1;
    boolean showCamera = true;
    List<LocalMedia> selectMedia = new ArrayList<>();

    /** columns of the picker's grid */
    public void setImageSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    /** already chosen files, kept selected */
    public void setSelectMedia(List<LocalMedia> selectMedia) {
        this.selectMedia = selectMedia;
    }

    /** 1 picks a single file at the first tap */
    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    /** 1 图片, 2 视频 */
    public void setType(int type) {
        this.type = type;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    /** the stand-in's picker has no preview of its own (callers preview through PictureConfig) */
    public void setEnablePreview(boolean enable) {
    }

    /** as above */
    public void setPreviewVideo(boolean enable) {
    }

    /** the stand-in's picker does not crop (callers pass false) */
    public void setEnableCrop(boolean enable) {
    }

    /** the stand-in's picker does not compress (callers pass false) */
    public void setCompress(boolean enable) {
    }
}
