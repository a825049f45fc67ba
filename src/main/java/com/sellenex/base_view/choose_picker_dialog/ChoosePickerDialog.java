/*
 * Builds a single-choice list dialog from strings. Builder collects the data, title and listener,
 * and create lays out one tappable row per string inside a scroll view. A tap dismisses the dialog
 * and reports the text with its index; closing by back key or outside touch reports onCancel
 * instead. The listener gets exactly one of these two calls.
 */
package com.sellenex.base_view.choose_picker_dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

/**
 * 单选列表弹窗：点一项即回调 onSelected 并关闭；返回键或点击外部关闭时回调 onCancel。
 */
public class ChoosePickerDialog {

    public static class Builder {
        private Context context;
        private List<String> data;
        private String title;
        private OnSelectedListener onSelectedListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setData(List<String> data) {
            this.data = data;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setOnDataSelectedListener(OnSelectedListener onSelectedListener) {
            this.onSelectedListener = onSelectedListener;
            return this;
        }

        /**
         * Returns the dialog unshown.
         */
        public Dialog create() {
            // A new Dialog is made on each create call, so one builder can produce several
            // independent dialogs.
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            TextView tv_title = new TextView(context);
            // A null title is shown as empty text; the title view is always added.
            tv_title.setText(title);
            tv_title.setTextSize(18);
            tv_title.setTextColor(0xff030423);
            tv_title.setGravity(Gravity.CENTER);
            tv_title.setPadding(padding, padding, padding, padding);
            root.addView(tv_title);
            LinearLayout ll_items = new LinearLayout(context);
            ll_items.setOrientation(LinearLayout.VERTICAL);
            // data and the listener must both be set before create, since both are used here
            // without checks.
            for (int i = 0; i < data.size(); i++) {
                final String text = data.get(i);
                // Copies the loop index into a final local so each row's listener keeps its own
                // position; the second row reports 1.
                final int index = i;
                TextView tv_item = new TextView(context);
                tv_item.setText(text);
                tv_item.setTextSize(16);
                tv_item.setTextColor(0xff57555c);
                tv_item.setGravity(Gravity.CENTER);
                tv_item.setPadding(padding, padding, padding, padding);
                tv_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing does not fire the cancel listener, so a selection never
                        // triggers onCancel as well.
                        dialog.dismiss();
                        onSelectedListener.onSelected(text, index);
                    }
                });
                ll_items.addView(tv_item);
            }
            // The scroll view lets a list longer than the screen still reach every item.
            ScrollView scrollView = new ScrollView(context);
            scrollView.addView(ll_items);
            root.addView(scrollView);
            dialog.setContentView(root);
            // Fires only when the dialog is cancelled, by the back key or an outside touch, and
            // not after an item tap.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    onSelectedListener.onCancel();
                }
            });
            return dialog;
        }
    }

    public interface OnSelectedListener {
        void onSelected(String selectText, int selectIndex);

        void onCancel();
    }
}
