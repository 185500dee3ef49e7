// Stand-in for SmartRefreshLayout 1.0.x listener.OnLoadmoreListener (obfuscated as d.a_2). Its callers override onLoadmore
// for each of the three RefreshLayout types they hold, so each is a default method; the layout calls all three.
package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.a.h;

public interface a_2 {

    /** onLoadmore */
    default void a(h refreshLayout) {
    }

    /** onLoadmore */
    default void a(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
    }

    /** onLoadmore */
    default void a(com.scwang.smartrefresh.layout.a.RefreshLayout refreshLayout) {
    }
}
