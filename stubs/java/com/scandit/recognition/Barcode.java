// Stand-in for the camera barcode SDK's Barcode (a device SDK, not here): one decoded code.
package com.scandit.recognition;

public class Barcode {
    public static final int SYMBOLOGY_EAN13 = 1;
    public static final int SYMBOLOGY_EAN8 = 2;
    public static final int SYMBOLOGY_UPCA = 3;
    public static final int SYMBOLOGY_UPCE = 4;
    public static final int SYMBOLOGY_CODE39 = 5;
    public static final int SYMBOLOGY_CODE128 = 6;
    public static final int SYMBOLOGY_INTERLEAVED_2_OF_5 = 7;
    public static final int SYMBOLOGY_QR = 8;
    public static final int SYMBOLOGY_DATA_MATRIX = 9;

    private final String data;

    public Barcode(String data) {
        this.data = data;
    }

    /** The decoded text. */
    public String getData() {
        return data;
    }
}
