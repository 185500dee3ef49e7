// Stand-in for the Baidu map SDK's MarkerOptions: a marker at a point; MapView draws it as a dot.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {

    LatLng position;

    /** position */
    public MarkerOptions a(LatLng position) {
        this.position = position;
        return this;
    }

    /** icon: the marker is drawn as a dot all the same */
    public MarkerOptions a(BitmapDescriptor icon) {
        return this;
    }
}
