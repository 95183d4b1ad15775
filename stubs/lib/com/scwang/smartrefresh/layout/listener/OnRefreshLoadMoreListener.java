// Stand-in for the pull-to-refresh library's refresh/load-more listener.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener {
    /** The user pulled down to refresh. */
    void onRefresh(RefreshLayout layout);

    /** The user pulled up to load more. */
    void onLoadMore(RefreshLayout layout);
}
