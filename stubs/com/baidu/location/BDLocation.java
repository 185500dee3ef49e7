// Stand-in for the Baidu location SDK's BDLocation: one location report of a LocationClient,
// filled from android.location (LocationManager and Geocoder). Getters return null or 0 for what
// the device did not give.
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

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

    /** getPoiList */
    public List<Poi> a() {
        return poiList;
    }

    /** setLatitude */
    public void a(double latitude) {
        this.latitude = latitude;
    }

    /** getUserIndoorState: not known here */
    public int b() {
        return -1;
    }

    /** setLongitude */
    public void b(double longitude) {
        this.longitude = longitude;
    }

    /** getTime */
    public String f() {
        return time;
    }

    /** getLatitude */
    public double g() {
        return latitude;
    }

    /** getLongitude */
    public double h() {
        return longitude;
    }

    /** getAltitude */
    public double i() {
        return altitude;
    }

    /** getSpeed (km/h) */
    public float j() {
        return speed;
    }

    /** getRadius (m) */
    public float k() {
        return radius;
    }

    /** hasAltitude */
    public boolean m() {
        return hasAltitude;
    }

    /** getLocType */
    public int n() {
        return locType;
    }

    /** getLocTypeDescription */
    public String o() {
        switch (locType) {
            case TypeGpsLocation:
                return "GPS定位成功";
            case TypeNetWorkLocation:
                return "网络定位成功";
            default:
                return "无法获取有效定位依据";
        }
    }

    /** getSatelliteNumber */
    public int p() {
        return satelliteNumber;
    }

    /** getDirection (degrees) */
    public float q() {
        return direction;
    }

    /** getAddrStr */
    public String t() {
        return addrStr;
    }

    /** getProvince */
    public String u() {
        return province;
    }

    /** getCity */
    public String v() {
        return city;
    }

    /** getCityCode: not known here */
    public String w() {
        return null;
    }

    /** getCountry */
    public String x() {
        return country;
    }

    /** getCountryCode */
    public String y() {
        return countryCode;
    }

    /** getDistrict */
    public String z() {
        return district;
    }

    /** getStreet */
    public String A() {
        return street;
    }

    /** getLocationDescribe */
    public String B() {
        return locationDescribe;
    }

    /** getGpsAccuracyStatus: not known here */
    public int G() {
        return 0;
    }

    /** getOperators: not known here */
    public int I() {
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
                dest.writeString(poi.c());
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
