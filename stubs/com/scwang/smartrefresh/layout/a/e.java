// Stand-in for SmartRefreshLayout 1.0.x api.RefreshHeader (obfuscated as a.e): the served 2.1.0 RefreshHeader.
package com.scwang.smartrefresh.layout.a;

public interface e extends com.scwang.smart.refresh.layout.api.RefreshHeader {
}
