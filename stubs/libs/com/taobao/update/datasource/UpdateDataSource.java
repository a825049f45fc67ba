// Stand-in for Alibaba EMAS' UpdateDataSource: there is no update server here, so no update is found.
package com.taobao.update.datasource;

import android.util.Log;

public class UpdateDataSource {
    private static final UpdateDataSource INSTANCE = new UpdateDataSource();

    public static UpdateDataSource getInstance() {
        return INSTANCE;
    }

    public void startUpdate(boolean background) {
        Log.i("UpdateDataSource", "no update");
    }
}
