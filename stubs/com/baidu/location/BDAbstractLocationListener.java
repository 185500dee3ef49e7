// Stand-in for the Baidu location SDK's BDAbstractLocationListener: registered on a LocationClient,
// it is told each location the client reports.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
