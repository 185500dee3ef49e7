// Stand-in for the Baidu location SDK's LocationClient. A start reports, on the main thread, the
// newest last known location of the device's providers (Android's LocationManager; in Battery_Saving
// mode without GPS), then, when the scan span is 1000 ms or more, each update the providers send until
// stop. Province, city and district come from android.location.Geocoder. When no location is known
// the report has the type TypeOffLineLocationNetworkFail (62).
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private final Context context;
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable firstReport = new Runnable() {
        @Override
        public void run() {
            report(lastKnownLocation());
        }
    };

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(firstReport);
        if (option.scanSpan >= 1000) {
            for (String provider : providers()) {
                if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    continue;
                }
                try {
                    locationManager.requestLocationUpdates(provider, option.scanSpan, 0, updates, Looper.getMainLooper());
                } catch (SecurityException | IllegalArgumentException e) {
                    // no permission, or the provider is not there: that provider sends nothing
                }
            }
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(firstReport);
        locationManager.removeUpdates(updates);
    }

    private List<String> providers() {
        List<String> providers = new ArrayList<>(locationManager.getAllProviders());
        if (option.locationMode == LocationClientOption.LocationMode.Battery_Saving) {
            providers.remove(LocationManager.GPS_PROVIDER);
        }
        return providers;
    }

    private Location lastKnownLocation() {
        Location newest = null;
        for (String provider : providers()) {
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            } catch (SecurityException e) {
                // no permission: nothing known
            }
        }
        return newest;
    }

    private void report(Location location) {
        if (!started) {
            return;
        }
        BDLocation bdLocation = toBDLocation(location);
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(bdLocation);
        }
    }

    private BDLocation toBDLocation(Location location) {
        BDLocation bdLocation = new BDLocation();
        bdLocation.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(new Date(location == null ? System.currentTimeMillis() : location.getTime()));
        if (location == null) {
            bdLocation.locType = BDLocation.TypeOffLineLocationNetworkFail;
            return bdLocation;
        }
        bdLocation.locType = LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        // The coordinates are the ones LocationManager gives, unconverted; the Baidu SDK reports
        // them in the coordinate type set on the option.
        bdLocation.latitude = location.getLatitude();
        bdLocation.longitude = location.getLongitude();
        bdLocation.radius = location.getAccuracy();
        bdLocation.speed = location.getSpeed() * 3.6f;
        bdLocation.direction = location.getBearing();
        if (location.getExtras() != null) {
            bdLocation.satelliteNumber = location.getExtras().getInt("satellites");
        }
        if (option.isNeedAltitude && location.hasAltitude()) {
            bdLocation.hasAltitude = true;
            bdLocation.altitude = location.getAltitude();
        }
        // The address comes from the platform Geocoder, so it is only filled where a geocoder
        // service answers; the Baidu SDK takes the address from its own service.
        if (option.isNeedAddress && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    bdLocation.country = address.getCountryName();
                    bdLocation.countryCode = address.getCountryCode();
                    bdLocation.province = address.getAdminArea();
                    bdLocation.city = address.getLocality();
                    bdLocation.district = address.getSubLocality();
                    bdLocation.street = address.getThoroughfare();
                    if (address.getMaxAddressLineIndex() >= 0) {
                        bdLocation.addrStr = address.getAddressLine(0);
                    }
                    String place = address.getFeatureName();
                    if (place != null && option.isNeedLocationDescribe) {
                        bdLocation.locationDescribe = "在" + place + "附近";
                    }
                    if (place != null && option.isNeedLocationPoiList) {
                        bdLocation.poiList = new ArrayList<>();
                        bdLocation.poiList.add(new Poi(place));
                    }
                }
            } catch (IOException | IllegalArgumentException e) {
                // no geocoder service, or no answer: the address stays unknown
            }
        }
        return bdLocation;
    }
}
