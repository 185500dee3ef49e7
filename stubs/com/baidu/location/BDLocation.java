// Stand-in for the Baidu location SDK's BDLocation: one location report of a LocationClient,
// filled from android.location (LocationManager and Geocoder). Getters return null or 0 for what
// the device did not give.
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one location report in package-set fields and copies it across a Parcel field by field,
 * with the POI list sent as a count (-1 when null) followed by names.
 */
public class BDLocation implements Parcelable {

    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocationNetworkFail = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    int locType;
    String time;
    double latitude;
    double longitude;
    float radius;
    float speed;
    float direction;
    int satelliteNumber;
    boolean hasAltitude;
    double altitude;
    String country;
    String countryCode;
    String province;
    String city;
    String district;
    String street;
    String addrStr;
    String locationDescribe;
    List<Poi> poiList;

    BDLocation() {
    }

    public List<Poi> getPoiList() {
        return poiList;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /** Not known here */
    public int getUserIndoorState() {
        return -1;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getTime() {
        return time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    /** In km/h */
    public float getSpeed() {
        return speed;
    }

    /** In metres */
    public float getRadius() {
        return radius;
    }

    public boolean hasAltitude() {
        return hasAltitude;
    }

    public int getLocType() {
        return locType;
    }

    public String getLocTypeDescription() {
        switch (locType) {
            case TypeGpsLocation:
                return "GPS定位成功";
            case TypeNetWorkLocation:
                return "网络定位成功";
            default:
                return "无法获取有效定位依据";
        }
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    /** In degrees */
    public float getDirection() {
        return direction;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    /** Not known here */
    public String getCityCode() {
        return null;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    /** Not known here */
    public int getGpsAccuracyStatus() {
        return 0;
    }

    /** Not known here */
    public int getOperators() {
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(locType);
        dest.writeString(time);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeFloat(radius);
        dest.writeFloat(speed);
        dest.writeFloat(direction);
        dest.writeInt(satelliteNumber);
        dest.writeInt(hasAltitude ? 1 : 0);
        dest.writeDouble(altitude);
        dest.writeString(country);
        dest.writeString(countryCode);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(street);
        dest.writeString(addrStr);
        dest.writeString(locationDescribe);
        if (poiList == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(poiList.size());
            for (Poi poi : poiList) {
                // Only each Poi's name is written and read back, unlike the SDK's Poi, which also
                // has an id and a rank.
                dest.writeString(poi.getName());
            }
        }
    }

    public static final Creator<BDLocation> CREATOR = new Creator<BDLocation>() {
        @Override
        public BDLocation createFromParcel(Parcel in) {
            BDLocation location = new BDLocation();
            location.locType = in.readInt();
            location.time = in.readString();
            location.latitude = in.readDouble();
            location.longitude = in.readDouble();
            location.radius = in.readFloat();
            location.speed = in.readFloat();
            location.direction = in.readFloat();
            location.satelliteNumber = in.readInt();
            location.hasAltitude = in.readInt() == 1;
            location.altitude = in.readDouble();
            location.country = in.readString();
            location.countryCode = in.readString();
            location.province = in.readString();
            location.city = in.readString();
            location.district = in.readString();
            location.street = in.readString();
            location.addrStr = in.readString();
            location.locationDescribe = in.readString();
            int poiCount = in.readInt();
            if (poiCount >= 0) {
                location.poiList = new ArrayList<>();
                for (int i = 0; i < poiCount; i++) {
                    location.poiList.add(new Poi(in.readString()));
                }
            }
            return location;
        }

        @Override
        public BDLocation[] newArray(int size) {
            return new BDLocation[size];
        }
    };
}
