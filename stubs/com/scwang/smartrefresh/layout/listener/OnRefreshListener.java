// Stand-in for SmartRefreshLayout 1.0.x com.scwang.smartrefresh.layout.listener.OnRefreshListener. Its callers override it
// as onRefresh or as the obfuscated a_, so both are default methods; the layout calls both.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    default void onRefresh(RefreshLayout refreshLayout) {
    }

    /** onRefresh */
    default void a_(RefreshLayout refreshLayout) {
    }
}
