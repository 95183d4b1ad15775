// Stand-in for the pull-to-refresh library's RefreshLayout interface under the obfuscated name the app calls.
package com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface h extends RefreshLayout {
}
