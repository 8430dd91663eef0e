// Stand-in for the camera barcode SDK's BarcodePicker (a device SDK, not here): a dark view with
// the overlay on top and no camera. scan(text) takes the place of the camera: it hands a
// decoded text to the listener while scanning is started and not paused.
package com.scandit.barcodepicker;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.scandit.recognition.Barcode;

import java.util.Collections;

public class BarcodePicker extends RelativeLayout {
    private final ScanSettings settings;
    private final ScanOverlay overlay;
    private volatile OnScanListener listener;
    private volatile boolean scanning;
    private volatile boolean paused;

    public BarcodePicker(Context context, ScanSettings settings) {
        super(context);
        this.settings = settings;
        setBackgroundColor(Color.BLACK);
        overlay = new ScanOverlay(context);
        addView(overlay, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ScanOverlay getOverlayView() {
        return overlay;
    }

    public void setOnScanListener(OnScanListener listener) {
        this.listener = listener;
    }

    public void startScanning() {
        paused = false;
        scanning = true;
    }

    public void stopScanning() {
        scanning = false;
    }

    public void pauseScanning() {
        paused = true;
    }

    public void resumeScanning() {
        paused = false;
    }

    /**
     * In place of the camera: hands the decoded text to the listener as a new session, on the
     * calling thread. Returns false (and hands nothing) unless scanning is started and not
     * paused and a listener is set.
     */
    public boolean scan(String text) {
        OnScanListener current = listener;
        if (!scanning || paused || current == null) {
            return false;
        }
        current.didScan(new ScanSession(Collections.singletonList(new Barcode(text))));
        return true;
    }
}
