package com.jalletor.taxwen.taxwenfapiaoseach.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void MyshowToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void MyshowToastc(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
