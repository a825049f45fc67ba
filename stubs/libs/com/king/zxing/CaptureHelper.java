// Stand-in for ZXingLite 1.x CaptureHelper: the scan settings. Only continuousScan matters here:
// without it, decoding stops after one result until restartPreviewAndDecode.
package com.king.zxing;

import com.king.zxing.camera.FrontLightMode;

public class CaptureHelper {
    private boolean continuousScan;
    boolean decoding = true;

    /**
     * Beep, vibration, vertical-code, torch and light-level settings are ignored here, while
     * ZXingLite applies them to its camera scan.
     */
    public CaptureHelper playBeep(boolean playBeep) {
        return this;
    }

    public CaptureHelper vibrate(boolean vibrate) {
        return this;
    }

    public CaptureHelper supportVerticalCode(boolean supportVerticalCode) {
        return this;
    }

    public CaptureHelper frontLightMode(FrontLightMode mode) {
        return this;
    }

    public CaptureHelper tooDarkLux(float lux) {
        return this;
    }

    public CaptureHelper brightEnoughLux(float lux) {
        return this;
    }

    public CaptureHelper continuousScan(boolean continuousScan) {
        this.continuousScan = continuousScan;
        return this;
    }

    public CaptureHelper supportLuminanceInvert(boolean supportLuminanceInvert) {
        return this;
    }

    public void restartPreviewAndDecode() {
        decoding = true;
    }

    boolean takeResult() {
        if (!decoding) {
            return false;
        }
        decoding = continuousScan;
        return true;
    }
}
