/*
 * An input row with a left label and a content area that, when clicked, asks a listener to open a
 * single choice. The constructor inflates the layout, reads the label and hint from XML, applies
 * them, and attaches the click handler to the whole row container. The chosen value is shown
 * through setChooseText and has no XML attribute. isCanChoose decides both whether a click reaches
 * the listener and, through setCanChoose, the text colors.
 */
package com.sellenex.base_view.textView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellenex.base_view.R;

/**
 * @functional 单选对话框输入框
 */

public class SingleChooseTextView extends LinearLayout {


    private TextView tv_left;
    private RelativeLayout llItem;
    private String hint;
    private TextView tv_content;
    private String leftText;
    private String chooseText;
    /**
     * The listener is public and can also be assigned directly. A null listener makes clicks do
     * nothing.
     */
    public chooseClickListener clickListener;

    public boolean isCanChoose() {
        return isCanChoose;
    }

    /**
     * Only the text and hint colors change here; the row stays clickable and the blocking is done
     * in the click handler. The constructor never calls this, so until it is called the colors are
     * the layout's own, even though isCanChoose starts as true.
     */
    public void setCanChoose(boolean canChoose) {
        isCanChoose = canChoose;
        if (canChoose) {
            tv_content.setTextColor(Color.parseColor("#FF030423"));
            tv_content.setHintTextColor(Color.parseColor("#FF030423"));
        } else {
            tv_content.setTextColor(Color.parseColor("#FFCCCCCC"));
            tv_content.setHintTextColor(Color.parseColor("#FFCCCCCC"));
        }
    }

    private boolean isCanChoose = true;

    public SingleChooseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = inflate(context, R.layout.layout_single_choose_text_view, this);
        tv_left = view.findViewById(R.id.tv_left);
        llItem = view.findViewById(R.id.ll_item);
        tv_content = view.findViewById(R.id.tv_content);
        getAttributeValue(context,attrs);
        setLeftText(leftText);
        setHint(hint);
        llItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks happen at click time. Toggling setCanChoose or replacing the
                // listener after construction therefore takes effect on the next click without
                // rebinding.
                if (isCanChoose){
                    if (clickListener != null){
                        clickListener.onChooseClickListener();
                    }
                }

            }
        });
    }

    public SingleChooseTextView(Context context) {
        this(context,null);
    }

    public SingleChooseTextView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public void setLeftText(String text){
        leftText = text;
        tv_left.setText(text);
    }

    @SuppressLint("ResourceType")
    private void getAttributeValue(Context context,AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SingleChooseTextView);
        leftText = ta.getString(R.styleable.SingleChooseTextView_single_choose_leftText);
        hint = ta.getString(R.styleable.SingleChooseTextView_single_choose_hint);
        ta.recycle();
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
        tv_content.setHint(hint);
    }

    public chooseClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(chooseClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public String getChooseText() {
        return chooseText;
    }

    /**
     * The content TextView shows this value, and while it is null or empty the hint set in setHint
     * shows instead.
     */
    public void setChooseText(String chooseText) {
        this.chooseText = chooseText;
        tv_content.setText(chooseText);
    }

    public interface chooseClickListener{
        void onChooseClickListener();
    }
}
