// Stand-in for the camera barcode SDK's ScanSession (a device SDK, not here): what one scan
// found.
package com.scandit.barcodepicker;

import com.scandit.recognition.Barcode;

import java.util.Collections;
import java.util.List;

public class ScanSession {
    private final List<Barcode> newlyRecognized;

    ScanSession(List<Barcode> newlyRecognized) {
        this.newlyRecognized = Collections.unmodifiableList(newlyRecognized);
    }

    public List<Barcode> getNewlyRecognizedCodes() {
        return newlyRecognized;
    }
}
