// Stand-in for the Baidu map SDK's BitmapDescriptorFactory.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    /** fromResource */
    public static BitmapDescriptor a(int resourceId) {
        return new BitmapDescriptor();
    }
}
