// Stand-in for the Baidu map SDK's MapStatusUpdateFactory.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdateFactory {

    /** newMapStatus */
    public static MapStatusUpdate a(MapStatus status) {
        return new MapStatusUpdate(status, null);
    }

    /** newLatLng */
    public static MapStatusUpdate a(LatLng target) {
        return new MapStatusUpdate(null, target);
    }
}
