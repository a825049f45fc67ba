/*
 * Builds a bottom-anchored Dialog holding the VirtualKeyBoardView from keyboard_layout, configured
 * from settings collected on Builder. With the content bar turned on, the keyboard gets a text
 * field that takes the hint, initial text, TextWatcher and length limit, and confirmation goes to
 * OnContentDataConfirmListener. Otherwise the keyboard is set up as a value list and confirmation
 * goes to OnConfirmListener. Both listeners also receive the dialog. create() and
 * createReturnMap() run the same steps, show the dialog, and differ only in returning the Dialog
 * or a map holding both the keyboard view and the dialog.
 */
package com.sellenex.base_view.key_board_tool;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.sellenex.base_view.R;

import java.util.HashMap;
import java.util.Map;

public class KeyboardTools {

    public static class Builder{

        private Context context;
        /**
         * Defaults when a setter is not called: DEFAULT keyboard type, tapping outside closes the
         * dialog, confirm enabled, no content bar, no length limit and no delete icon.
         */
        private int type= VirtualKeyBoardView.DEFAULT;
        private boolean isTouchHide=true;
        private String hint;
        private boolean enable = true;
        private String text;
        private boolean isShowContentBar=false;
        private TextWatcher textWatchListener;
        /**
         * Zero means no length filter is installed; any other value becomes the maximum for the
         * content field.
         */
        private int maxLength=0;
        private boolean isShowDeleteIcon=false;
        /**
         * Used only when the content bar is off.
         */
        private VirtualKeyBoardView.OnConfirmListener onDataSelectedListener;
        /**
         * Used only when the content bar is on.
         */
        private VirtualKeyBoardView.OnContentDataConfirmListener onContentDataConfirmListener;
        public Builder(Context context) {
            this.context=context;
        }

        public Builder initKeyboardType(int type){
            this.type=type;
            return this;
        }

        public Builder isTouchHide(boolean isTouchHide){
            this.isTouchHide=isTouchHide;
            return this;
        }

        public Builder setHint(String hint){
            this.hint=hint;
            return this;
        }

        public Builder setComfirmEnable(boolean enable){
            this.enable=enable;
            return this;
        }

        public Builder setText(String text){
            this.text=text;
            return this;
        }

        public Builder isShowContentBar(boolean isShowContentBar){
            this.isShowContentBar=isShowContentBar;
            return this;
        }

        public Builder setTextWatchListener(TextWatcher textWatchListener){
            this.textWatchListener = textWatchListener;
            return this;
        }

        public Builder setMaxLength(int maxLength){
            this.maxLength = maxLength;
            return this;
        }

        public Builder isShowDeleteIcon(boolean isShowDeleteIcon){
            this.isShowDeleteIcon = isShowDeleteIcon;
            return this;
        }

        public Builder setOnDataSelectedListener(VirtualKeyBoardView.OnConfirmListener onDataSelectedListener) {
            this.onDataSelectedListener = onDataSelectedListener;
            return this;
        }

        public Builder setOnContentDataConfirmListener(VirtualKeyBoardView.OnContentDataConfirmListener onContentDataConfirmListener) {
            this.onContentDataConfirmListener = onContentDataConfirmListener;
            return this;
        }

        public Dialog create(){
            final Dialog dialog = new Dialog(context, R.style.KeyboardDialog);
            View keyboard = LayoutInflater.from(context).inflate(R.layout.keyboard_layout, null,false);
            dialog.setContentView(keyboard);
            // With the default true, a tap outside the keyboard cancels the dialog.
            dialog.setCanceledOnTouchOutside(isTouchHide);
            VirtualKeyBoardView keyboard_new = (VirtualKeyBoardView) keyboard.findViewById(R.id.keyboard_new);

            Map<String, Object> returnMap = new HashMap<>();
            // Hint, text, watcher, max length, delete icon and confirm-enable settings take effect
            // only in this branch.
            if(isShowContentBar) {
                keyboard_new.initContentBar(type);
                keyboard_new.isShowDeleteIcon(isShowDeleteIcon);
                keyboard_new.setComfirmEnable(enable);
                if (!TextUtils.isEmpty(hint)) {
                    keyboard_new.getContentEditText().setHint(hint);
                }
                if(textWatchListener!=null){
                    // The watcher is added before the initial text is set, so it is also called
                    // for that text.
                    keyboard_new.getContentEditText().addTextChangedListener(textWatchListener);
                }
                if (text != null) {
                    keyboard_new.getContentEditText().setText(text);
                    // Places the cursor after the last character of the initial text.
                    keyboard_new.getContentEditText().setSelection(text.length());
                }
                if(maxLength!=0){
                    // The filter is installed after setText, so an initial text longer than
                    // maxLength is not shortened; only later edits are limited.
                    keyboard_new.getContentEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                }
                keyboard_new.setOnContentDataConfirmListener(onContentDataConfirmListener,dialog);
            }else{
                keyboard_new.initValueList(type);
                keyboard_new.setOnConfirmListener(onDataSelectedListener,dialog);
            }

            returnMap.put("keyboard", keyboard_new);
            // The dialog is shown before the window is read, so a null window still leaves it on
            // screen while the method returns null.
            dialog.show();
            returnMap.put("dialog", dialog);
            Window window = dialog.getWindow();
            if (window == null) {
                return null;
            }
            // BOTTOM (0x50) and FILL_HORIZONTAL (0x07) share no bits, so the sum 0x57 is the same
            // as combining them with OR.
            window.setGravity(Gravity.BOTTOM + Gravity.FILL_HORIZONTAL);
            return dialog;
        }

        /**
         * Builds and shows the same dialog as create(), but returns the map so the caller can
         * reach the VirtualKeyBoardView directly.
         */
        public Map<String, Object> createReturnMap(){
            final Dialog dialog = new Dialog(context, R.style.KeyboardDialog);
            View keyboard = LayoutInflater.from(context).inflate(R.layout.keyboard_layout, null,false);
            dialog.setContentView(keyboard);
            dialog.setCanceledOnTouchOutside(isTouchHide);
            VirtualKeyBoardView keyboard_new = (VirtualKeyBoardView) keyboard.findViewById(R.id.keyboard_new);

            Map<String, Object> returnMap = new HashMap<>();
            if(isShowContentBar) {
                keyboard_new.initContentBar(type);
                keyboard_new.isShowDeleteIcon(isShowDeleteIcon);
                keyboard_new.setComfirmEnable(enable);
                if (!TextUtils.isEmpty(hint)) {
                    keyboard_new.getContentEditText().setHint(hint);
                }

                if(textWatchListener!=null){
                    keyboard_new.getContentEditText().addTextChangedListener(textWatchListener);
                }

                if (text != null) {
                    keyboard_new.getContentEditText().setText(text);
                    keyboard_new.getContentEditText().setSelection(text.length());
                }
                if(maxLength!=0){
                    keyboard_new.getContentEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                }

                keyboard_new.setOnContentDataConfirmListener(onContentDataConfirmListener,dialog);
            }else{
                keyboard_new.initValueList(type);
                keyboard_new.setOnConfirmListener(onDataSelectedListener,dialog);
            }

            // Callers read the entries back with the keys "keyboard" and "dialog" and must cast
            // them to VirtualKeyBoardView and Dialog.
            returnMap.put("keyboard", keyboard_new);
            dialog.show();
            returnMap.put("dialog", dialog);
            Window window = dialog.getWindow();
            if (window == null) {
                // Here the caller gets null instead of the map, even though both entries were
                // already stored.
                return null;
            }
            window.setGravity(Gravity.BOTTOM + Gravity.FILL_HORIZONTAL);
            return returnMap;
        }
    }
}
