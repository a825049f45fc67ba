/*
 * A bottom bar of three buttons laid out left, middle and right. The constructor inflates the
 * three-button layout, reads leftTitle, middleTitle and rightTitle from the MultipleItemView
 * attributes and applies them through the setters. It routes each button's click to the matching
 * OnBottomThreeItemClickListener method. The setters write both the field and the button text, and
 * long titles are not resized. The listener is looked up on every click, so it can be attached at
 * any time after construction.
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

public class BottomThreeItemView extends LinearLayout {
    /**
     * Found by the ids b_left, b_right and b_middle in the constructor; the setters need them
     * non-null.
     */
    private Button b_leftBtn;
    private Button b_rightBtn;
    private Button b_middleBtn;
    /**
     * Null when the tag leaves out the matching attribute.
     */
    private String leftBtnTitle;
    private String rightBtnTitle;
    private String middleBtnTitle;
    /**
     * Optional; a null listener turns clicks into no-ops.
     */
    private OnBottomThreeItemClickListener onBottomThreeItemClickListener;

    public Button getB_leftBtn() {
        return b_leftBtn;
    }

    public Button getB_rightBtn() {
        return b_rightBtn;
    }

    public Button getB_middleBtn() {
        return b_middleBtn;
    }

    public String getLeftBtnTitle() {
        return leftBtnTitle;
    }

    /**
     * Updates both the field and the visible text, since changing the field alone would not
     * refresh the screen.
     */
    public void setLeftBtnTitle(String leftBtnTitle) {
        this.leftBtnTitle = leftBtnTitle;
        b_leftBtn.setText(leftBtnTitle);
    }

    public String getRightBtnTitle() {
        return rightBtnTitle;
    }

    public String getMiddleBtnTitle() {
        return middleBtnTitle;
    }

    public void setMiddleBtnTitle(String middleBtnTitle) {
        this.middleBtnTitle = middleBtnTitle;
        b_middleBtn.setText(middleBtnTitle);
    }

    public void setRightBtnTitle(String rightBtnTitle) {
        this.rightBtnTitle = rightBtnTitle;
        b_rightBtn.setText(rightBtnTitle);
    }

    public OnBottomThreeItemClickListener getOnBottomThreeItemClickListener() {
        return onBottomThreeItemClickListener;
    }

    public void setOnBottomThreeItemClickListener(OnBottomThreeItemClickListener onBottomThreeItemClickListener) {
        this.onBottomThreeItemClickListener = onBottomThreeItemClickListener;
    }

    public BottomThreeItemView(Context context) {
        this(context, null);
    }

    public BottomThreeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors forward here with null attrs and style 0, so every instance
     * runs this setup once.
     */
    public BottomThreeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(context, R.layout.layout_bottom_three_item_view, this);
        b_leftBtn = (Button) view.findViewById(R.id.b_left);
        b_rightBtn = (Button) view.findViewById(R.id.b_right);
        b_middleBtn = (Button) view.findViewById(R.id.b_middle);
        // Titles are read only after the buttons are found, because the setters just below write
        // to them.
        getAttributeValue(context, attrs);
        setLeftBtnTitle(leftBtnTitle);
        setRightBtnTitle(rightBtnTitle);
        setMiddleBtnTitle(middleBtnTitle);
        // Each handler reads the listener field when clicked, not at wiring time.
        b_leftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onBottomThreeItemClickListener != null) {
                    onBottomThreeItemClickListener.onClickLeftBtn();
                }
            }
        });
        b_middleBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onBottomThreeItemClickListener != null) {
                    onBottomThreeItemClickListener.onClickMiddleBtn();
                }
            }
        });
        b_rightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onBottomThreeItemClickListener != null) {
                    onBottomThreeItemClickListener.onClickRightBtn();
                }
            }
        });
    }

    /**
     * 获取属性值
     */
    private void getAttributeValue(Context context, AttributeSet attrs){
        // Reads three of the shared MultipleItemView attributes; the numbered titles used by the
        // four-button bar are ignored here.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultipleItemView);
        leftBtnTitle = typedArray.getString(R.styleable.MultipleItemView_leftTitle);
        middleBtnTitle = typedArray.getString(R.styleable.MultipleItemView_middleTitle);
        rightBtnTitle = typedArray.getString(R.styleable.MultipleItemView_rightTitle);
        // Released after the three strings are copied.
        typedArray.recycle();
    }

    /**
     * 底部的点击事件
     */
    public interface OnBottomThreeItemClickListener {
        /**
         * Each method matches one button: left, middle or right.
         */
        void onClickLeftBtn();
        void onClickMiddleBtn();
        void onClickRightBtn();
    }
}
