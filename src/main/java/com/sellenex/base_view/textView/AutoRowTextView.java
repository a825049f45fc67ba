/*
 * Shows a row with a left label, a content text and a status label on the right. The constructor
 * inflates the row layout, finds its three TextViews, reads the label and status type from XML,
 * then applies the type through setRightType. The content text has no XML attribute and changes
 * only through setCoreText. Left label and content are plain text setters; the status label's
 * visibility, text and color all follow rightType.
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
 * 左侧标题 + 内容 + 右侧状态的文本显示View
 */
public class AutoRowTextView extends LinearLayout {

    public static final int kRightTypeNone = 0;
    public static final int kRightTypeWait = 1;
    public static final int kRightTypeDone = 2;

    public static final int kRightTypeEmpty = 3;

    private TextView tv_left;
    private TextView tv_right;
    private TextView tv_content;

    public String getCoreText() {
        return coreText;
    }

    public void setCoreText(String coreText) {
        this.coreText = coreText;
        tv_content.setText(coreText);
    }

    private String coreText;

    public void setLeftText(String leftText) {
        tv_left.setText(leftText);
    }

    public int getRightType() {
        return rightType;
    }

    /**
     * The field is stored first, so getRightType returns the new value even when the switch
     * matches no case. A value outside 0 to 3 leaves tv_right exactly as it was, whether visible
     * or gone and whatever its text.
     */
    public void setRightType(int rightType) {
        this.rightType = rightType;
        switch (rightType){
            case kRightTypeNone:
                tv_right.setVisibility(GONE);
                break;
            case kRightTypeWait:
                tv_right.setVisibility(VISIBLE);
                tv_right.setText("待录入");
                tv_right.setTextColor(getResources().getColor(R.color.color_fa4f23));
                break;
            case kRightTypeDone:
                tv_right.setVisibility(VISIBLE);
                tv_right.setText("OK!");
                tv_right.setTextColor(getResources().getColor(R.color.color_4568ff));
                break;
            // With VISIBLE and null text the label still takes up its space in the row, unlike
            // GONE. Its text color stays whatever the last Wait or Done call set.
            case kRightTypeEmpty:
                tv_right.setVisibility(VISIBLE);
                tv_right.setText(null);
                break;
        }
    }

    private int rightType;

    public AutoRowTextView(Context context) {
        this(context, null);
    }

    public AutoRowTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoRowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = inflate(context, R.layout.layout_auto_row_text_view, this);
        tv_left = view.findViewById(R.id.tv_left);
        tv_right = view.findViewById(R.id.tv_right);
        tv_content = view.findViewById(R.id.tv_content);
        // This reads the SingleRowTextView attribute set, so both row views accept the same
        // leftText and rightType XML attributes.
        getAttributeValue(context, attrs);
        setRightType(rightType);
    }

    @SuppressLint("ResourceType")
    private void getAttributeValue(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SingleRowTextView);
        setLeftText(typedArray.getString(R.styleable.SingleRowTextView_leftText));
        // The default of 0 means a row with no rightType attribute hides the status label once
        // setRightType runs in the constructor.
        rightType = typedArray.getInteger(R.styleable.SingleRowTextView_rightType, 0);
        typedArray.recycle();
    }
}
