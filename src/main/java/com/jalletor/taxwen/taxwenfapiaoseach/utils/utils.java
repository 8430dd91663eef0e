package com.jalletor.taxwen.taxwenfapiaoseach.utils;

import android.content.Context;

public class utils {

    /**
     * dp 转 px，四舍五入
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
