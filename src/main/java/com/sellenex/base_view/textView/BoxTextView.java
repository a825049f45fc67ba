/*
 * Shows one boxed text whose content, hint fallback, font size and highlight background are each
 * driven by a stored field. The constructor reads text, size type and state from XML, then pushes
 * each one through its setter so the fields and the TextView match from the start. setBoxText and
 * setBoxHint both go through analyzeDisplayText, which decides each time whether the text or the
 * hint is shown. The hint has no XML attribute and is set only from code.
 */
package com.sellenex.base_view.textView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.R;

/**
 * blabla~翻译：带方框的文本（用于容纳整体信息，如：卡号、选项等）
 */
public class BoxTextView extends LinearLayout {
    public static final int kFontSizeTypeSmall = 0; //最小
    public static final int kFontSizeTypeNormal = 1; //普通
    public static final int kFontSizeTypeBig = 2; //大
    public static final int kFontSizeTypeBiggest = 3; //最大

    public static final int kBoxStateNormal = 0; //普通状态
    public static final int kBoxStateHighlighted = 1; //高亮状态，用于标明焦点

    private TextView tv_box;

    private String boxText;//文本值
    private String boxHint; //提示文本

    /**
     * 规定：0到3
     * <p>
     * 0 ~ 小         10sp
     * 1 ~ 普通       14sp
     * 2 ~ 大         19sp
     * 3 ~ 最大       25sp
     */
    private int sizeType = kFontSizeTypeNormal;

    private int boxState = kBoxStateNormal;

    public BoxTextView(Context context) {
        this(context, null);
    }

    public BoxTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoxTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = inflate(context, R.layout.layout_box_text_view, this);
        tv_box = view.findViewById(R.id.tv_box);
        getAttributeValue(context, attrs);
        // setBoxText runs analyzeDisplayText while boxHint is still null, so a box with no text
        // shows whatever the layout gives it until setBoxHint is called.
        setBoxText(boxText);
        setSizeType(sizeType);
        setBoxState(boxState);
    }

    @SuppressLint("ResourceType")
    private void getAttributeValue(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BoxTextView);
        boxText = typedArray.getString(R.styleable.BoxTextView_boxText);
        // The default of 1 is kFontSizeTypeNormal, so a box without the attribute gets 14sp.
        sizeType = typedArray.getInteger(R.styleable.BoxTextView_boxSizeType, 1);
        boxState = typedArray.getInteger(R.styleable.BoxTextView_boxState, 0);
        typedArray.recycle();
    }

    public int getBoxState() {
        return boxState;
    }

    public void setBoxState(int boxState) {
        this.boxState = boxState;
        // Any value other than 1 gets the normal stroke background, but the raw value is still
        // stored and returned by getBoxState.
        switch (boxState){
            case kBoxStateHighlighted:
                tv_box.setBackgroundResource(R.drawable.shape_solid_ffb21b_stroke_030423_corner_3dp);
                break;
            case kBoxStateNormal:
            default:
                tv_box.setBackgroundResource(R.drawable.shape_stroke_030423_corner_3dp);
                break;
        }
    }

    public String getBoxHint() {
        return boxHint;
    }

    public void setBoxHint(String boxHint) {
        this.boxHint = boxHint;
        analyzeDisplayText();
    }

    /**
     * 有文本时显示文本，否则显示提示文本
     */
    private void analyzeDisplayText() {
        // Text has priority over the hint: with boxText "1234" and boxHint "Card no." the box
        // shows "1234" in color_030423. Only when boxText fails notEmpty is the hint shown, in
        // color_90909b. Calling it after every text or hint change keeps the two colors from
        // mixing.
        if (EmptyUtils.notEmpty(boxText)) {
            tv_box.setText(boxText);
            tv_box.setTextColor(getResources().getColor(R.color.color_030423));
        } else {
            if (EmptyUtils.notEmpty(boxHint)) {
                tv_box.setText(boxHint);
                tv_box.setTextColor(getResources().getColor(R.color.color_90909b));
            } else {
                // With neither text nor hint, the empty boxText is set and the text color is left
                // as it was from the last branch taken.
                tv_box.setText(boxText);
            }
        }
    }

    public String getBoxText() {
        return boxText;
    }

    public void setBoxText(String boxText) {
        this.boxText = boxText;
        analyzeDisplayText();
    }

    public int getSizeType() {
        return sizeType;
    }

    /**
     * setTextSize(float) takes SP units. For example, sizeType 2 gives 19sp, while an unknown
     * value such as 7 falls to the default branch and gives 14sp but stays stored as 7.
     */
    public void setSizeType(int sizeType) {
        this.sizeType = sizeType;
        switch (sizeType){
            case kFontSizeTypeSmall:
                tv_box.setTextSize(10);//SP
                break;
            case kFontSizeTypeBig:
                tv_box.setTextSize(19);//SP
                break;
            case kFontSizeTypeBiggest:
                tv_box.setTextSize(25);//SP
                break;
            case kFontSizeTypeNormal:
            default:
                tv_box.setTextSize(14);//SP
                break;
        }
    }
}
