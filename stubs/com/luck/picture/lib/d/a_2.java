// Stand-in for PictureSelector 1.x com.luck.picture.lib.model.FunctionConfig (obfuscated as d.a_2): the picker's options.
package com.luck.picture.lib.d;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    int spanCount = 3;
    int maxSelectNum = 9;
    int type = 1;
    boolean showCamera = true;
    List<com.yalantis.ucrop.b.a_2> selectMedia = new ArrayList<>();

    /** setImageSpanCount: columns of the picker's grid */
    public void a(int spanCount) {
        this.spanCount = spanCount;
    }

    /** setSelectMedia: already chosen files, kept selected */
    public void a(List<com.yalantis.ucrop.b.a_2> selectMedia) {
        this.selectMedia = selectMedia;
    }

    /** setMaxSelectNum; 1 picks a single file at the first tap */
    public void c(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    /** setType: 1 图片, 2 视频 */
    public void b(int type) {
        this.type = type;
    }

    /** setShowCamera */
    public void b(boolean showCamera) {
        this.showCamera = showCamera;
    }

    /** setEnablePreview: the stand-in's picker has no preview of its own (callers preview through PictureConfig) */
    public void c(boolean enable) {
    }

    /** setPreviewVideo: as above */
    public void e(boolean enable) {
    }

    /** setEnableCrop: the stand-in's picker does not crop (callers pass false) */
    public void d(boolean enable) {
    }

    /** setCompress: the stand-in's picker does not compress (callers pass false) */
    public void a(boolean enable) {
    }
}
