// Stand-in for SmartRefreshLayout 1.0.x listener.OnRefreshListener as called under the hybrid name d.OnRefreshListener.
package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.a.RefreshLayout;

public interface OnRefreshListener {

    /** onRefresh */
    void a_(RefreshLayout refreshLayout);
}
