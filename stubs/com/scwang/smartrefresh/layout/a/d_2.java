// Stand-in for SmartRefreshLayout 1.0.x api.RefreshFooter (obfuscated as a.d_2): the served 2.1.0 RefreshFooter.
package com.scwang.smartrefresh.layout.a;

public interface d_2 extends com.scwang.smart.refresh.layout.api.RefreshFooter {
}
