// Stand-in for SmartRefreshHeader 1.0.x com.scwang.smartrefresh.header.MaterialHeader: the served 2.1.0 MaterialHeader.
package com.scwang.smartrefresh.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.a.e;

public class MaterialHeader extends com.scwang.smart.refresh.header.MaterialHeader implements e {

    public MaterialHeader(Context context) {
        super(context);
    }
}
