// Stand-in for SmartRefreshLayout 1.0.x com.scwang.smartrefresh.layout.api.RefreshLayout (members called under their
// obfuscated letters); implemented by com.scwang.smartrefresh.layout.SmartRefreshLayout.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    ViewGroup getLayout();

    void setOnRefreshListener(OnRefreshListener listener);

    /** setOnRefreshListener */
    void b(OnRefreshListener listener);

    /** setOnLoadmoreListener */
    void b(com.scwang.smartrefresh.layout.d.a_2 listener);

    /** finishRefresh */
    void t();

    /** finishLoadmore */
    void s();

    /** setLoadmoreFinished */
    void j(boolean finished);

    /** setEnableLoadmoreWhenContentNotFull */
    void h(boolean enabled);
}
