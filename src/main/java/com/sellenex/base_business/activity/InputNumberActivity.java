/*
 * Defines a title screen whose content is the number-input layout, binding its number field,
 * confirm button and plan text into public fields.
 */
package com.sellenex.base_business.activity;

import android.view.View;

import com.sellenex.base_business.R;
import com.sellenex.base_view.bottom.BottomOneItemView;
import com.sellenex.base_view.editText.SingleRowEditView;
import com.sellenex.base_view.textView.SingleRowTextView;

public class InputNumberActivity extends BaseTitleActivity {
    public SingleRowEditView etNumber;
    public BottomOneItemView btnConfirm;
    public SingleRowTextView  tv_plan;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_input_number;
    }

    @Override
    protected void initContentView(View contentView) {
        // Called by BaseTitleActivity.onCreate after the layout is inflated, so these fields are
        // null until onCreate has run.
        etNumber = contentView.findViewById(R.id.et_number);
        btnConfirm = contentView.findViewById(R.id.btn_confirm);
        tv_plan = contentView.findViewById(R.id.tv_plan);
    }
}
