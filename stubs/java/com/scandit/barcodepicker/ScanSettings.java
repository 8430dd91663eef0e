// Stand-in for the camera barcode SDK's ScanSettings (a device SDK, not here): which codes to
// look for and which camera to use. With no camera they are kept, not applied.
package com.scandit.barcodepicker;

import com.scandit.recognition.SymbologySettings;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ScanSettings {
    private final Set<Integer> enabled = new HashSet<>();
    private final Map<Integer, SymbologySettings> symbologies = new HashMap<>();
    private int cameraFacing;

    private ScanSettings() {
    }

    public static ScanSettings create() {
        return new ScanSettings();
    }

    public void setSymbologyEnabled(int symbology, boolean enable) {
        if (enable) {
            enabled.add(symbology);
        } else {
            enabled.remove(symbology);
        }
    }

    public SymbologySettings getSymbologySettings(int symbology) {
        SymbologySettings settings = symbologies.get(symbology);
        if (settings == null) {
            settings = new SymbologySettings();
            symbologies.put(symbology, settings);
        }
        return settings;
    }

    /** 0 is the back camera. */
    public void setCameraFacingPreference(int facing) {
        cameraFacing = facing;
    }
}
