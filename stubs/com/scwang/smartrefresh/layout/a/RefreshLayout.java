// Stand-in for SmartRefreshLayout 1.0.x RefreshLayout as called under the hybrid name com.scwang.smartrefresh.layout.a.RefreshLayout;
// implemented by com.scwang.smartrefresh.layout.SmartRefreshLayout.
package com.scwang.smartrefresh.layout.a;

import android.view.ViewGroup;

public interface RefreshLayout {

    ViewGroup getLayout();

    /** setOnRefreshListener */
    void b(com.scwang.smartrefresh.layout.d.OnRefreshListener listener);

    /** setOnLoadmoreListener */
    void b(com.scwang.smartrefresh.layout.d.a_2 listener);

    /** finishRefresh */
    void t();

    /** finishLoadmore */
    void s();

    /** setLoadmoreFinished */
    void j(boolean finished);
}
