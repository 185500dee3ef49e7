// Stand-in for SmartRefreshLayout 1.0.x RefreshLayout as called under the hybrid name com.scwang.smartrefresh.layout.a.RefreshLayout:
// the members of a.h, plus the setOnRefreshListener its callers give a d.OnRefreshListener;
// implemented by com.scwang.smartrefresh.layout.SmartRefreshLayout.
package com.scwang.smartrefresh.layout.a;

public interface RefreshLayout extends h {

    /** setOnRefreshListener */
    void b(com.scwang.smartrefresh.layout.d.OnRefreshListener listener);
}
