// Stand-in for SmartRefreshLayout 1.0.x api.DefaultRefreshHeaderCreater (obfuscated as a.b_2).
package com.scwang.smartrefresh.layout.a;

import android.content.Context;

public interface b_2 {

    /** createRefreshHeader */
    e a(Context context, h layout);
}
