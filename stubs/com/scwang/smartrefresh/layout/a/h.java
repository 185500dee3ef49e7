// Stand-in for SmartRefreshLayout 1.0.x com.scwang.smartrefresh.layout.api.RefreshLayout (obfuscated as a.h);
// implemented by com.scwang.smartrefresh.layout.SmartRefreshLayout over the served 2.1.0 kernel.
package com.scwang.smartrefresh.layout.a;

import android.view.ViewGroup;

public interface h {

    ViewGroup getLayout();

    /** setOnRefreshListener */
    void b(com.scwang.smartrefresh.layout.d.c_2 listener);

    /** setOnLoadmoreListener */
    void b(com.scwang.smartrefresh.layout.d.a_2 listener);

    /** finishRefresh */
    void t();

    /** finishLoadmore */
    void s();

    /** setLoadmoreFinished: true = no more data, load-more is no longer triggered */
    void j(boolean finished);

    /** setEnableLoadmoreWhenContentNotFull */
    void h(boolean enabled);
}
