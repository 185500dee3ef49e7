// Stand-in for SmartRefreshLayout 1.0.x com.scwang.smartrefresh.layout.api.RefreshLayout (members called under their
// obfuscated letters): the members of its obfuscated form a.h, plus the setOnRefreshListener its callers give a
// listener.OnRefreshListener; implemented by com.scwang.smartrefresh.layout.SmartRefreshLayout.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout extends h {

    void setOnRefreshListener(OnRefreshListener listener);

    /** setOnRefreshListener */
    void b(OnRefreshListener listener);
}
