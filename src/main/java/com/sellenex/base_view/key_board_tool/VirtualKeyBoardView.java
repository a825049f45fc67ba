/*
 * Builds an on-screen keyboard entirely in code and reports taps in one of two modes.
 * initContentBar adds a bar with an EditText, a hidden clear label and a confirm button above the
 * key rows; key taps edit that field, and confirm hands its text to OnContentDataConfirmListener.
 * initValueList adds only the key rows, and each tap hands that key's value to OnConfirmListener
 * and dismisses the dialog. onKey tells the modes apart by whether et_content exists, and both
 * listener setters write the one dialog field, so the later call decides which dialog is
 * dismissed.
 */
package com.sellenex.base_view.key_board_tool;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 虚拟键盘，按键在代码中生成。NUMBER 为数字键，DEFAULT 为数字加大写字母键。
 * initContentBar 模式带输入栏、清空图标和确定键；initValueList 模式点一个键即选中该值。
 */
public class VirtualKeyBoardView extends LinearLayout {
    public static final int DEFAULT = 0;
    public static final int NUMBER = 1;

    private static final String DELETE_KEY = "⌫";

    private EditText et_content;
    private TextView tv_clear;
    private Button b_confirm;
    private OnContentDataConfirmListener onContentDataConfirmListener;
    private OnConfirmListener onConfirmListener;
    private Dialog dialog;

    public VirtualKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xffebecee);
    }

    /**
     * 输入栏模式：按键写入输入栏，确定键把输入栏内容交给 OnContentDataConfirmListener。
     */
    public void initContentBar(int type) {
        Context context = getContext();
        LinearLayout ll_bar = new LinearLayout(context);
        ll_bar.setOrientation(HORIZONTAL);
        ll_bar.setBackgroundColor(Color.WHITE);
        et_content = new EditText(context);
        // Keeps the system keyboard from opening when the field gains focus, so only these keys
        // type into it.
        et_content.setShowSoftInputOnFocus(false);
        et_content.setSingleLine(true);
        ll_bar.addView(et_content, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tv_clear = new TextView(context);
        tv_clear.setText("×");
        tv_clear.setTextSize(22);
        tv_clear.setTextColor(0xff90909b);
        tv_clear.setPadding(dp(12), 0, dp(12), 0);
        // Starts hidden; isShowDeleteIcon toggles it, and a tap empties the field.
        tv_clear.setVisibility(GONE);
        tv_clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                et_content.setText("");
            }
        });
        ll_bar.addView(tv_clear);
        b_confirm = new Button(context);
        b_confirm.setText("确定");
        b_confirm.setTextColor(Color.WHITE);
        b_confirm.setBackgroundColor(0xff4568ff);
        b_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the key just closes the keyboard; a listener closes it itself.
                if (onContentDataConfirmListener != null) {
                    onContentDataConfirmListener.onConfirm(et_content.getText().toString());
                } else if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        ll_bar.addView(b_confirm);
        addView(ll_bar);
        addKeys(type, true);
    }

    /**
     * 选值模式：点一个键即把该键的值交给 OnConfirmListener 并关闭弹窗。
     */
    public void initValueList(int type) {
        addKeys(type, false);
    }

    /**
     * Lays out one horizontal LinearLayout per row string with one key per character, and in
     * content-bar mode appends the delete key to the last row. Every key has width 0 and weight 1,
     * so the keys in a row share its width evenly: NUMBER's last row is "0" plus ⌫, each half
     * wide, while in value-list mode "0" fills the row alone.
     */
    private void addKeys(int type, boolean withDelete) {
        String[] rows = type == NUMBER
                ? new String[]{"123", "456", "789", "0"}
                : new String[]{"1234567890", "QWERTYUIOP", "ASDFGHJKL", "ZXCVBNM"};
        for (int i = 0; i < rows.length; i++) {
            LinearLayout ll_row = new LinearLayout(getContext());
            ll_row.setOrientation(HORIZONTAL);
            for (char c : rows[i].toCharArray()) {
                ll_row.addView(createKey(String.valueOf(c)));
            }
            if (withDelete && i == rows.length - 1) {
                ll_row.addView(createKey(DELETE_KEY));
            }
            addView(ll_row);
        }
    }

    private Button createKey(final String value) {
        Button key = new Button(getContext());
        key.setText(value);
        key.setTextSize(20);
        key.setTextColor(0xff030423);
        key.setAllCaps(false);
        key.setLayoutParams(new LayoutParams(0, dp(52), 1));
        key.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onKey(value);
            }
        });
        return key;
    }

    /**
     * With no et_content (value-list mode) the tap goes straight to OnConfirmListener and then
     * closes the dialog, if one was given.
     */
    private void onKey(String value) {
        if (et_content == null) {
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm(value);
            }
            if (dialog != null) {
                dialog.dismiss();
            }
            return;
        }
        Editable text = et_content.getText();
        if (DELETE_KEY.equals(value)) {
            // Delete removes the last character wherever the cursor is, and does nothing on an
            // empty field.
            if (text.length() > 0) {
                text.delete(text.length() - 1, text.length());
            }
        } else {
            // Goes through the field's filters, so a maxLength filter limits key input too.
            et_content.append(value);
        }
        // Reads the text again because append may have been filtered, then puts the cursor at the
        // end.
        et_content.setSelection(et_content.getText().length());
    }

    /**
     * tv_clear here and b_confirm below are created only by initContentBar, so these two setters
     * work only in that mode.
     */
    public void isShowDeleteIcon(boolean isShow) {
        tv_clear.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setComfirmEnable(boolean enable) {
        b_confirm.setEnabled(enable);
    }

    public EditText getContentEditText() {
        return et_content;
    }

    public void setOnContentDataConfirmListener(OnContentDataConfirmListener listener, Dialog dialog) {
        this.onContentDataConfirmListener = listener;
        this.dialog = dialog;
    }

    public void setOnConfirmListener(OnConfirmListener listener, Dialog dialog) {
        this.onConfirmListener = listener;
        this.dialog = dialog;
    }

    /**
     * Converts dp to pixels, rounding to the nearest: at density 2.75, 52 dp gives 52 × 2.75 + 0.5
     * = 143.5, which the cast truncates to 143 px.
     */
    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnContentDataConfirmListener {
        void onConfirm(String content);
    }

    public interface OnConfirmListener {
        void onConfirm(String value);
    }
}
