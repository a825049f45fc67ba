/*
 * Shows two titles side by side, a left one and a right one. The constructor inflates the layout,
 * reads both titles from the MultipleItemView attribute set, and applies them through the setters.
 * Each setter keeps its field and its TextView in step, so the getters return what is shown.
 */
package com.sellenex.base_view.textView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellenex.base_view.R;

/**
 * 左右两个标题的文本显示View
 */
public class LeftRightTextView extends LinearLayout {
    public String getLeftTitle() {
        return leftTitle;
    }

    public void setLeftTitle(String leftTitle) {
        this.leftTitle = leftTitle;
        tv_left.setText(leftTitle);
    }

    public String getRightTitle() {
        return rightTitle;
    }

    public void setRightTitle(String rightTitle) {
        this.rightTitle = rightTitle;
        tv_right.setText(rightTitle);
    }

    private String leftTitle;
    private String rightTitle;

    private TextView tv_left;
    private TextView tv_right;

    public LeftRightTextView(Context context) {
        this(context, null);
    }

    public LeftRightTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftRightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = inflate(context, R.layout.layout_left_right_text_view, this);
        tv_left = view.findViewById(R.id.tv_left);
        tv_right = view.findViewById(R.id.tv_right);
        // Attributes are read before the setters run, because the setters copy the fields into the
        // TextViews. Without an attribute the field is null and null is set as the title.
        getAttributeValue(context, attrs);
        setLeftTitle(leftTitle);
        setRightTitle(rightTitle);
    }

    @SuppressLint("ResourceType")
    private void getAttributeValue(Context context, AttributeSet attrs) {
        // The titles come from the MultipleItemView styleable through its leftTitle and rightTitle
        // attributes.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultipleItemView);
        leftTitle = typedArray.getString(R.styleable.MultipleItemView_leftTitle);
        rightTitle = typedArray.getString(R.styleable.MultipleItemView_rightTitle);
        typedArray.recycle();
    }

}
