/*
 * Holds two BoxTextView boxes side by side, inflated from one layout. It reads no XML attributes
 * and adds no behavior of its own. Callers reach each box through its getter and set text, hint,
 * size or state on it directly.
 */
package com.sellenex.base_view.textView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.sellenex.base_view.R;

/**
 * 左右两个方框文本的布局
 */
public class LeftRightBoxLayout extends LinearLayout {

    public BoxTextView getBtv_left() {
        return btv_left;
    }

    public BoxTextView getBtv_right() {
        return btv_right;
    }

    private BoxTextView btv_left;
    private BoxTextView btv_right;

    public LeftRightBoxLayout(Context context) {
        this(context, null);
    }

    public LeftRightBoxLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftRightBoxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = inflate(context, R.layout.layout_left_right_box, this);
        // Both references are looked up once here. The getters hand out these same instances, so
        // changes made through them show up in this layout.
        btv_left = view.findViewById(R.id.btv_left);
        btv_right = view.findViewById(R.id.btv_right);
    }


}
