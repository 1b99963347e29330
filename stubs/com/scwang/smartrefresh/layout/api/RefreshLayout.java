// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the refresh layout as handed to listeners.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
