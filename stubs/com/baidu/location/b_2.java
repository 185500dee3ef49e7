// Stand-in for the Baidu location SDK's BDAbstractLocationListener (obfuscated name b_2):
// registered on a LocationClient, it is told each location the client reports.
package com.baidu.location;

public abstract class b_2 {

    /** onReceiveLocation */
    public abstract void a(BDLocation location);
}
