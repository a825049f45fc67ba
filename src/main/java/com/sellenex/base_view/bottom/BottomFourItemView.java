/*
 * A bottom bar of four buttons. The constructor inflates the four-button layout into this
 * LinearLayout and reads up to four titles from the MultipleItemView XML attributes. It then
 * pushes those titles through the title setters and wires each button's click to one method of
 * OnBottomFourItemClickListener. Each setter keeps the stored title and the button text in step,
 * and through checkButtonTitle shrinks the text of all four buttons together when a title is long.
 * The listener field is read on every click, so it may be set at any time after construction.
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
 * 底部栏的按钮
 */

public class BottomFourItemView extends LinearLayout {
    /**
     * Filled in the three-argument constructor from the inflated layout; every title setter writes
     * to these buttons, so they must be set before any setter runs.
     */
    private Button b_firstBtn;
    private Button b_secondBtn;
    private Button b_thirdBtn;
    private Button b_fourthBtn;
    /**
     * Holds the last title set; null when the XML attribute is absent, because
     * TypedArray.getString returns null for an undefined attribute.
     */
    private String firstBtnTitle;
    private String secondBtnTitle;
    private String thirdBtnTitle;
    private String fourthBtnTitle;
    /**
     * May stay null; each click handler checks it before calling, so clicks with no listener do
     * nothing.
     */
    private OnBottomFourItemClickListener onBottomFourItemClickListener;

    public Button getB_firstBtn() {
        return b_firstBtn;
    }

    public Button getB_secondBtn() {
        return b_secondBtn;
    }

    public Button getB_thirdBtn() {
        return b_thirdBtn;
    }

    public Button getB_fourthBtn() {
        return b_fourthBtn;
    }

    public String getFirstBtnTitle() {
        return firstBtnTitle;
    }

    /**
     * Stores the title, shows it and re-checks its length; a null title leaves the button showing
     * no text.
     */
    public void setFirstBtnTitle(String firstBtnTitle) {
        this.firstBtnTitle = firstBtnTitle;
        b_firstBtn.setText(firstBtnTitle);
        checkButtonTitle(firstBtnTitle);
    }

    public String getSecondBtnTitle() {
        return secondBtnTitle;
    }

    public void setSecondBtnTitle(String secondBtnTitle) {
        this.secondBtnTitle = secondBtnTitle;
        b_secondBtn.setText(secondBtnTitle);
        checkButtonTitle(secondBtnTitle);
    }

    public String getThirdBtnTitle() {
        return thirdBtnTitle;
    }

    public void setThirdBtnTitle(String thirdBtnTitle) {
        this.thirdBtnTitle = thirdBtnTitle;
        b_thirdBtn.setText(thirdBtnTitle);
        checkButtonTitle(thirdBtnTitle);
    }

    public String getFourthBtnTitle() {
        return fourthBtnTitle;
    }

    public void setFourthBtnTitle(String fourthBtnTitle) {
        this.fourthBtnTitle = fourthBtnTitle;
        b_fourthBtn.setText(fourthBtnTitle);
        checkButtonTitle(fourthBtnTitle);
    }

    public OnBottomFourItemClickListener getOnBottomFourItemClickListener() {
        return onBottomFourItemClickListener;
    }

    public void setOnBottomFourItemClickListener(OnBottomFourItemClickListener onBottomFourItemClickListener) {
        this.onBottomFourItemClickListener = onBottomFourItemClickListener;
    }

    /**
     * 检查按钮上的文字,如果大于四个,则字体大小设为12sp
     * @param title 按钮上的文字
     */
    private void checkButtonTitle(String title){
        // Resizes all four buttons, not just the one whose title changed, so the bar keeps one
        // text size; setting the third title to a five-character string makes all four 12sp. A
        // title of four or fewer characters changes nothing, so a later short title leaves them at
        // 12sp.
        if(EmptyUtils.notEmpty(title) && title.length()>4){
            b_firstBtn.setTextSize(12);
            b_secondBtn.setTextSize(12);
            b_thirdBtn.setTextSize(12);
            b_fourthBtn.setTextSize(12);
        }
    }

    public BottomFourItemView(Context context) {
        this(context, null);
    }

    public BottomFourItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors reach here with null attributes and style 0, so every
     * instance runs this setup once.
     */
    public BottomFourItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as root attaches the layout's children to it, so the returned
        // view is this view and the lookups below search its children.
        View view = View.inflate(context, R.layout.layout_bottom_four_item_view, this);
        b_firstBtn = (Button) view.findViewById(R.id.b_firstBtn);
        b_secondBtn = (Button) view.findViewById(R.id.b_secondBtn);
        b_thirdBtn = (Button) view.findViewById(R.id.b_thirdBtn);
        b_fourthBtn = (Button) view.findViewById(R.id.b_fourthBtn);
        // Reading attributes must follow the button lookups, because the setters called next write
        // into the buttons.
        getAttributeValue(context, attrs);
        // Passing the fields through the setters puts the XML titles on screen and applies the
        // long-title shrink to them.
        setFirstBtnTitle(firstBtnTitle);
        setSecondBtnTitle(secondBtnTitle);
        setThirdBtnTitle(thirdBtnTitle);
        setFourthBtnTitle(fourthBtnTitle);
        // Each handler reads the listener field at click time instead of capturing it, so a
        // listener set after construction still receives clicks.
        b_firstBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onBottomFourItemClickListener != null) {
                    onBottomFourItemClickListener.onClickFirstBtn();
                }
            }
        });
        b_secondBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onBottomFourItemClickListener != null) {
                    onBottomFourItemClickListener.onClickSecondBtn();
                }
            }
        });
        b_thirdBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onBottomFourItemClickListener != null) {
                    onBottomFourItemClickListener.onClickThirdBtn();
                }
            }
        });
        b_fourthBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onBottomFourItemClickListener != null) {
                    onBottomFourItemClickListener.onClickFourthBtn();
                }
            }
        });
    }

    /**
     * 获取属性值
     */
    private void getAttributeValue(Context context, AttributeSet attrs){
        // The shared MultipleItemView attributes are used here, but this view reads only the four
        // numbered titles; with null attrs every title comes back null.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultipleItemView);
        firstBtnTitle = typedArray.getString(R.styleable.MultipleItemView_firstTitle);
        secondBtnTitle = typedArray.getString(R.styleable.MultipleItemView_secondTitle);
        thirdBtnTitle = typedArray.getString(R.styleable.MultipleItemView_thirdTitle);
        fourthBtnTitle = typedArray.getString(R.styleable.MultipleItemView_fourthTitle);
        // Recycled once all four strings are copied out, so the array must not be read after this.
        typedArray.recycle();
    }

    /**
     * 底部的点击事件
     */
    public interface OnBottomFourItemClickListener {
        /**
         * One callback per button, each invoked from that button's click on the main thread.
         */
        void onClickFirstBtn();
        void onClickSecondBtn();
        void onClickThirdBtn();
        void onClickFourthBtn();
    }
}
