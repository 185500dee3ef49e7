// Stand-in for the Baidu map SDK's SDKInitializer. The stand-in map has no engine, key or tiles to
// set up, so initialising has nothing to do.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
