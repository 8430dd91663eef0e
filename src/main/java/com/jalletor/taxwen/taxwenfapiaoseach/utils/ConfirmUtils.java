package com.jalletor.taxwen.taxwenfapiaoseach.utils;

public class ConfirmUtils {

    /**
     * 是否全部由数字 0-9 组成
     */
    public static boolean isNumeric(String str) {
        return str.matches("[0-9]*");
    }
}
