// Stand-in for the Baidu location SDK's LocationClientOption: the options the app sets on its
// LocationClient. The mode, scan span and the address, describe, poi and altitude flags
// are honoured; the others have no effect here.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving
    }

    LocationMode locationMode;
    int scanSpan;
    boolean isNeedAddress;
    boolean isNeedLocationDescribe;
    boolean isNeedLocationPoiList;
    boolean isNeedAltitude;

    /** setLocationMode */
    public void a(LocationMode mode) {
        locationMode = mode;
    }

    /** setCoorType; the stand-in reports the coordinates LocationManager gives, unconverted */
    public void a(String coorType) {
    }

    /** setScanSpan (ms); under 1000 means one report per start */
    public void a(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /** setIsNeedAddress */
    public void a(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    /** setLocationNotify */
    public void b(boolean locationNotify) {
    }

    /** setNeedDeviceDirect */
    public void c(boolean needDeviceDirect) {
    }

    /** setIsNeedLocationDescribe */
    public void d(boolean isNeedLocationDescribe) {
        this.isNeedLocationDescribe = isNeedLocationDescribe;
    }

    /** setIsNeedAltitude */
    public void e(boolean isNeedAltitude) {
        this.isNeedAltitude = isNeedAltitude;
    }

    /** setIsNeedLocationPoiList */
    public void f(boolean isNeedLocationPoiList) {
        this.isNeedLocationPoiList = isNeedLocationPoiList;
    }

    /** SetIgnoreCacheException */
    public void g(boolean ignoreCacheException) {
    }

    /** setIgnoreKillProcess */
    public void h(boolean ignoreKillProcess) {
    }
}
