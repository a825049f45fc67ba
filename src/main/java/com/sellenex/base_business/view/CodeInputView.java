/*
 * Wraps a label, an editable code field and a scan button into one input row, and turns either a
 * keyboard done/enter action or a scan result into a single onFinishInput call that carries the
 * cleaned text and the caller's mark. Both paths are gated by allowInput, isEnabled() and
 * TimerUtils.isFast(), and both read the field through getInputText(). The listener's boolean
 * answer decides focus. On the keyboard path it becomes the editor-action return value, while on
 * the scan path a false answer schedules becomeFocus(). Label text and hint come from the
 * CodeInputView styleable attributes at construction and can be replaced later through their
 * setters.
 */
package com.sellenex.base_business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellenex.base_business.R;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_function.LogUtils;
import com.sellenex.base_function.StringUtils;
import com.sellenex.base_function.TimerUtils;
import com.sellenex.base_view.editText.CodeEditText;

/**
 * 输入框控件
 */

public class CodeInputView extends LinearLayout {

    private TextView tv_left;
    /**
     * 编辑框
     */
    private CodeEditText et_code;

    /**
     * 扫码按钮
     */
    private Button b_scanBtn;

    /**
     * Kept alongside the label so finishScanInput can log which row received the scan; setLeftText
     * keeps it in step with the label text.
     */
    private String leftText;

    private String hint;

    /**
     * 上一次完成输入回调的结果
     */
    private boolean preIsFinished = false;

    /**
     * When false, both the editor action and finishScanInput ignore input, whatever the enabled
     * state is.
     */
    private boolean allowInput = true;

    /**
     * 完成输入接口
     */
    private OnCodeInputListener onCodeInputListener;

    /**
     * 点击扫码按钮接口
     */
    private OnCodeInputScanButtonClickListener onScanButtonClickListener;

    /**
     * Passed back unchanged with every onFinishInput call from this view, on both the keyboard and
     * the scan path.
     */
    private int mark;

    public boolean isAllowInput() {
        return allowInput;
    }

    public void setAllowInput(boolean allowInput) {
        this.allowInput = allowInput;
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public void setOnCodeInputListener(OnCodeInputListener onCodeInputListener) {
        this.onCodeInputListener = onCodeInputListener;
    }

    public OnCodeInputScanButtonClickListener getOnScanButtonClickListener() {
        return onScanButtonClickListener;
    }

    public void setOnScanButtonClickListener(OnCodeInputScanButtonClickListener onScanButtonClickListener) {
        this.onScanButtonClickListener = onScanButtonClickListener;
    }

    public CodeInputView(Context context) {
        this(context, null);
    }

    public CodeInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CodeInputView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, attrs, defStyleAttr);
    }

    public CodeInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root attaches the layout's children directly to this view, so
        // the three findViewById lookups below search inside it.
        View view = inflate(context, R.layout.layout_code_input, this);
        tv_left = view.findViewById(R.id.tv_left);
        et_code = view.findViewById(R.id.et_code);
        b_scanBtn = view.findViewById(R.id.b_scanBtn);

        // Attributes are read before the setters run, so a missing leftText attribute arrives as
        // null and the label is hidden from the start.
        getAttributeValue(context, attrs);
        setLeftText(leftText);
        setHint(hint);

        //设置输入完成的监听
        et_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            /**
             * @param v  被调用的view
             * @param actionId  输入框的Enter键样式
             * @param event  ACTION_DOWN、ACTION_UP
             */
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (allowInput && isEnabled()) {
                    String inputText = getInputText();
                    // Writing the cleaned text back keeps the visible field equal to the string
                    // that is about to be delivered.
                    et_code.setText(inputText);
                    if (onCodeInputListener != null && checkInputText(inputText)) {
                        // Only DONE from a soft keyboard or IME_NULL from an enter key counts; any
                        // other action falls through to return false.
                        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                            // When TimerUtils.isFast() returns true, the listener is skipped and
                            // the previous answer is repeated, so the consumed or not-consumed
                            // result matches the last real delivery.
                            if (TimerUtils.isFast()) {
                                LogUtils.showLog("isFast:" + inputText);
                                return !preIsFinished;
                            } else {
                                // An enter key can arrive as IME_NULL twice, once with ACTION_DOWN
                                // and once with ACTION_UP. Only the down event, or a null event,
                                // delivers; the up event falls through to return false.
                                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                                    preIsFinished = onCodeInputListener.onFinishInput(inputText, mark);
                                    LogUtils.showLog("ACTION_DOWN:" + inputText);
                                    // Returning true marks the action as handled. So a listener
                                    // answer of false keeps the action consumed, and an answer of
                                    // true lets the framework apply its default action.
                                    return !preIsFinished;
                                }
                            }
                        }
                    }
                }
                return false;
            }
        });
        b_scanBtn.setVisibility(View.VISIBLE);
        b_scanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onScanButtonClickListener != null) {
                    onScanButtonClickListener.onClickScanButton();
                }
            }
        });
    }

    /**
     * 获取焦点
     */
    public void becomeFocus() {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, normally the UI thread. The focus request runs 500 ms later and is skipped
        // if the field already has focus by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!et_code.hasFocus()) {
                    et_code.setFocusable(true);
                    et_code.setFocusableInTouchMode(true);
                    et_code.requestFocus();
                    et_code.requestFocusFromTouch();
                }
            }
        }, 500);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Focus is cleared on every call, including when the view is being enabled.
        et_code.clearFocus();
        tv_left.setEnabled(enabled);
        et_code.setEnabled(enabled);
        b_scanBtn.setEnabled(enabled);
    }

    /**
     * 失去焦点
     */
    public void cancelFocus() {
        et_code.clearFocus();
    }

    public String getInputText() {
        // Both delivery paths read through here, so whatever StringUtils.deleteBlank removes never
        // reaches onFinishInput.
        return StringUtils.deleteBlank(et_code.getText().toString());
    }

    private boolean checkInputText(String text) {
        return EmptyUtils.notEmpty(text);
    }

    /**
     * 扫码接口调用此方法
     *
     * @param text 扫描到的内容
     */
    public void finishScanInput(String text) {
        LogUtils.showLog("扫描到的信息：" + this.leftText + "   " + text);
        //如果非允许输入
        if (!allowInput || !isEnabled() || EmptyUtils.isEmpty(text) || TimerUtils.isFast()) {
            return;
        }
        // The text is replaced only when it differs from the field, and the cursor is then moved
        // to its end.
        if (!text.equals(et_code.getText().toString())) {
            et_code.setText(text);
            et_code.setSelection(text.length());
        }
        // The text is re-read through getInputText, so the delivered value is cleaned the same way
        // as typed input.
        text = getInputText();
        if (onCodeInputListener != null) {
            boolean allowNext = onCodeInputListener.onFinishInput(text, getMark());
            // The answer is not stored in preIsFinished here; a false answer only schedules the
            // delayed refocus.
            if (!allowNext) {
                becomeFocus();
            }
        }
    }

    /**
     * 获取自定义属性的值
     */
    private void getAttributeValue(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CodeInputView);
        leftText = typedArray.getString(R.styleable.CodeInputView_leftText);
        hint = typedArray.getString(R.styleable.CodeInputView_hint);
        // recycle hands the TypedArray back to the framework, so it must not be read after this
        // line.
        typedArray.recycle();
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
        tv_left.setText(leftText);
        if (EmptyUtils.isEmpty(leftText)) {
            // A null or empty label uses GONE, which removes it from layout entirely instead of
            // leaving blank space.
            tv_left.setVisibility(GONE);
        } else {
            tv_left.setVisibility(VISIBLE);
        }
    }

    public CodeEditText getEt_code() {
        return et_code;
    }

    public void setHint(String hint) {
        this.hint = hint;
        et_code.setHint(hint);
    }

    public void clearText() {
        // Setting null empties the field; preIsFinished keeps its last value.
        et_code.setText(null);
    }

    public interface OnCodeInputListener {
        /**
         * 完成输入
         *
         * @param code  输入的内容
         * @param mark  唯一标识
         * @return      true 禁止覆盖焦点视图  false 重新聚焦
         */
        boolean onFinishInput(String code, int mark);
    }

    public interface OnCodeInputScanButtonClickListener {
        void onClickScanButton();
    }
}
