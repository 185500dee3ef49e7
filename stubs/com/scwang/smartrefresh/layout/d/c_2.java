// Stand-in for SmartRefreshLayout 1.0.x listener.OnRefreshListener (obfuscated as d.c_2).
package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.a.h;

public interface c_2 {

    /** onRefresh */
    void a_(h refreshLayout);
}
