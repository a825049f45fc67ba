/*
 * Wraps an AppCompatEditText with one optional callback: a TextWatcher added in the constructor
 * passes the whole text to the listener set through setOnTextChangeListener after every change.
 * Only the last listener set is kept, and changes made before one is set reach nobody.
 */
package com.sellenex.base_view.editText;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 输入框，文字每次变化后回调 OnTextChangeListener。
 */
public class CodeEditText extends AppCompatEditText {
    private OnTextChangeListener onTextChangeListener;

    public CodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged also runs for programmatic setText calls, so the listener sees
                // those changes too.
                if (onTextChangeListener != null) {
                    onTextChangeListener.onTextChange(s.toString());
                }
            }
        });
    }

    public void setOnTextChangeListener(OnTextChangeListener onTextChangeListener) {
        this.onTextChangeListener = onTextChangeListener;
    }

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }
}
