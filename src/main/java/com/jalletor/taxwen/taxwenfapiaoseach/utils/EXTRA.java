package com.jalletor.taxwen.taxwenfapiaoseach.utils;

/**
 * Values shared across the app in static fields.
 */
public class EXTRA {
    /**
     * Request header values. MyApplication.setHeader fills all three at start-up; mysign starts
     * empty because callers lowercase it.
     */
    public static String timestamp;
    public static String noncestr;
    public static String mysign = "";
    /**
     * Device id sent with the login request. Nothing assigns it, so it stays empty.
     */
    public static String IMEI = "";
    /**
     * Province and city appended to scanned links. Nothing assigns them, so they stay empty.
     */
    public static String ADMIN = "";
    public static String CITYC = "";
    /**
     * In/out mode chosen on the home page: "1" in, "0" out.
     */
    public static String opem;
    /**
     * Check state of the most recently bound receipt row: "1" for status 1 or 2, else "0".
     */
    public static String ReceiptCheckStatus;
}
