/*
 * Carries one button press from FinishedActivity to FinishedActivityDirector over EventBus: the
 * page that was pressed, and true for the main button or false for the sub button.
 */
package com.sellenex.base_business.finishActivity;

import android.app.Activity;

public class FinishedActivityEvent {
    private Activity activity;
    private boolean isClickMainBtn;

    public FinishedActivityEvent(Activity activity, boolean isClickMainBtn) {
        this.activity = activity;
        this.isClickMainBtn = isClickMainBtn;
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean isClickMainBtn() {
        return isClickMainBtn;
    }
}
