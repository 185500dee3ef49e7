// Stand-in for the Baidu map SDK's MarkerOptions: a marker at a point; MapView draws it as a dot.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {

    LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /** The marker is drawn as a dot all the same */
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
