package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's BitmapDescriptorFactory.
 */
public class BitmapDescriptorFactory {

    /** fromResource */
    public static BitmapDescriptor a(int resourceId) {
        return new BitmapDescriptor();
    }
}
