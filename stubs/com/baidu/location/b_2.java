package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDAbstractLocationListener (obfuscated name b_2):
 * registered on a {@link LocationClient}, it is told each location the client reports.
 */
public abstract class b_2 {

    /** onReceiveLocation */
    public abstract void a(BDLocation location);
}
