// Stand-in for the Baidu location SDK's Poi: a named place near the location
// (here the feature name android.location.Geocoder gives).
package com.baidu.location;

public class Poi {

    private final String name;

    Poi(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
