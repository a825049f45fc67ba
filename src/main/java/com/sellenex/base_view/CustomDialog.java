/*
 * Builds a prompt dialog in code: an optional title, the content text and a row of one or two
 * buttons. Each public create method calls showDialog, which lays out the views, sets cancelable
 * and shows the dialog. The button order is cancel then confirm, left to right. Calling a create
 * method again on the same dialog replaces its content view.
 */
package com.sellenex.base_view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通用提示弹窗：标题、内容和一到两个按钮，createXxx 建好后立即显示。
 * 确定按钮只回调监听，关闭弹窗由调用方 dismiss。
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
        // Must run before setContentView, which showDialog calls later, or the window would keep
        // its title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Without a title, the content text sits at the top with its own padding.
     */
    public void createConfirmDialogNoTitle(String content, boolean cancelable, onConfirmClickListener confirmListener, String confirmText) {
        showDialog(null, content, cancelable, confirmListener, null, confirmText, null);
    }

    public void createConfirmDialog(String title, String content, boolean cancelable, onConfirmClickListener confirmListener, String confirmText) {
        showDialog(title, content, cancelable, confirmListener, null, confirmText, null);
    }

    /**
     * 取消按钮直接关闭弹窗。
     */
    public void createConfirmAndCancelDialog(String title, String content, boolean cancelable, onConfirmClickListener confirmListener, String confirmText, String cancelText) {
        // No cancel listener is passed, so the cancel button falls back to dismiss.
        showDialog(title, content, cancelable, confirmListener, null, confirmText, cancelText);
    }

    /**
     * 取消按钮只回调监听，关闭弹窗由调用方 dismiss。
     */
    public void createConfirmAndCancelListenDialog(String title, String content, boolean cancelable, onConfirmClickListener confirmListener, onCancelClickListener cancelListener, String confirmText, String cancelText) {
        showDialog(title, content, cancelable, confirmListener, cancelListener, confirmText, cancelText);
    }

    /**
     * cancelable 控制返回键和点击外部能否关闭弹窗；cancelText 为 null 时只有确定按钮。
     */
    private void showDialog(String title, String content, boolean cancelable, final onConfirmClickListener confirmListener,
                            final onCancelClickListener cancelListener, String confirmText, String cancelText) {
        Context context = getContext();
        // All sizes here are in px converted from dp, so the layout scales with screen density.
        int padding = dp(20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Keeps the dialog at least 280 dp wide even when the content is short.
        root.setMinimumWidth(dp(280));

        // The title view is added only when title is not null, so a null title leaves no empty
        // space.
        if (title != null) {
            TextView tv_title = new TextView(context);
            tv_title.setText(title);
            tv_title.setTextSize(18);
            tv_title.setTextColor(0xff030423);
            tv_title.setGravity(Gravity.CENTER);
            tv_title.setPadding(padding, padding, padding, 0);
            root.addView(tv_title);
        }
        TextView tv_content = new TextView(context);
        tv_content.setText(content);
        tv_content.setTextSize(15);
        tv_content.setTextColor(0xff57555c);
        tv_content.setGravity(Gravity.CENTER);
        tv_content.setPadding(padding, padding, padding, padding);
        root.addView(tv_content);

        LinearLayout ll_buttons = new LinearLayout(context);
        ll_buttons.setOrientation(LinearLayout.HORIZONTAL);
        // When cancelText is null the row holds just the confirm button, which then fills the
        // whole width.
        if (cancelText != null) {
            Button b_cancel = createButton(cancelText, 0xff90909b);
            b_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A given cancel listener replaces dismissal, so the caller must dismiss the
                    // dialog itself.
                    if (cancelListener != null) {
                        cancelListener.onCancelClick();
                    } else {
                        dismiss();
                    }
                }
            });
            ll_buttons.addView(b_cancel);
        }
        // confirmListener must not be null, since the click calls it without a check.
        Button b_confirm = createButton(confirmText, 0xff4568ff);
        b_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmListener.onConfirmClick();
            }
        });
        ll_buttons.addView(b_confirm);
        root.addView(ll_buttons);

        setContentView(root);
        // Both calls use the same flag, so the back key and a touch outside either both close the
        // dialog or neither does.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        // Shows the dialog at the end, so each create method both builds and displays it.
        show();
    }

    private Button createButton(String text, int textColor) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(textColor);
        button.setBackgroundColor(Color.TRANSPARENT);
        // A width of 0 with weight 1 splits the row evenly: two buttons take half each, one takes
        // it all.
        button.setLayoutParams(new LinearLayout.LayoutParams(0, dp(48), 1));
        return button;
    }

    /**
     * Rounds dp to the nearest px, for example 20 dp at density 2.75 gives 55.5, which becomes 55.
     */
    private int dp(float value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface onConfirmClickListener {
        void onConfirmClick();
    }

    public interface onCancelClickListener {
        void onCancelClick();
    }
}
