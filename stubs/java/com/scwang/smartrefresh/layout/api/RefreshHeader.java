// Stand-in for SmartRefreshLayout 1.1's RefreshHeader: a view shown above the content while the
// layout is pulled down or refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    View getView();

    /**
     * Called when refreshing starts (true) and ends (false).
     */
    void onRefreshing(boolean refreshing);
}
