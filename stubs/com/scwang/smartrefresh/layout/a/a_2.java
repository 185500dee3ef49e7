// Stand-in for SmartRefreshLayout 1.0.x api.DefaultRefreshFooterCreater (obfuscated as a.a_2).
package com.scwang.smartrefresh.layout.a;

import android.content.Context;

public interface a_2 {

    /** createRefreshFooter */
    d_2 b(Context context, h layout);
}
