// Stand-in for SmartRefreshLayout's RefreshLayout interface (com.scwang.smartrefresh.layout.api).
package com.scwang.smartrefresh.layout.api;

/**
 * The layout handed to the refresh and load-more listeners. Callers only use it as a parameter type.
 */
public interface RefreshLayout {
}
