/*
 * Screen that asks the operator to retype a quantity and accepts it only when it equals the
 * batchQty passed in the launching Intent's extras. onCreate reads batchQty and type, routes the
 * confirm button to checkNumber, and routes both the title-bar back button and the back key to
 * backCheck. checkNumber validates the text in stages and clears the field on each failure. On a
 * match it sets a result code chosen by type and finishes. backCheck closes the screen only after
 * the operator confirms in a dialog.
 */
package com.sellenex.go_up_shelves.activity;

import android.os.Bundle;
import android.view.View;

import com.sellenex.base_business.activity.InputNumberActivity;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.CustomDialog;
import com.sellenex.base_view.bottom.BottomOneItemView;

public class JudgeInputNumberActivity extends InputNumberActivity {
    private int batchQty;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTitleText.setText("确认数量");

        // getExtras() is used without a check, so the launching Intent must carry extras; getInt
        // yields 0 for a key that is absent.
        Bundle bundle = getIntent().getExtras();
        batchQty = bundle.getInt("batchQty");
        type = bundle.getInt("type");

        btnConfirm.setOnBottomOneItemClickListener(new BottomOneItemView.OnBottomOneItemClickListener() {
            @Override
            public void onClick() {
                //校验数量
                checkNumber();
            }
        });

        mBackBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backCheck();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Sends the back key through the same confirmation as the title-bar button, so neither way
        // of leaving skips the dialog.
        backCheck();
    }

    private void backCheck() {
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.createConfirmAndCancelDialog("确认退出", "操作未完成，你确定要退出吗？", false,
                new CustomDialog.onConfirmClickListener() {
                    @Override
                    public void onConfirmClick() {
                        // Only the confirm side dismisses and finishes; choosing the cancel label
                        // is left to CustomDialog and keeps the screen open.
                        customDialog.dismiss();
                        finishActivity();
                    }
                }, "退出", "不退出");
    }

    private void checkNumber() {
        String numberStr = etNumber.getInputText();
        // Rejects anything other than one or more ASCII digits, including empty text, signs,
        // spaces and decimals.
        if (!numberStr.matches("^[0-9]{1,}$")) {
            this.toast("请输入数字");
            etNumber.clearText();
            return;
        }

        //去除头部的0
        String trimNumberStr = numberStr.replaceAll("^(0+)", "");
        //去除0之后可能为空
        if (EmptyUtils.isEmpty(trimNumberStr)) {
            // Reached for all-zero input such as "000", which trims to nothing, so zero is never
            // accepted.
            this.toast("请输入正确的数字");
            etNumber.clearText();
            etNumber.becomeFocus();
            return;
        }

        //限制输入长度最多5位
        if (trimNumberStr.length() > 5) {
            // Reached when more than five significant digits remain, e.g. "000123456" trims to
            // "123456" (six digits).
            this.toast("数量不能大于10万");
            etNumber.clearText();
            etNumber.becomeFocus();
            return;
        }

        // Stripping leading zeros first matters because Integer.decode reads a leading 0 as octal:
        // "010" would decode to 8, but after trimming it is "10" and decodes to 10. At most five
        // digits fit easily in an int.
        int inputNumber = Integer.decode(trimNumberStr);

        if (batchQty != inputNumber) {
            this.toast("输入数量与待上架数量不符，请重新输入！");
            etNumber.clearText();
            return;
        }

        // Type 1 gives 10026 and type 2 gives 10028. Any other type finishes without setResult, so
        // the caller sees the default result.
        if (type == 1) {
            setResult(10026);
        } else if (type == 2) {
            setResult(10028);
        }

        finishActivity();

    }


}
