package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's OverlayOptions: what can be added to a {@link BaiduMap}.
 */
public abstract class OverlayOptions {
}
