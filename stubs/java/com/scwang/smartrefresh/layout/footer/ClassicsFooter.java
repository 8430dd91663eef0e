// Stand-in for the 1.x SmartRefreshLayout's ClassicsFooter (not served here): a line of text
// that the layout shows at the list's end once there is no more data.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsFooter extends TextView {
    /** The text shown when there is no more data; read each time the footer is shown. */
    public static String REFRESH_FOOTER_NOTHING = "没有更多数据了";

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setBackgroundColor(0xFFF2F2F2);
    }
}
