// Stand-in for the pull-to-refresh library's RefreshLayout interface (what listeners are handed).
package com.scwang.smartrefresh.layout.api;

/**
 * Empty in this stub, while the library's RefreshLayout declares methods such as finishRefresh and
 * finishLoadMore.
 */
public interface RefreshLayout {
}
