// Stand-in for ZXingLite 1.x CaptureActivity: shows the subclass's layout; there is no camera here,
// so whoever plays the camera (device console, tests) calls onDecoded with the code it saw.
package com.king.zxing;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class CaptureActivity extends AppCompatActivity {
    private static final String KEY_RESULT = "SCAN_RESULT";
    private CaptureHelper captureHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        captureHelper = new CaptureHelper();
    }

    public abstract int getLayoutId();

    public abstract int getIvTorchId();

    public CaptureHelper getCaptureHelper() {
        return captureHelper;
    }

    /**
     * Return true when the result is handled; false returns it to the caller as RESULT_OK with
     * "SCAN_RESULT" and closes the screen.
     */
    public boolean onResultCallback(String result) {
        return false;
    }

    /**
     * The camera decoded a code. Ignored while decoding is stopped.
     */
    public void onDecoded(String result) {
        if (captureHelper.takeResult() && !onResultCallback(result)) {
            setResult(RESULT_OK, new Intent().putExtra(KEY_RESULT, result));
            finish();
        }
    }
}
