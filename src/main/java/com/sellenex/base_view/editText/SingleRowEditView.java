/*
 * Shows a row with a label on the left and a CodeEditText on the right, with the label and hint
 * read from the SingleRowEditView XML attributes or set in code. Text going into or out of the
 * field passes through StringUtils.deleteBlank. When the keyboard reports a done or null editor
 * action and the cleaned text is not empty, the registered OnSingleRowEditViewInputListener gets
 * the text plus the view's mark. The listener's boolean result is kept in preIsFinished and
 * decides whether the editor action is consumed. becomeFocus and cancelFocus move focus into or
 * out of the field.
 */
package com.sellenex.base_view.editText;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_function.StringUtils;
import com.sellenex.base_function.TimerUtils;
import com.sellenex.base_view.R;

/**
 * 自定义单行输入框，自带左边的textview和右边的EditText
 */

public class SingleRowEditView extends LinearLayout{
    private String leftText;
    private String hint;
    private TextView tv_left;
    private CodeEditText et_editText;
    private OnSingleRowEditViewInputListener onInputListener;
    /**
     * Stored only to be passed unchanged as the second argument of onFinishInput, so one listener
     * can tell several rows apart.
     */
    private int mark;
    /**
     * Last result from onFinishInput; when TimerUtils.isFast() is true it is reused instead of
     * calling the listener again, so the repeat event gets the same consumed or not-consumed
     * answer.
     */
    private boolean preIsFinished=false;

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public String getLeftText() {
        return leftText;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
        tv_left.setText(leftText);
    }

    public String getHint() {
        return hint;
    }

    public void setInputText(String inputText) {
        // The text passes through deleteBlank before it is shown, matching what getInputText
        // returns.
        et_editText.setText(StringUtils.deleteBlank(inputText));
    }

    public void setHint(String hint) {
        this.hint = hint;
        et_editText.setHint(hint);
    }

    public SingleRowEditView(Context context) {
        this(context,null);
    }

    public SingleRowEditView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SingleRowEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated before the two views are looked up, and both lookups must
        // happen before setLeftText and setHint, which write into them.
        View root = inflate(context, R.layout.layout_single_row_edit_view, this);
        tv_left = (TextView) root.findViewById(R.id.tv_left);
        et_editText = (CodeEditText) root.findViewById(R.id.et_editText);
        //从xml获取可自定义属性
        getAttributeValue(context,attrs);
        // Applies the values getAttributeValue just read; an attribute missing from the XML leaves
        // the field null.
        setLeftText(leftText);
        setHint(hint);
        //设置输入框完成监听事件
        et_editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String inputText = getInputText();
                // Writes the cleaned text back into the field on every editor action, whatever the
                // action id and even with no listener set.
                et_editText.setText(inputText);
                // Empty input after cleaning never reaches the listener, and the method returns
                // false.
                if(onInputListener!=null && checkInputText(inputText)){
                    if(actionId== EditorInfo.IME_ACTION_DONE || actionId==EditorInfo.IME_NULL){
                        if(TimerUtils.isFast()) {
                            // Returning the inverse of the last result means a listener that
                            // returned true lets the IME's default action run, while one that
                            // returned false keeps it consumed.
                            return !preIsFinished;
                        }
                        // A null event comes from a soft-keyboard action; with a hardware Enter
                        // key only the key-down event calls the listener, and the key-up falls
                        // through to return false.
                        if (event==null || event.getAction()==KeyEvent.ACTION_DOWN){
                            preIsFinished = onInputListener.onFinishInput(inputText,mark);
                            return !preIsFinished;
                        }
                    }
                }
                return false;
            }
        });
    }

    private void getAttributeValue(Context context,AttributeSet attrs){
        // TypedArray.getString returns null for an attribute that is not set, and the array is
        // recycled right after both reads.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SingleRowEditView);
        leftText = typedArray.getString(R.styleable.SingleRowEditView_evLeftText);
        hint = typedArray.getString(R.styleable.SingleRowEditView_evHint);
        typedArray.recycle();
    }

    /**
     *获取输入框输入内容
     * @return
     */
    public String getInputText(){
        return StringUtils.deleteBlank(et_editText.getText().toString());
    }

    /**
     * 判断输入框数据是否满足要求
     * @param text
     * @return
     */
    private boolean checkInputText(String text){
        if(EmptyUtils.notEmpty(text)){
            return true;
        }
        return false;
    }

    /**
     * 获取自定义输入完成监听事件
     * @return
     */
    public OnSingleRowEditViewInputListener getOnInputListener() {
        return onInputListener;
    }

    /**
     * 设置自定义输入完成监听事件
     * @param onInputListener
     */
    public void setOnInputListener(OnSingleRowEditViewInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    /**
     * 让输入框获取焦点
     */
    public void becomeFocus() {
        // The Handler is bound to the calling thread's Looper and runs the request after 100 ms;
        // the hasFocus check skips the calls when the field already has focus.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!et_editText.hasFocus()) {
                    et_editText.setFocusable(true);
                    et_editText.setFocusableInTouchMode(true);
                    et_editText.requestFocus();
                    et_editText.requestFocusFromTouch();
                }
            }
        }, 100);
    }

    /**
     * 让输入框取消焦点
     */
    public void cancelFocus(){
        et_editText.clearFocus();
    }

    /**
     * 清空输入框数据
     */
    public void clearText(){
        et_editText.setText(null);
    }

    /**
     * 自定义输入框完成监听事件
     */
    public interface OnSingleRowEditViewInputListener{
        boolean onFinishInput(String text,int mark);
    }

    public CodeEditText getEt_editText() {
        return et_editText;
    }

    /**
     * Only the reference changes; the editor-action listener set in the constructor stays on the
     * inflated field.
     */
    public void setEt_editText(CodeEditText editText) {
        this.et_editText = editText;
    }
}
