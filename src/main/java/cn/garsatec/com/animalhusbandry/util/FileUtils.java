/*
 * Writes a byte array as a time-stamped .jpg file in an iwith folder on external storage and
 * returns that File, or null when writing fails.
 */
package cn.garsatec.com.animalhusbandry.util;

import android.os.Environment;
import android.text.format.DateFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

import mikehhuang.com.common_lib.common.utils.LogUtil;

public class FileUtils {

        /**
         * Evaluated once, when the class loads.
         */
        public static String savePath = Environment.getExternalStorageDirectory() + "/iwith/";

        public static File saveBytesToFile(byte[] photoData) {
            Environment.getExternalStorageState();

            FileOutputStream fos = null;
            try {
                File dir = new File(savePath);
                if (!dir.exists()) {     //判断文件目录是否存在
                    dir.mkdirs();
                }
                new DateFormat();
                // Names resolve only to the second, so two saves within one second get the same
                // name, and the delete below lets the later file overwrite the earlier.
                String photoName = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                LogUtil.info("filename---1--->:", photoName + "");

                File jpgFile = new File(savePath, photoName);
                if (jpgFile.exists()) {
                    jpgFile.delete();
                }

                LogUtil.info("绝对路径问题：", "jpgFile.getAbsolutePath()-----》：" + jpgFile.getAbsolutePath());
                fos = new FileOutputStream(jpgFile);
                fos.write(photoData);
                // The finally block closes the stream on both paths; an IOException is logged and
                // null is returned.
                return jpgFile;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }


}
