// Stand-in for SmartRefreshLayout 1.1's RefreshLayout: the type the refresh and load-more callbacks
// receive (the app never calls it through this type).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
