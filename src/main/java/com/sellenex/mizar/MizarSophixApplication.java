/*
 * Bootstraps hot patching for the app. attachBaseContext configures the SophixManager singleton
 * with the installed version name, metadata and a load-status listener, then initializes it.
 * onCreate asks the same singleton to query for and load a new patch. The order rests on the
 * Android lifecycle: attachBaseContext runs before onCreate, so the manager is set up before the
 * query starts. The nested stub's annotation names MizarApplication as the application the
 * patching entry hands over to.
 */
package com.sellenex.mizar;

import android.content.Context;

import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;
import com.sellenex.base_business.utils.MLog;

public class MizarSophixApplication extends SophixApplication {
    private final String TAG = MizarSophixApplication.class.getSimpleName();
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        initSophix();
    }

    private void initSophix() {
        // Fallback version reported when the package lookup throws; on success versionName
        // replaces it.
        String appVersion = "0.0.0";
        try {
            appVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        final SophixManager instance = SophixManager.getInstance();
        // Each builder call sets one option on the singleton, and initialize() comes last so it
        // sees every setting.
        instance.setContext(this)
                .setAppVersion(appVersion)
                .setSecretMetaData("YOUR_SOPHIX_APP_ID", "YOUR_SOPHIX_APP_SECRET",
                        "YOUR_SOPHIX_RSA_SECRET")
                .setEnableDebug(true)
                .setEnableFullLog()
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(final int mode, final int code, final String info, final int handlePatchVersion) {
                        // 1: patch loaded, 12: patch preloaded and waits for a restart
                        if (code == 1) {
                            MLog.logi("Sophix", TAG, "sophix load patch success!");
                        } else if (code == 12) {
                            MLog.logi("Sophix", TAG, "sophix preload patch success. restart app to make effect.");
                        }
                    }
                })
                .initialize();
    }

    @Override
    public void onCreate() { // 如果想使用Sophix加载补丁,此处需要显示调用queryAndLoadNewPatch
        super.onCreate();
        // The manager was already configured by initSophix during attachBaseContext, so this query
        // runs against those settings.
        SophixManager.getInstance().queryAndLoadNewPatch();

    }

    /**
     * The annotation carries the meaning, not the empty class body: it points the patch framework
     * at MizarApplication.
     */
    @SophixEntry(MizarApplication.class)
    static class RealApplicationStub {
    }
}
