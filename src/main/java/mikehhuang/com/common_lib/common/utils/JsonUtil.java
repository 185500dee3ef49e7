package mikehhuang.com.common_lib.common.utils;

import com.google.gson.Gson;

/**
 * Json 工具类（Gson）
 */
public class JsonUtil {

    private static final Gson gson = new Gson();

    /**
     * json 字符串转对象
     *
     * @param json
     * @param clazz
     * @return
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * 对象转 json 字符串
     *
     * @param object
     * @return
     */
    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
