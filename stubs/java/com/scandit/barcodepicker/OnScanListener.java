// Stand-in for the camera barcode SDK's scan listener (a device SDK, not here).
package com.scandit.barcodepicker;

public interface OnScanListener {
    /** Codes were recognised; runs on the thread that fed the scan. */
    void didScan(ScanSession session);
}
