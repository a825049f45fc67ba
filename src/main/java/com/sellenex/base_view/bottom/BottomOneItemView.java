/*
 * A bottom bar holding a single button. The constructor inflates its layout and takes the title
 * from the middle, then left, then right XML title attribute. It shows that title and forwards
 * clicks to an OnBottomOneItemClickListener when one is set.
 */
package com.sellenex.base_view.bottom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.R;

/**
 * 底部栏
 */

public class BottomOneItemView extends LinearLayout {
    private Button b_button;
    private String buttonTitle;
    /**
     * Null until set; clicks with no listener are ignored.
     */
    private OnBottomOneItemClickListener onBottomOneItemClickListener;

    public Button getB_button() {
        return b_button;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    /**
     * Only the text changes here; the title's length does not affect the text size in this bar.
     */
    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
        b_button.setText(buttonTitle);
    }

    public OnBottomOneItemClickListener getOnBottomOneItemClickListener() {
        return onBottomOneItemClickListener;
    }

    public void setOnBottomOneItemClickListener(OnBottomOneItemClickListener onBottomOneItemClickListener) {
        this.onBottomOneItemClickListener = onBottomOneItemClickListener;
    }

    public BottomOneItemView(Context context) {
        this(context, null);
    }

    public BottomOneItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomOneItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(context, R.layout.layout_bottom_one_item_view, this);
        b_button = (Button) view.findViewById(R.id.b_button);
        // Must follow the button lookup, because setButtonTitle writes into b_button.
        getAttributeValue(context, attrs);
        setButtonTitle(buttonTitle);
        b_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onBottomOneItemClickListener != null) {
                    onBottomOneItemClickListener.onClick();
                }
            }
        });
    }

    /**
     * 获取属性值
     */
    private void getAttributeValue(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultipleItemView);
        // Falls back in the order middleTitle, leftTitle, rightTitle, moving on only while
        // EmptyUtils.isEmpty reports the current value empty. A tag giving only rightTitle
        // therefore ends with that text, and a tag giving none leaves the title null.
        buttonTitle = typedArray.getString(R.styleable.MultipleItemView_middleTitle);
        if (EmptyUtils.isEmpty(buttonTitle)) {
            buttonTitle = typedArray.getString(R.styleable.MultipleItemView_leftTitle);
        }
        if (EmptyUtils.isEmpty(buttonTitle)) {
            buttonTitle = typedArray.getString(R.styleable.MultipleItemView_rightTitle);
        }
        // Recycled after the last read.
        typedArray.recycle();
    }

    /**
     * 底部的点击事件
     */
    public interface OnBottomOneItemClickListener {
        void onClick();
    }
}
