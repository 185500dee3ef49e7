package mikehhuang.com.common_lib.common.utils;

import android.content.Context;

/**
 * 单位转换
 */
public class DensityUtil {

    /**
     * dp 转 px
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
