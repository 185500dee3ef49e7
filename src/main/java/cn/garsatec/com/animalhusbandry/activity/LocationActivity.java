/*
 * Shows a location fix from the app-wide LocationHelper as a text report. onStart takes the helper
 * from AnimalApp, registers the listener and picks options from the "from" extra. It also wires
 * the button, which starts or stops locating according to its current label. Each received
 * location is formatted into a multi-line report; showLocation displays it and stops the helper,
 * so locating ends after the first displayed result. onStop unregisters the listener and stops the
 * helper.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.AnimalApp;
import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.location.LocationHelper;

import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.baidu.location.BDAbstractLocationListener;

public class LocationActivity extends Activity {

	/**
	 * Given a scrolling movement method, since the report can run longer than the view.
	 */
	private TextView resultText;
	/**
	 * Shared instance from AnimalApp, fetched in onStart, so it is null until the first onStart.
	 */
	private LocationHelper locationHelper;
	/**
	 * Its label also serves as state: the startlocation text means locating is idle.
	 */
	private Button toggleButton;



    /**
     * 显示定位结果并停止定位
     */
    public void showLocation(String str) {
        resultText.setText(str);
        // Stopping here means each started run shows only one report.
        locationHelper.stop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location);
        resultText = findViewById(R.id.textView1);
        resultText.setMovementMethod(ScrollingMovementMethod.getInstance());
        toggleButton = findViewById(R.id.addfence);


    }

    /**
     * Turns each callback from the location SDK into text; a null location is ignored.
     */
    private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                int locType=location.getLocType();
                // Server-error fixes return here without being displayed and without stopping the
                // helper.
                if (locType==BDLocation.TypeServerError){
                    return;
                }
                // Initial capacity of 256 characters; the buffer grows as the report is appended.
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                sb.append(location.getTime());
                sb.append("\nlocType : ");// 定位类型
                sb.append(location.getLocType());
                sb.append("\nlocType description : ");// *****对应的定位类型说明*****
                sb.append(location.getLocTypeDescription());
                sb.append("\nlatitude : ");// 纬度
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");// 经度
                sb.append(location.getLongitude());
                sb.append("\nradius : ");// 半径
                sb.append(location.getRadius());
                sb.append("\nCountryCode : ");// 国家码
                sb.append(location.getCountryCode());
                sb.append("\nCountry : ");// 国家名称
                sb.append(location.getCountry());
                sb.append("\ncitycode : ");// 城市编码
                sb.append(location.getCityCode());
                sb.append("\ncity : ");// 城市
                sb.append(location.getCity());
                sb.append("\nDistrict : ");// 区
                sb.append(location.getDistrict());
                sb.append("\nStreet : ");// 街道
                sb.append(location.getStreet());
                sb.append("\naddr : ");// 地址信息
                sb.append(location.getAddrStr());
                sb.append("\nUserIndoorState: ");// *****返回用户室内外判断结果*****
                sb.append(location.getUserIndoorState());
                sb.append("\nDirection(not all devices have value): ");
                sb.append(location.getDirection());// 方向
                sb.append("\nlocationdescribe: ");// 位置语义化信息
                sb.append(location.getLocationDescribe());
                sb.append("\nPoi: ");// POI信息
                // POI names are joined, each followed by ";". A null or empty list leaves the line
                // blank.
                if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                    for (int i = 0; i < location.getPoiList().size(); i++) {
                        Poi poi = location.getPoiList().get(i);
                        sb.append(poi.getName() + ";");
                    }
                }
                // Extra lines depend on the fix type: GPS adds speed, satellite count, altitude
                // and accuracy status.
                if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());// 速度
                    sb.append("\nsatellite : ");
                    sb.append(location.getSatelliteNumber());// 卫星数目
                    sb.append("\nheight : ");
                    sb.append(location.getAltitude());// 海拔高度
                    sb.append("\ngps status : ");
                    sb.append(location.getGpsAccuracyStatus());
                    sb.append("\ndescribe : ");
                    sb.append("gps定位成功");
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                    // Network fixes report altitude only when hasAltitude is true, then add the
                    // operator line.
                    if (location.hasAltitude()) {
                        sb.append("\nheight : ");
                        sb.append(location.getAltitude());
                    }
                    sb.append("\noperationers : ");// 运营商信息
                    sb.append(location.getOperators());
                    sb.append("\ndescribe : ");
                    sb.append("网络定位成功");
                } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                    sb.append("\ndescribe : ");
                    sb.append("离线定位成功，离线定位结果也是有效的");
                } else if (location.getLocType() == BDLocation.TypeServerError) {
                    sb.append("\ndescribe : ");
                    sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    sb.append("\ndescribe : ");
                    sb.append("网络不同导致定位失败，请检查网络是否通畅");
                } else if (location.getLocType() == BDLocation.TypeOffLineLocationNetworkFail) {
                    sb.append("\ndescribe : ");
                    sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                }
                showLocation(sb.toString());
            }
        }

    };

    @Override
    protected void onStop() {
        // Unregistering before stopping keeps the shared helper from calling this stopped
        // activity; it pairs with the registration in onStart.
        locationHelper.unregisterListener(locationListener);
        locationHelper.stop();
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();


        locationHelper = ((AnimalApp) getApplication()).locationHelper;

        locationHelper.registerListener(locationListener);

        // The "from" extra defaults to 0 when absent. A value of 0 applies a fresh default option,
        // 1 reapplies the helper's current option, and any other value leaves the option
        // unchanged.
        int type = getIntent().getIntExtra("from", 0);
        if (type == 0) {
            locationHelper.setOption(locationHelper.createDefaultOption());
        } else if (type == 1) {
            locationHelper.setOption(locationHelper.getOption());
        }

        // Reassigned on every onStart; each assignment replaces the previous listener.
        toggleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Compares against the current startlocation string, so the label and the helper's
                // state change together on each click.
                if (toggleButton.getText().toString()
                        .equals(getString(R.string.startlocation))) {
                    locationHelper.start();
                    toggleButton.setText(getString(R.string.stoplocation));
                } else {
                    locationHelper.stop();
                    toggleButton.setText(getString(R.string.startlocation));
                }
            }
        });
    }

}
