// Stand-in for the Baidu map SDK's MapView: no tiles, a plain view that draws the markers of its
// BaiduMap as dots, placed by a Mercator projection around the map's centre and zoom.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {

    private final BaiduMap map = new BaiduMap(this);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
        dotPaint.setColor(Color.RED);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onDestroy() {
        map.clear();
    }

    /** Nothing runs in the background to pause */
    public void onPause() {
    }

    public void onResume() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        double pixelsPerDegree = 256 * density * Math.pow(2, map.status.zoom) / 360;
        LatLng center = map.status.target;
        for (OverlayOptions overlay : map.overlays) {
            if (!(overlay instanceof MarkerOptions) || ((MarkerOptions) overlay).position == null) {
                continue;
            }
            LatLng position = ((MarkerOptions) overlay).position;
            float x = (float) (getWidth() / 2 + (position.longitude - center.longitude) * pixelsPerDegree);
            float y = (float) (getHeight() / 2 - (mercator(position.latitude) - mercator(center.latitude)) * pixelsPerDegree);
            canvas.drawCircle(x, y, 5 * density, dotPaint);
        }
    }

    private static double mercator(double latitude) {
        return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2)));
    }
}
