// Stand-in for the pull-to-refresh library's refresh/load-more listener under the obfuscated names the app calls.
package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.a.h;

public interface d {
    /** The user pulled down to refresh. */
    void a(h layout);

    /** The user pulled up to load more. */
    void b(h layout);
}
