// Stand-in for SmartRefreshLayout 1.0.x com.scwang.smartrefresh.layout.SmartRefreshLayout: hands on to the served
// io.github.scwang90 refresh-layout-kernel 2.1.0 SmartRefreshLayout, under the three RefreshLayout types its callers hold.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout
        implements com.scwang.smartrefresh.layout.api.RefreshLayout, com.scwang.smartrefresh.layout.a.RefreshLayout {

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setDefaultRefreshHeaderCreater(final com.scwang.smartrefresh.layout.a.b_2 creater) {
        setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public com.scwang.smart.refresh.layout.api.RefreshHeader createRefreshHeader(Context context,
                    com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                return creater.a(context, (h) layout);
            }
        });
    }

    public static void setDefaultRefreshFooterCreater(final com.scwang.smartrefresh.layout.a.a_2 creater) {
        setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public com.scwang.smart.refresh.layout.api.RefreshFooter createRefreshFooter(Context context,
                    com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                return creater.b(context, (h) layout);
            }
        });
    }

    @Override
    public void b(final com.scwang.smartrefresh.layout.d.c_2 listener) {
        super.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                listener.a_(SmartRefreshLayout.this);
            }
        });
    }

    @Override
    public void b(final com.scwang.smartrefresh.layout.d.OnRefreshListener listener) {
        super.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                listener.a_(SmartRefreshLayout.this);
            }
        });
    }

    @Override
    public void setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                listener.onRefresh(SmartRefreshLayout.this);
                listener.a_(SmartRefreshLayout.this);
            }
        });
    }

    @Override
    public void b(OnRefreshListener listener) {
        setOnRefreshListener(listener);
    }

    @Override
    public void b(final com.scwang.smartrefresh.layout.d.a_2 listener) {
        setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                listener.a((h) SmartRefreshLayout.this);
                listener.a((com.scwang.smartrefresh.layout.api.RefreshLayout) SmartRefreshLayout.this);
                listener.a((com.scwang.smartrefresh.layout.a.RefreshLayout) SmartRefreshLayout.this);
            }
        });
    }

    @Override
    public void t() {
        finishRefresh();
    }

    @Override
    public void s() {
        finishLoadMore();
    }

    @Override
    public void j(boolean finished) {
        setNoMoreData(finished);
    }

    @Override
    public void h(boolean enabled) {
        setEnableLoadMoreWhenContentNotFull(enabled);
    }
}
