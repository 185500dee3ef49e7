package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's BitmapDescriptor: a marker icon; {@link MapView} draws markers as dots, so it
 * keeps nothing.
 */
public class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
