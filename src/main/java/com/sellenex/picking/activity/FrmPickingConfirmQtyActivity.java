/*
 * Lets the picker confirm how many units were picked against a planned quantity passed in as the
 * "pickingPlanQty" extra, and prefills the input with that plan. On confirm, the text must be
 * digits only. It is then stripped of leading zeros, capped at seven digits and parsed. A value
 * above the plan is rejected, and a value below it needs a dialog confirmation. An accepted value
 * goes back to the caller as the "inputCount" extra with RESULT_OK.
 */
package com.sellenex.picking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sellenex.base_business.activity.InputNumberActivity;
import com.sellenex.base_view.CustomDialog;
import com.sellenex.base_view.bottom.BottomOneItemView;

public class FrmPickingConfirmQtyActivity extends InputNumberActivity {

    /**
     * Planned quantity read from the extras, used as the upper bound for the entered count.
     */
    int pickingPlanQty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTitleText.setText("确认数量");
        pickingPlanQty = getBundle().getInt("pickingPlanQty");
        tv_plan.setVisibility(View.VISIBLE);
        tv_plan.setCoreText(String.valueOf(pickingPlanQty));
        etNumber.setLeftText("应拣选数量");
        etNumber.setInputText(String.valueOf(pickingPlanQty));

        btnConfirm.setOnBottomOneItemClickListener(new BottomOneItemView.OnBottomOneItemClickListener() {
            @Override
            public void onClick() {
                String inputText = etNumber.getInputText();
                // Only unsigned decimal digits pass, so signs, spaces, decimals and empty input
                // are all rejected and the box is cleared.
                if (!inputText.matches("^[0-9]{1,}$")) {
                    toast("请输入数字");
                    etNumber.clearText();
                } else {

                    // Leading zeros are removed because Integer.decode reads a leading 0 as octal:
                    // "012" would become 10, while "12" stays 12. An all-zero entry such as "000"
                    // becomes empty and is reset to "0" just below.
                    String numText = inputText.replaceAll("^(0+)", "");
                    if (numText.length() == 0) {
                        numText = "0";
                    }
                    // Seven digits keeps the value at most 9999999, well inside int range, so
                    // decode cannot overflow.
                    if (numText.length() > 7) {
                        toast("输入数量过大，请重新输入！");
                        etNumber.clearText();
                        return;
                    }

                    int inputNum = Integer.decode(numText);

                    // Equal to the plan returns at once, below the plan asks first, and above the
                    // plan is refused.
                    if (inputNum > pickingPlanQty) {
                        toast("输入数量大于计划数量，请重新输入！");
                        etNumber.clearText();
                    } else if (inputNum < pickingPlanQty) {
                        CustomDialog dialog = new CustomDialog(mContext);
                        dialog.createConfirmAndCancelDialog("输入数量异常", "拣选数量小于计划数量是否继续？", true, new CustomDialog.onConfirmClickListener() {
                            @Override
                            public void onConfirmClick() {
                                dialog.dismiss();
                                Intent intent = new Intent();
                                intent.putExtra("inputCount",inputNum );
                                setResult(RESULT_OK, intent);
                                finishActivity();
                            }
                        }, "确定继续", "重新输入");
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("inputCount",inputNum );
                        setResult(RESULT_OK, intent);
                        finishActivity();
                    }
                }
            }
        });
    }
}
