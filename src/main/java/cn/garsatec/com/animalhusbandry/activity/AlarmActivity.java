/*
 * Shows disease alerts on a Baidu map and in a list, and marks the device's own position. initUI
 * centers the map on fixed coordinates, starts the shared location helper and requests alerts.
 * Each network or offline location fix is smoothed against recent fixes in buildLocationBundle and
 * posted to locationHandler. That handler drops a marker, centers the map on it and stops
 * locating, so one delivered fix ends tracking. The alert reply fills alarms, and markerHandler
 * then builds the list adapter and one severity-coloured marker per alert.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.AnimalApp;
import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.adapter.AlarmAdapter;
import cn.garsatec.com.animalhusbandry.api.AnimalApi;
import cn.garsatec.com.animalhusbandry.location.LocationHelper;
import cn.garsatec.com.animalhusbandry.location.SpeedWeights;
import cn.garsatec.com.animalhusbandry.model.BaseResponse;
import cn.garsatec.com.animalhusbandry.model.DiseaseAlertResponse;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.king.base.BaseActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import mikehhuang.com.common_lib.common.utils.JsonUtil;
import mikehhuang.com.common_lib.common.utils.LogUtil;

public class AlarmActivity extends BaseActivity implements com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener {

    private MapView mapView = null;
    private BaiduMap baiduMap;
    private ListView alarmListView;
    private List<DiseaseAlertResponse.DiseaseAlert> alarms;
    private LocationHelper locationService;

    AlarmAdapter alarmAdapter;
    AnimalApi dataRequest;

    /**
     * One stored fix with the wall-clock time in milliseconds when it was recorded, used as speed
     * history.
     */
    class LocationRecord {
        BDLocation location;
        long timestamp;
    }

    /**
     * Newest fixes are at the end. buildLocationBundle removes from the front, so before a speed
     * step at most five records are summed.
     */
    private LinkedList<LocationRecord> recentLocations = new LinkedList<>();


    @Override
    public void initUI() {
        setContentView(R.layout.locationfilter);

        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        //定义地图状态
        LatLng cenpt = new LatLng(30.663791, 104.072810);
        // Starts at zoom 5 around a fixed point until the first location fix recenters the map.
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(cenpt)
                .zoom(5.0f)
                .build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        //改变地图状态
        baiduMap.setMapStatus(mMapStatusUpdate);

        // The location helper belongs to the application object, so settings made here apply to
        // the shared helper.
        locationService = ((AnimalApp) getApplication()).locationHelper;
        LocationClientOption mOption = locationService.createDefaultOption();
        mOption.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);//设置定位模式
        mOption.setCoorType("bd09ll");
        locationService.setOption(mOption);

        // The listener is registered before start so the first fix is delivered to it; onDestroy
        // removes it again.
        locationService.registerListener(locationListener);
        locationService.start();

        // The reply arrives in onNext, which fills alarms, so alarms must already have been
        // created by initData.
        dataRequest = new AnimalApi(AlarmActivity.this, this);
        dataRequest.getAlarm();

        initListView();
        initToolbar();

    }

    @Override
    public void initData() {
        alarms = new ArrayList<>();

    }

    @Override
    public void addListeners() {
        alarmListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AlarmActivity.this, AlarmDetailActivity.class);
                // Copies a one-element sublist into a new ArrayList, so the extra holds just the
                // tapped alert as its own list.
                intent.putExtra("alarm", new ArrayList<>(alarms.subList(position, position + 1)));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed before stopping, so the shared helper keeps no reference to this
        // activity.
        locationService.unregisterListener(locationListener); //注销掉监听
        locationService.stop(); //停止定位服务
        mapView.onDestroy();
    }

    /**
     * onResume, onPause and onDestroy each pass the activity lifecycle on to the MapView, as the
     * Baidu map SDK requires.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    private void initListView() {
        alarmListView = findView(R.id.list_view);

    }
    /**
     * Reads the fix and its "iscalculate" flag from the bundle built in buildLocationBundle.
     */
    private Handler locationHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                BDLocation location = msg.getData().getParcelable("loc");
                int iscalc = msg.getData().getInt("iscalculate");

                if(location!=null){
                    LatLng mLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    BitmapDescriptor bitmap = null;
                    if(iscalc==0){ //定位数据
                        bitmap = BitmapDescriptorFactory
                                .fromResource(R.drawable.icon_openmap_focuse_mark);
                    }else{         //计算的数据
                        bitmap = BitmapDescriptorFactory
                                .fromResource(R.drawable.icon_openmap_focuse_mark);
                    }
                    OverlayOptions option = new MarkerOptions().position(mLatLng).icon(bitmap);
                    baiduMap.addOverlay(option);

                    // The map recenters on the new marker, and stopping the helper afterwards
                    // means later fixes draw no more markers.
                    MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(mLatLng);
                    baiduMap.setMapStatus(msu);
                    locationService.stop();
                }

            } catch (Exception e) {

            }

        };
    };

    /**
     * 组装百度定位服务返回的数据
     */
    private Bundle buildLocationBundle(BDLocation location) {

        // Stores each fix in recentLocations. It returns "iscalculate" 0 for a raw fix and 1 when
        // the fix was averaged with the previous one.
        Bundle bundle = new Bundle();
        // The first two fixes are stored unchanged, since a speed estimate needs existing history
        // to compare against.
        if (recentLocations.isEmpty() || recentLocations.size() < 2) {
            LocationRecord record = new LocationRecord();
            record.location = location;
            record.timestamp = System.currentTimeMillis();
            bundle.putInt("iscalculate", 0);
            recentLocations.add(record);
        } else {

            // Dropping the oldest record when there are six keeps the loop below to five entries,
            // which index SpeedWeights.weights 0 to 4.
            if (recentLocations.size() > 5) {
                recentLocations.removeFirst();
            }
            double speed = 0.0f;
            for (int i = 0; i <recentLocations.size(); i++) {

                // For each record, the distance to the new fix is divided by the milliseconds
                // elapsed, then by 1000, and scaled by that record's weight. For example, 10 m in
                // 2000 ms gives 0.000005 times the weight.
                speed += (com.baidu.mapapi.utils.DistanceUtil.getDistance(new LatLng(
                        recentLocations.get(i).location.getLatitude(), recentLocations
                                .get(i).location.getLongitude()), new LatLng(
                        location.getLatitude(), location.getLongitude()))
                        /(System.currentTimeMillis()-recentLocations.get(i).timestamp))/1000*SpeedWeights.weights[i];

            }

            // 加权速度落在此区间时，取与上次位置的中点
            if (speed > 0.00000999 && speed < 0.00005) {
                // The passed BDLocation is changed in place, so the same averaged object is later
                // put in the bundle and stored in history. For example, longitudes 104.00 and
                // 104.02 give 104.01.
                location.setLongitude((location.getLongitude() +recentLocations.get(recentLocations.size()-1).location.getLongitude())/2);
                location.setLatitude((location.getLatitude() + recentLocations.get(recentLocations.size()-1).location.getLatitude())/2);
                bundle.putInt("iscalculate", 1);
            } else {
                bundle.putInt("iscalculate", 0);
            }


            // The current fix, averaged or not, becomes the newest history entry for the next
            // speed estimate.
            LocationRecord record = new LocationRecord();
            record.location = location;// 定位的经纬度
            record.timestamp = System.currentTimeMillis();// 定位的时间
            recentLocations.add(record); //本次计算的经纬径赋值给上次
        }
        return bundle;
    }

    BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only network and offline fixes pass this check; every other location type is dropped
            // without drawing.
            if (null != location
                    && (location.getLocType() == BDLocation.TypeNetWorkLocation
                    || location.getLocType() == BDLocation.TypeOffLineLocation)) {
                Message locMsg = locationHandler.obtainMessage();
                Bundle locData;
                locData = buildLocationBundle(location);

                if (locData != null) {
                    // The fix is added to the bundle after smoothing, so the handler draws the
                    // averaged position when one was calculated.
                    locData.putParcelable("loc", location);
                    locMsg.setData(locData);
                    locationHandler.sendMessage(locMsg);
                }
            }
        }
    };

    /**
     * A failed reply shows its message and leaves alarms untouched.
     */
    @Override
    public void onNext(String result, String method) {
        LogUtil.log("-----method-------->" + method + "______result_______----->" + result);
        BaseResponse response = JsonUtil.fromJson(result, BaseResponse.class);
        if(!response.success) {
            showToast(response.message);
            return;
        }

        switch (method) {
            case "getAlarm":
                DiseaseAlertResponse alarmResponse = JsonUtil.fromJson(result, DiseaseAlertResponse.class);
                if(alarmResponse.content != null) {
                    // The list is cleared and refilled rather than replaced, so the same alarms
                    // instance stays shared with the click listener.
                    alarms.clear();
                    for(DiseaseAlertResponse.DiseaseAlert item: alarmResponse.content) {
                        alarms.add(item);
                    }
                    // Drawing is handed to markerHandler, so the adapter and overlays are created
                    // on the thread that built the activity.
                    markerHandler.sendEmptyMessage(0);
                }
                break;
        }
    }

    /**
     * A new adapter is set on every call, and one marker is added per alert without removing
     * earlier overlays.
     */
    private void drawAlarmMarkers() {
        alarmAdapter = new AlarmAdapter(this, alarms);
        alarmListView.setAdapter(alarmAdapter);

        List<OverlayOptions> markers = new ArrayList<>();
        for(int i=0; i<alarms.size(); i++) {
            // Coordinates come as strings and are parsed as float, so they keep about seven
            // significant digits.
            LatLng latLng = new LatLng(Float.parseFloat(alarms.get(i).latitude),
                    Float.parseFloat(alarms.get(i).longitude));
            BitmapDescriptor bitmap = null;
            // Severity "1" maps to a red flag, "2" to yellow, "3" to green and "4" to red_icon.
            // Any other value uses the default focus mark.
            if(alarms.get(i).severity.equals("1")) {
                bitmap = BitmapDescriptorFactory
                        .fromResource(R.drawable.flag_red);
            } else if(alarms.get(i).severity.equals("2")) {
                bitmap = BitmapDescriptorFactory
                        .fromResource(R.drawable.flag_yellow);
            } else if(alarms.get(i).severity.equals("3")) {
                bitmap = BitmapDescriptorFactory
                        .fromResource(R.drawable.flag_green);
            } else if(alarms.get(i).severity.equals("4")) {
                bitmap = BitmapDescriptorFactory
                        .fromResource(R.drawable.red_icon);
            } else {
                bitmap = BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_openmap_focuse_mark);
            }

            OverlayOptions option = new MarkerOptions()
                    .position(latLng)
                    .icon(bitmap);

            markers.add(option);
        }

        // All markers are added in one batch after the loop.
        baiduMap.addOverlays(markers);
    }

    private Handler markerHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 0) {
                drawAlarmMarkers();
            }
        }

    };

    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e, String method) {

    }

    /**
     * The back button finishes the activity, and the title shows the warning string.
     */
    private void initToolbar() {
        TextView leftButton = findView(R.id.iv_leftButton);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        leftButton.setVisibility(View.VISIBLE);

        TextView title = findView(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.warning);
    }

}
