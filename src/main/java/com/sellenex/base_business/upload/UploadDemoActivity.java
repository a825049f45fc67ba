/*
 * Demo screen built on the titled base activity: it supplies the upload demo layout, does no
 * content setup, and keeps a helper that requests external storage write permission.
 */
package com.sellenex.base_business.upload;

import android.app.Activity;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.sellenex.base_business.R;
import com.sellenex.base_business.activity.BaseTitleActivity;

public class UploadDemoActivity extends BaseTitleActivity {
    private static final int REQUEST_EXTERNAL_STORAGE = 100;
    private static final String[] PERMISSION_EXTERNAL_STORAGE = { "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE" };

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_upload_demo;
    }

    @Override
    protected void initContentView(View view) {

    }

    /**
     * Asks for the write-external-storage permission via ActivityCompat under request code 111;
     * the grant or denial comes back to the activity's permission result callback with that code.
     */
    private void verifyStoragePermissions(Activity activity) {
        ActivityCompat.requestPermissions(mContext, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},111);
    }

}
