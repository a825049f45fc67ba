/*
 * Shows a row with a left label, a content text, a status label on the right, and a choice of two
 * content backgrounds. The constructor inflates the layout, reads the label and status type from
 * XML, and applies them through their setters. Content text and background state are set only from
 * code. The context is kept so setBackGroundState can load drawables after construction.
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
 * blabla~翻译：单行文本显示VIew
 */
public class SingleRowTextView extends LinearLayout {

    public static final int kRightTypeNone = 0;
    public static final int kRightTypeWait = 1;
    public static final int kRightTypeDone = 2;

    public static final int kRightTypeEmpty = 3;

    private TextView tv_left;
    private TextView tv_right;
    private TextView tv_content;

    //0=普通边框 1=黄底边框
    private int backGroundState = 0;

    /**
     * Kept from the constructor for resource lookups in setBackGroundState.
     */
    private Context context;

    public String getLeftText() {
        return leftText;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
        tv_left.setText(leftText);
    }
    private String leftText;

    public String getCoreText() {
        return coreText;
    }

    public void setCoreText(String coreText) {
        this.coreText = coreText;
        tv_content.setText(coreText);
    }

    private String coreText;

    public int getRightType() {
        return rightType;
    }

    /**
     * Values outside 0 to 3 are stored but leave tv_right unchanged. The Empty case keeps the
     * label's space in the row but shows nothing, and keeps the last text color.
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
            case kRightTypeEmpty:
                tv_right.setVisibility(VISIBLE);
                tv_right.setText(null);
                break;
        }
    }

    /**
     * 右侧类型，默认不显示
     */
    private int rightType; //0=不显示；1=待录入；2=OK！；3=空白

    public SingleRowTextView(Context context) {
        this(context, null);
    }

    public SingleRowTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleRowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = inflate(context, R.layout.layout_single_row_text_view, this);
        tv_left = view.findViewById(R.id.tv_left);
        tv_right = view.findViewById(R.id.tv_right);
        tv_content = view.findViewById(R.id.tv_content);
        // The attributes must be read before the setters run, because the setters copy the fields
        // into the views. The rightType default of 0 hides the status label.
        getAttributeValue(context, attrs);
        setLeftText(leftText);
        // setBackGroundState is not called here, so the content background comes from the layout
        // until a caller sets it.
        setRightType(rightType);
    }

    @SuppressLint("ResourceType")
    private void getAttributeValue(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SingleRowTextView);
        leftText = typedArray.getString(R.styleable.SingleRowTextView_leftText);
        rightType = typedArray.getInteger(R.styleable.SingleRowTextView_rightType, 0);
        typedArray.recycle();
    }

    public int getBackGroundState() {
        return backGroundState;
    }

    /**
     * Only 0 and 1 change the background, to the plain stroke or the yellow-filled stroke. Any
     * other value, such as 2, is stored and returned by the getter while the current background
     * stays.
     */
    public void setBackGroundState(int backGroundState) {
        this.backGroundState = backGroundState;
        if (backGroundState == 0) {
            tv_content.setBackground(context.getResources().getDrawable(R.drawable.shape_stroke_030423_corner_3dp));
        } else if (backGroundState == 1) {
            tv_content.setBackground(context.getResources().getDrawable(R.drawable.shape_stroke_030423_solid_ffb21b_corner_3dp));
        }
    }
}
