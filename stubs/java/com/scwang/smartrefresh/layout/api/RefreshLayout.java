// Stand-in for the 1.x SmartRefreshLayout's RefreshLayout type (not served here): what the
// listeners receive. The app's listeners call the layout itself, so nothing is declared here.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
