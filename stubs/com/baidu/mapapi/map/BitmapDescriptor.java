// Stand-in for the Baidu map SDK's BitmapDescriptor: a marker icon; MapView draws markers as dots, so it
// keeps nothing.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
