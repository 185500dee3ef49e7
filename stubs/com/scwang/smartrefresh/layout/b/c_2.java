// Stand-in for SmartRefreshLayout 1.0.x constant.SpinnerStyle (obfuscated as b.c_2), mapped to the served 2.1.0 SpinnerStyle.
package com.scwang.smartrefresh.layout.b;

import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public enum c_2 {
    Scale(SpinnerStyle.Scale);

    public final SpinnerStyle style;

    c_2(SpinnerStyle style) {
        this.style = style;
    }
}
