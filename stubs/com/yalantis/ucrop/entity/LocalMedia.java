// Stand-in for PictureSelector 1.x's LocalMedia (com.yalantis.ucrop.entity.LocalMedia): one file chosen in the picker.
// The stand-in's picker does not compress, so no compressed copy.
package com.yalantis.ucrop.entity;

public class LocalMedia {

    private final String path;
    private final int type;

    public LocalMedia(String path, int type) {
        this.path = path;
        this.type = type;
    }

    /** 1 图片, 2 视频 */
    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public boolean isCompressed() {
        return false;
    }

    public String getCompressPath() {
        return null;
    }
}
