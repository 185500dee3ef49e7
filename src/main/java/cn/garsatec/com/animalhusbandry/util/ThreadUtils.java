/*
 * Shares one Handler and starts a new, unpooled thread per runInThread call.
 */
package cn.garsatec.com.animalhusbandry.util;

import android.os.Handler;

public class ThreadUtils {

    public static Handler mainHandler= new Handler();

    public static void runInThread(Runnable runnable){
        new Thread(runnable).start();
    }

}
