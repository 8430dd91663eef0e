// Stand-in for the camera barcode SDK's ScanOverlay (a device SDK, not here): the layer over the
// camera picture that the app adds its own layout to. There is no speaker, motor or picture
// here, so the feedback settings are kept, not used.
package com.scandit.barcodepicker;

import android.content.Context;
import android.widget.RelativeLayout;

public class ScanOverlay extends RelativeLayout {
    private boolean beep;
    private boolean vibrate;
    private boolean viewfinder = true;

    ScanOverlay(Context context) {
        super(context);
    }

    public void setBeepEnabled(boolean enabled) {
        beep = enabled;
    }

    public void setVibrateEnabled(boolean enabled) {
        vibrate = enabled;
    }

    public void drawViewfinder(boolean draw) {
        viewfinder = draw;
    }
}
