/*
 * A bottom bar of two buttons, left and right. The constructor inflates the two-button layout,
 * reads leftTitle and rightTitle from the MultipleItemView attributes and shows them through the
 * setters. It sends each click to OnBottomTwoItemClickListener. The setters keep each stored title
 * and its button text together, and clicks are dropped while no listener is set.
 */
package com.sellenex.base_view.bottom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sellenex.base_view.R;

/**
 * 底部栏
 */

public class BottomTwoItemView extends LinearLayout {
    /**
     * Filled from b_left and b_right in the constructor; the title setters rely on them being
     * non-null.
     */
    private Button b_leftBtn;
    private Button b_rightBtn;
    private String leftBtnTitle;
    private String rightBtnTitle;
    /**
     * Read on each click; may be null.
     */
    private OnBottomTwoItemClickListener onBottomTwoItemClickListener;

    public Button getB_leftBtn() {
        return b_leftBtn;
    }

    public Button getB_rightBtn() {
        return b_rightBtn;
    }

    public String getLeftBtnTitle() {
        return leftBtnTitle;
    }

    /**
     * A null title, which is what getString yields for a missing attribute, leaves the button
     * blank.
     */
    public void setLeftBtnTitle(String leftBtnTitle) {
        this.leftBtnTitle = leftBtnTitle;
        b_leftBtn.setText(leftBtnTitle);
    }

    public String getRightBtnTitle() {
        return rightBtnTitle;
    }

    public void setRightBtnTitle(String rightBtnTitle) {
        this.rightBtnTitle = rightBtnTitle;
        b_rightBtn.setText(rightBtnTitle);
    }

    public OnBottomTwoItemClickListener getOnBottomTwoItemClickListener() {
        return onBottomTwoItemClickListener;
    }

    public void setOnBottomTwoItemClickListener(OnBottomTwoItemClickListener onBottomTwoItemClickListener) {
        this.onBottomTwoItemClickListener = onBottomTwoItemClickListener;
    }

    public BottomTwoItemView(Context context) {
        this(context, null);
    }

    public BottomTwoItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomTwoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating into this view attaches the layout's children directly, so findViewById
        // searches them.
        View view = View.inflate(context, R.layout.layout_bottom_two_item_view, this);
        b_leftBtn = (Button) view.findViewById(R.id.b_left);
        b_rightBtn = (Button) view.findViewById(R.id.b_right);
        // Must come after the button lookups, since the setters write to the buttons.
        getAttributeValue(context, attrs);
        setLeftBtnTitle(leftBtnTitle);
        setRightBtnTitle(rightBtnTitle);
        // The listener is fetched at click time, so one set after construction is still called.
        b_leftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onBottomTwoItemClickListener != null) {
                    onBottomTwoItemClickListener.onClickLeftBtn();
                }
            }
        });
        b_rightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onBottomTwoItemClickListener != null) {
                    onBottomTwoItemClickListener.onClickRightBtn();
                }
            }
        });
    }

    /**
     * 获取属性值
     */
    private void getAttributeValue(Context context, AttributeSet attrs){
        // Only leftTitle and rightTitle are read; any other titles on the tag have no effect here.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultipleItemView);
        leftBtnTitle = typedArray.getString(R.styleable.MultipleItemView_leftTitle);
        rightBtnTitle = typedArray.getString(R.styleable.MultipleItemView_rightTitle);
        // Recycled once both strings are copied.
        typedArray.recycle();
    }

    /**
     * 底部的点击事件
     */
    public interface OnBottomTwoItemClickListener {
        void onClickLeftBtn();
        void onClickRightBtn();
    }
}
