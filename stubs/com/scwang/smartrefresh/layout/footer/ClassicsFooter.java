// Stand-in for SmartRefreshLayout 1.0.x com.scwang.smartrefresh.layout.footer.ClassicsFooter: the served 2.1.0 ClassicsFooter.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.a.d_2;
import com.scwang.smartrefresh.layout.b.c_2;

public class ClassicsFooter extends com.scwang.smart.refresh.footer.ClassicsFooter implements d_2 {

    public ClassicsFooter(Context context) {
        super(context);
    }

    /** setSpinnerStyle */
    public ClassicsFooter a(c_2 style) {
        setSpinnerStyle(style.style);
        return this;
    }
}
