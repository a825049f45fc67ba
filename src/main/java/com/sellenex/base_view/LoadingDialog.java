/*
 * Shows a spinner with optional text in one reusable dialog. The constructor builds the views once
 * and keeps the text view, so each show call only changes the message and its visibility before
 * displaying.
 */
package com.sellenex.base_view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中弹窗：转圈加可选的提示文字。点击外部不关闭，返回键可关闭。
 */
public class LoadingDialog extends Dialog {
    private TextView tv_msg;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Converts 20 dp to px by truncation, for example 20 dp at density 2.75 gives 55.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        root.addView(new ProgressBar(context));
        tv_msg = new TextView(context);
        tv_msg.setTextSize(15);
        tv_msg.setTextColor(0xff030423);
        tv_msg.setPadding(padding, 0, 0, 0);
        root.addView(tv_msg);
        setContentView(root);
        // Only outside touches are blocked; the dialog stays cancelable, so the back key still
        // closes it.
        setCanceledOnTouchOutside(false);
    }

    /**
     * The dialog keeps the context given to the constructor; callers pass that same one here.
     */
    public void show(Context context) {
        show(context, null);
    }

    /**
     * An empty or null msg shows the spinner alone.
     */
    public void show(Context context, String msg) {
        tv_msg.setText(msg);
        // GONE removes the text view's left padding from the layout too, so the spinner sits alone
        // in the padded box.
        tv_msg.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        show();
    }
}
