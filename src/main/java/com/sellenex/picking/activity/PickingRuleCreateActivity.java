/*
 * Form for creating a picking rule. The picking method is chosen on ChoosePickingMethodActivity
 * (request 2), which returns a name to display and a code kept in typeId. Returning a code reveals
 * the rule switches, and the pick-and-sow switches show only for code "D". Saving checks the name
 * and the method, copies each switch into the model as 1 or 0, and posts it with request code 0.
 * On success the screen closes; otherwise the server's message is shown.
 */
package com.sellenex.picking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.bean.CanDoItemBean;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_view.bottom.BottomOneItemView;
import com.sellenex.base_view.editText.SingleRowEditView;
import com.sellenex.base_view.textView.SingleChooseTextView;
import com.sellenex.picking.R;
import com.sellenex.picking.bean.BmNewPickingShopType;

import java.util.HashMap;
import java.util.List;

/**
 * @Description: 拣选规则创建
 */

public class PickingRuleCreateActivity extends BaseScanCodeActivity {

    private SingleRowEditView ruleNameTextView;
    private SingleChooseTextView typeSingleChooseTextView;
    private Switch locationSwitch;
    private Switch productSwitch;
    private Switch quantitySwitch;
    private LinearLayout llItem;
    private LinearLayout llPickAndSowItem;
    private Switch switchPickScanContainer;
    private Switch switchStartPassagewayPick;
    private Switch switchSowScanProduct;
    private Switch switchSowScanContainer;
    private Switch switchSowCheckNum;
    /**
     * Stays null until the method chooser returns; saving is blocked while it is null.
     */
    private String typeId;
    private BottomOneItemView bottomOneItemView;

    @Override
    protected int getContentLayoutId() {
        return R.layout.create_picking_rule_activity;
    }

    @Override
    protected CodeInputView getCodeInputView() {
        // No scan input views are registered with the scan base class.
        return null;
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        return null;
    }

    @Override
    protected void initContentView(View view) {
        mTitleText.setText("操作规则");
        ruleNameTextView = (SingleRowEditView) view.findViewById(R.id.rule_name_textview);
        typeSingleChooseTextView = (SingleChooseTextView) view.findViewById(R.id.type_textview);
        locationSwitch = (Switch) view.findViewById(R.id.scan_location_switch);
        productSwitch = (Switch) view.findViewById(R.id.scan_product_switch);
        quantitySwitch = (Switch) view.findViewById(R.id.check_quantity_switch);
        llItem = (LinearLayout) view.findViewById(R.id.ll_rule_item);
        llPickAndSowItem = (LinearLayout) view.findViewById(R.id.ll_pick_and_sow_item);
        switchPickScanContainer = (Switch) view.findViewById(R.id.switch_pick_scan_container);
        switchStartPassagewayPick = (Switch) view.findViewById(R.id.switch_start_passageway_pick);
        switchSowScanProduct = (Switch) view.findViewById(R.id.switch_sow_scan_product);
        switchSowScanContainer = (Switch) view.findViewById(R.id.switch_sow_scan_container);
        switchSowCheckNum = (Switch) view.findViewById(R.id.switch_sow_check_num);
        bottomOneItemView = (BottomOneItemView) view.findViewById(R.id.bottom_one_item_view);

        typeSingleChooseTextView.setClickListener(new SingleChooseTextView.chooseClickListener() {
            @Override
            public void onChooseClickListener() {
                Bundle bundle = new Bundle();
                //拣选方式 PickingType
                bundle.putSerializable("definedCodeType", "PickingType");
                bundle.putSerializable("activityTitle", "选择拣选方式");
                Intent myIntent = new Intent(PickingRuleCreateActivity.this, ChoosePickingMethodActivity.class);
                myIntent.putExtras(bundle);
                startActivityForResult(myIntent, 2);
            }
        });

        bottomOneItemView.setOnBottomOneItemClickListener(new BottomOneItemView.OnBottomOneItemClickListener() {
            @Override
            public void onClick() {
                // The name must be 1 to 30 characters: a 31-character name or an empty one stops
                // the save with a warning.
                if (ruleNameTextView.getInputText().length() > 30 || ruleNameTextView.getInputText().length() == 0) {
                    showWaringDialog("规则名称为1-30个中英文、符合和数字！");
                    return;
                }
                if (typeId == null) {
                    showWaringDialog("拣选方式必选！");
                    return;
                }
                BmNewPickingShopType model = new BmNewPickingShopType();
                // Every switch is read whether or not it is visible, so hidden pick-and-sow
                // switches still send their current state.
                model.setIS_SCAN_CONTAINER(switchPickScanContainer.isChecked() ? 1 : 0);
                model.setIS_START_TD(switchStartPassagewayPick.isChecked() ? 1 : 0);
                model.setIS_BZSCAN_PRODUCTCODE(switchSowScanProduct.isChecked() ? 1 : 0);
                model.setIS_BZSCAN_CONTAINER(switchSowScanContainer.isChecked() ? 1 : 0);
                model.setIS_BZSCAN_NUM(switchSowCheckNum.isChecked() ? 1 : 0);
                //其他
                model.setIS_SCAN_LOCATION(locationSwitch.isChecked() ? 1 : 0);
                model.setIS_SCAN_PRODUCTCODE(productSwitch.isChecked() ? 1 : 0);
                model.setIS_SCAN_NUM(quantitySwitch.isChecked() ? 1 : 0);
                // A new rule is always saved as in use (IS_USED 1), which shows in normal colour
                // on the rule list.
                model.setIS_USED(1);
                model.setNEW_PICKING_TYPE_NAME(ruleNameTextView.getInputText());
                // The new rule is sent with ukid 0L, isUpdate false and typeUkid 0.
                model.setNEW_PICKING_TYPE_UKID(0L);
                model.setPICKING_TYPE(typeId);
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("model", model);
                hashMap.put("isUpdate", false);
                hashMap.put("message", "");
                hashMap.put("typeUkid", 0);
                hashMap.put("userid", CommonData.getInstance().getUserId());
                httpPost("SwPickingNewAndroidWeb", "InsertBmNewPickingType", hashMap, 0, true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A chooser closed without result data changes nothing.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 2:
                if (resultCode == RESULT_OK) {
                    typeSingleChooseTextView.setChooseText(data.getStringExtra("defineName"));
                    typeId = data.getStringExtra("defineCode");
                    llItem.setVisibility(View.VISIBLE);
                    // Only method code "D" shows the pick-and-sow switches; any other code hides
                    // them again.
                    if ("D".equals(typeId)) {
                        llPickAndSowItem.setVisibility(View.VISIBLE);
                    } else {
                        llPickAndSowItem.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override
    protected void onSucceed(String result, int requestCode) {
        super.onSucceed(result, requestCode);
        if (requestCode == 0) {
            try {
                ResponseBean<CanDoItemBean> beanResponseBean = mGson.fromJson(result,
                        new TypeToken<ResponseBean<CanDoItemBean>>() {
                        }.getType());
                // A nonzero code or null data shows nothing, and the form stays open.
                if (beanResponseBean.getCode() == 0 && beanResponseBean.getData() != null) {
                    CanDoItemBean mCanDoItemBean = beanResponseBean.getData();
                    if (mCanDoItemBean.isValue()) {
                        showOKDialog("保存成功");
                        // Result code 0 is RESULT_CANCELED, but the rule list reloads on any
                        // result code, so the new rule still appears.
                        setResult(0);
                        finishActivity();
                    } else {
                        // When value is false, the reason comes from othervalue's message.
                        String message = mCanDoItemBean.getOthervalue().getMessage();
                        showWaringDialog(message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
