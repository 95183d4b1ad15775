// Stand-in for the pull-to-refresh library's refresh/load-more listener under its real names; the layout calls it through the obfuscated names of d.d.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.d.d;

public interface OnRefreshLoadMoreListener extends d {
    void onRefresh(RefreshLayout layout);

    void onLoadMore(RefreshLayout layout);

    @Override
    default void a(h layout) {
        onRefresh(layout);
    }

    @Override
    default void b(h layout) {
        onLoadMore(layout);
    }
}
