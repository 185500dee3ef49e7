// Stand-in for the Baidu map SDK's BaiduMap: keeps the status and the overlays of a MapView,
// which redraws on each change.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    private final MapView view;
    MapStatus status = new MapStatus.Builder().build();
    final List<OverlayOptions> overlays = new ArrayList<>();

    BaiduMap(MapView view) {
        this.view = view;
    }

    /** The stand-in map has only the one look */
    public void setMapType(int mapType) {
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.applyTo(status);
        view.invalidate();
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
        view.invalidate();
    }

    public void addOverlays(List<OverlayOptions> options) {
        overlays.addAll(options);
        view.invalidate();
    }

    void clear() {
        overlays.clear();
        view.invalidate();
    }
}
