package cn.garsatec.com.animalhusbandry.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import mikehhuang.com.common_lib.common.utils.LogUtil;

public class BitmapUtils {

    private static final String TAG = BitmapUtils.class.getSimpleName();

    /**
     * Bitmap 转 byte[]
     *
     * @param bitmap
     * @return
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * byte[] 转 Bitmap
     *
     * @param bytes
     * @return
     */
    public static Bitmap bytesToBitmap(byte[] bytes) {
        // Null or empty input returns null without calling the decoder.
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 保存图片到文件
     *
     * @param bitmap
     * @param file
     * @return
     */
    public static boolean saveBitmap(Bitmap bitmap, File file) {

        // A null bitmap returns false before any file is opened.
        if (bitmap == null) {
            return false;
        }
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Example: a 4000x3000 image with a 1000x1000 request gives ratios 4.0 and 3.0, so the result
     * is 3. The decoder may round this down to a power of two.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // Calculate ratios of height and width to requested height and width
            final float heightRatio = (float) height / (float) reqHeight;
            final float widthRatio = (float) width / (float) reqWidth;
            // Choose the smallest ratio as inSampleSize value, this will guarantee
            // a final image with both dimensions larger than or equal to the
            // requested height and width.
            inSampleSize = (int) Math.min(heightRatio, widthRatio);
        }
        // Keeps the result at least 1. If only one side exceeds its request, the smaller ratio can
        // truncate to 0. For example, 1200x800 against 1000x1000 gives ratios 1.2 and 0.8, so the
        // cast yields 0 and this returns 1.
        return Math.max(1, inSampleSize);
    }

    public static Bitmap decodeSampledBitmap(String imagePath, int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills in outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(imagePath, options);
    }

    /**
     * 压缩图片到byte[]
     *
     * @param imagePath 原图路径
     * @param reqWidth  最大宽度
     * @param reqHeight 最大高度
     * @param quality   图片清晰度 值范围【0 - 100】
     * @return
     */
    public static byte[] compressToBytes(String imagePath, int reqWidth, int reqHeight, int quality) {
        Bitmap bitmap = decodeSampledBitmap(imagePath, reqWidth, reqHeight);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The bitmap is recycled right after encoding and must not be used elsewhere.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        byte[] bytes = baos.toByteArray();
        bitmap.recycle();
        LogUtil.debug(TAG, "Bitmap compressed success, size: " + bytes.length);
        return bytes;
    }

    public static byte[] compressToSize(String imagePath, int reqWidth, int reqHeight, int bytesSize) {
        int quality = 100;
        byte[] bytes = compressToBytes(imagePath, reqWidth, reqHeight, quality);
        while (bytes.length > bytesSize && quality > 0) {
            // Quality steps are 100, 90, 81, 73, 66 and so on, truncating each time. The loop ends
            // at 0 even if the result is still too large. Each step decodes the file again.
            quality = (int) (quality / 1.1);
            bytes = compressToBytes(imagePath, reqWidth, reqHeight, quality);
        }
        return bytes;
    }



}
