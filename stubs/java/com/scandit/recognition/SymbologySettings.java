// Stand-in for the camera barcode SDK's per-symbology settings (a device SDK, not here).
package com.scandit.recognition;

public class SymbologySettings {
    private short[] activeSymbolCounts = new short[0];

    /** The code lengths accepted for this symbology. */
    public void setActiveSymbolCounts(short[] counts) {
        activeSymbolCounts = counts.clone();
    }
}
