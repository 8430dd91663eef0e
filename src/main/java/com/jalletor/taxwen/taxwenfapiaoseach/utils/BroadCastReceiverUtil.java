package com.jalletor.taxwen.taxwenfapiaoseach.utils;

import android.content.Context;
import android.content.Intent;

public class BroadCastReceiverUtil {

    /**
     * 发送只带 action 的广播
     */
    public static void sendBroadcast(Context context, String action) {
        context.sendBroadcast(new Intent(action));
    }
}
