/*
 * Keeps Serializable values by key in a map and also writes each one as a Java-serialized file
 * under a common_helper folder in the app's files directory, so that get can read a value back
 * when the map lacks it. get(Context) builds a new instance on every call, so each map belongs to
 * one instance and only the files carry values between instances. put and get are synchronized on
 * the instance.
 */
package mikehhuang.com.common_lib.common.helper;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 按 key 保存可序列化对象：内存中缓存，同时写入应用私有目录，下次启动仍可读取
 */
public class CommonHelper {

    private static final String DIR_NAME = "common_helper";

    private final File dir;
    private final Map<String, Object> cache = new HashMap<>();

    private CommonHelper(Context context) {
        // Only the path is fixed here; put creates the folder the first time it writes.
        dir = new File(context.getApplicationContext().getFilesDir(), DIR_NAME);
    }

    public static CommonHelper get(Context context) {
        return new CommonHelper(context);
    }

    /**
     * 保存对象
     *
     * @param key
     * @param value
     */
    public synchronized void put(String key, Serializable value) {
        // The map is updated before the write, so this instance still returns the value even if
        // the file write fails.
        cache.put(key, value);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        ObjectOutputStream out = null;
        try {
            // The key is used as the file name, so a second put with the same key overwrites the
            // earlier file.
            out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)));
            out.writeObject(value);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 读取对象，没有则返回 null
     *
     * @param key
     * @return
     */
    public synchronized Object get(String key) {
        if (cache.containsKey(key)) {
            return cache.get(key);
        }
        // On a map miss it falls back to the file, and a value read from it is cached so later
        // gets skip the disk.
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            Object value = new ObjectInputStream(in).readObject();
            cache.put(key, value);
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            // A failed read or deserialization is printed and returned as null, the same answer as
            // a missing file.
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
