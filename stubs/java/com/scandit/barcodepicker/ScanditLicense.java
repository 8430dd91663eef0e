// Stand-in for the camera barcode SDK's licence holder (a device SDK, not here).
package com.scandit.barcodepicker;

public final class ScanditLicense {
    private static String appKey;

    private ScanditLicense() {
    }

    public static void setAppKey(String key) {
        appKey = key;
    }
}
