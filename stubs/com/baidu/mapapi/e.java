// Stand-in for the Baidu map SDK's SDKInitializer (obfuscated name e). The stand-in map has no
// engine, key or tiles to set up, so initialising has nothing to do.
package com.baidu.mapapi;

import android.content.Context;

public class e {

    /** initialize */
    public static void a(Context context) {
    }
}
