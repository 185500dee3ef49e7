/*
 * Wraps a Baidu LocationClient that the constructor builds with a cached default option. Callers
 * register BDAbstractLocationListener objects and then call start, and location results go to
 * those listeners. setOption stops a running client before swapping in new options, so start must
 * be called again afterwards. start and stop are guarded by isStarted and a per-instance lock.
 */
package cn.garsatec.com.animalhusbandry.location;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.BDAbstractLocationListener;

public class LocationHelper {

    /*
     * 声明百度地图定位客户端类
     * */
    private LocationClient locationClient = null;

    private LocationClientOption defaultOption;

    /**
     * Per-instance monitor that guards client creation, start and stop; registerListener and
     * setOption don't take it.
     */
    private Object lock = new Object();

    private LocationClientOption locationOption;

    /**
     * 获取定位客户端实例
     *
     * @param context
     */
    public LocationHelper(Context context) {
        // locationClient is an instance field, so it is always null here and each helper owns its
        // own client.
        synchronized (lock) {
            if (locationClient == null) {
                locationClient = new LocationClient(context);
                locationClient.setLocOption(createDefaultOption());
            }
        }
    }

    /**
     * 注册定位监听器
     *
     * @param listener
     */
    public boolean registerListener(BDAbstractLocationListener listener) {
        boolean isSuccess = false;
        // A null listener is ignored and reported as false; no duplicate check is made here.
        if (listener != null) {
            locationClient.registerLocationListener(listener);
            isSuccess = true;
        }
        return isSuccess;
    }


    /**
     * 取消定位监听器
     *
     * @param listener
     */
    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            locationClient.unRegisterLocationListener(listener);
        }
    }


    /**
     * 配置好本次定位可选参数
     *
     * @param option
     * @return
     */
    public boolean setOption(LocationClientOption option) {
        boolean isSuccess = false;
        if (option != null) {
            // A running client is stopped before the new options apply and is not restarted here.
            if (locationClient.isStarted()) {
                locationClient.stop();
            }
            this.locationOption = option;
            locationClient.setLocOption(option);
            isSuccess = true;
        }
        return isSuccess;
    }


    /**
     * 获取定位可选参数的配置对象
     *
     * @return
     */
    public LocationClientOption getOption() {
        // Returns only an option passed to setOption; it is null until then, even though the
        // default option is active.
        return this.locationOption;
    }

    /**
     * 获取默认的可选参数配置
     *
     * @return
     */
    public LocationClientOption createDefaultOption() {
        // Built once per helper and cached, so later calls return the same instance.
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
            //可选，设置定位模式为高精度
            defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            //可选，设置返回百度经纬度坐标系格式
            defaultOption.setCoorType("bd09ll");
            //可选，设置发起定位请求的间隔
            defaultOption.setScanSpan(3000);
            defaultOption.setIsNeedAddress(true);
            defaultOption.setIsNeedLocationDescribe(true);
            defaultOption.setNeedDeviceDirect(false);
            defaultOption.setLocationNotify(false);
            defaultOption.setIgnoreKillProcess(true);
            defaultOption.setIsNeedLocationDescribe(true);
            defaultOption.setIsNeedLocationPoiList(true);
            defaultOption.SetIgnoreCacheException(false);
            defaultOption.setIsNeedAltitude(false);
        }
        return defaultOption;
    }

    /**
     * 开启定位
     */
    public void start() {
        synchronized (lock) {
            // Calling start again while the client is running does nothing.
            if (locationClient != null && !locationClient.isStarted()) {
                locationClient.start();
            }
        }
    }


    /**
     * 停止定位
     */
    public void stop() {
        synchronized (lock) {
            if (locationClient != null && locationClient.isStarted()) {
                locationClient.stop();
            }
        }
    }
}
