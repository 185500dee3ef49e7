// Stand-in for PictureSelector 1.x's LocalMedia (com.yalantis.ucrop.entity.LocalMedia, obfuscated as
// com.yalantis.ucrop.b.a_2): one file chosen in the picker. The stand-in's picker does not compress, so no compressed copy.
package com.yalantis.ucrop.b;

public class a_2 {

    private final String path;
    private final int type;

    public a_2(String path, int type) {
        this.path = path;
        this.type = type;
    }

    /** getType: 1 图片, 2 视频 */
    public int f() {
        return type;
    }

    /** getPath */
    public String g() {
        return path;
    }

    /** isCompressed */
    public boolean c() {
        return false;
    }

    /** getCompressPath */
    public String d() {
        return null;
    }
}
