/*
 * Edits an existing picking rule, passed in the bundle under "item", or deactivates it.
 * initContentView copies the rule's id, picking type, name and 0/1 flags into the form. The
 * pick-and-sow switch group is shown only when the type is "D". The picking-method chooser
 * (request 2) can change the type and toggles that group again. The right button checks the name
 * length and the type, builds a BmNewPickingShopType from all switches and posts
 * InsertBmNewPickingType with isUpdate true under code 1. The left button posts UpdateIsUsed with
 * IS_USED 0 under code 0. onSucceed branches on these two codes and closes the screen after a
 * success.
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
import com.sellenex.base_view.bottom.BottomTwoItemView;
import com.sellenex.base_view.editText.SingleRowEditView;
import com.sellenex.base_view.textView.SingleChooseTextView;
import com.sellenex.picking.R;
import com.sellenex.picking.bean.BmNewPickingShopType;
import com.sellenex.picking.bean.BmNewPickingType;

import java.util.HashMap;
import java.util.List;

/**
 * @Describe 修改拣选规则
 */
public class PickingRuleModifyActivity extends BaseScanCodeActivity {
    private SingleRowEditView ruleNameTextView;
    private SingleChooseTextView typeSingleChooseTextView;
    private Switch locationSwitch;
    private Switch productSwitch;
    private Switch quantitySwitch;
    private BottomTwoItemView bottomOneItemView;
    //分拣套播配置
    private LinearLayout llItem;
    /**
     * This container is shown only for picking type "D".
     */
    private LinearLayout llPickAndSowItem;
    private Switch switchPickScanContainer;
    private Switch switchStartPassagewayPick;
    private Switch switchSowScanProduct;
    private Switch switchSowScanContainer;
    private Switch switchSowCheckNum;

    /**
     * The rule's id, used to identify the rule in both the deactivate request and the save
     * request.
     */
    private Long newPickingTypeUkid;
    /**
     * The current picking-type code. It starts as the rule's PICKING_TYPE and is replaced when the
     * picking-method chooser returns.
     */
    private String typeId;

    @Override
    protected int getContentLayoutId() {
        return R.layout.modify_picking_rule_activity;
    }

    @Override
    protected void initContentView(View contentView) {
        mTitleText.setText("操作规则");
        ruleNameTextView = (SingleRowEditView) contentView.findViewById(R.id.rule_name_textview);
        typeSingleChooseTextView = (SingleChooseTextView) contentView.findViewById(R.id.type_textview);
        locationSwitch = (Switch) contentView.findViewById(R.id.scan_location_switch);
        productSwitch = (Switch) contentView.findViewById(R.id.scan_product_switch);
        quantitySwitch = (Switch) contentView.findViewById(R.id.check_quantity_switch);
        bottomOneItemView = (BottomTwoItemView) contentView.findViewById(R.id.bottom_one_item_view);
        Bundle bundle = getBundle();
        // The launching screen must put a BmNewPickingType under "item"; every field below is read
        // from it.
        BmNewPickingType bmNewPickingType = (BmNewPickingType) bundle.getSerializable("item");
        newPickingTypeUkid = bmNewPickingType.getNEW_PICKING_TYPE_UKID();
        typeId = bmNewPickingType.getPICKING_TYPE();
        llItem = (LinearLayout) contentView.findViewById(R.id.ll_rule_item);
        llPickAndSowItem = (LinearLayout) contentView.findViewById(R.id.ll_pick_and_sow_item);
        switchPickScanContainer = (Switch) contentView.findViewById(R.id.switch_pick_scan_container);
        switchStartPassagewayPick = (Switch) contentView.findViewById(R.id.switch_start_passageway_pick);
        switchSowScanProduct = (Switch) contentView.findViewById(R.id.switch_sow_scan_product);
        switchSowScanContainer = (Switch) contentView.findViewById(R.id.switch_sow_scan_container);
        switchSowCheckNum = (Switch) contentView.findViewById(R.id.switch_sow_check_num);

        // A rule whose IS_USED is 0 has its left (deactivate) button disabled.
        if (bmNewPickingType.getIS_USED() == 0) {
            bottomOneItemView.getB_leftBtn().setEnabled(false);
        }
        llItem.setVisibility(View.VISIBLE);
        // When the group stays hidden its switches are not loaded from the rule, but the save at
        // the right button still reads all five of them.
        if ("D".equals(bmNewPickingType.getPICKING_TYPE())) {
            llPickAndSowItem.setVisibility(View.VISIBLE);
            switchPickScanContainer.setChecked(bmNewPickingType.getIS_SCAN_CONTAINER() == 1);
            switchStartPassagewayPick.setChecked(bmNewPickingType.getIS_START_TD() == 1);
            switchSowScanProduct.setChecked(bmNewPickingType.getIS_BZSCAN_PRODUCTCODE() == 1);
            switchSowScanContainer.setChecked(bmNewPickingType.getIS_BZSCAN_CONTAINER() == 1);
            switchSowCheckNum.setChecked(bmNewPickingType.getIS_BZSCAN_NUM() == 1);
        } else {
            llPickAndSowItem.setVisibility(View.GONE);
        }
        ruleNameTextView.setInputText(bmNewPickingType.getNEW_PICKING_TYPE_NAME());
        // Each 0/1 flag maps to a switch: 1 means checked and any other value means unchecked.
        locationSwitch.setChecked(bmNewPickingType.getIS_SCAN_LOCATION() == 1);
        productSwitch.setChecked(bmNewPickingType.getIS_SCAN_PRODUCTCODE() == 1);
        quantitySwitch.setChecked(bmNewPickingType.getIS_SCAN_NUM() == 1);
        // The display name goes on screen. The code is kept separately in typeId.
        typeSingleChooseTextView.setChooseText(bmNewPickingType.getDEFINED_NAME());
        typeSingleChooseTextView.setClickListener(new SingleChooseTextView.chooseClickListener() {
            @Override
            public void onChooseClickListener() {
                Bundle bundle = new Bundle();
                // The chooser is given this code type and title, and replies with "defineName" and
                // "defineCode", which onActivityResult reads.
                bundle.putSerializable("definedCodeType", "PickingType");
                bundle.putSerializable("activityTitle", "选择拣选方式");
                Intent intent = new Intent(PickingRuleModifyActivity.this, ChoosePickingMethodActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 2);
            }
        });
        bottomOneItemView.setOnBottomTwoItemClickListener(new BottomTwoItemView.OnBottomTwoItemClickListener() {
            @Override
            public void onClickLeftBtn() {
                HashMap<String, Object> map = new HashMap();
                // Deactivation sends only the flag and the rule id. The reply is handled under
                // code 0.
                map.put("IS_USED", 0);
                map.put("NEW_PICKING_TYPE_UKID", newPickingTypeUkid);
                httpPost("SwPickingNewAndroidWeb", "UpdateIsUsed", map, 0, true);
            }

            @Override
            public void onClickRightBtn() {
                // The name must be 1 to 30 characters as counted by String.length. For example, a
                // 31-character name or an empty one is rejected.
                if (ruleNameTextView.getInputText().length() > 30 || ruleNameTextView.getInputText().length() == 0) {
                    showWaringDialog("规则名称为1-30个中英文、符合和数字！");
                    return;
                } else if (typeId == null) {
                    showWaringDialog("拣选方式必选！");
                    return;
                }
                BmNewPickingShopType model = new BmNewPickingShopType();
                // All five pick-and-sow flags are sent even when their group is hidden, taking
                // whatever state the switches hold.
                model.setIS_SCAN_CONTAINER(switchPickScanContainer.isChecked() ? 1 : 0);
                model.setIS_START_TD(switchStartPassagewayPick.isChecked() ? 1 : 0);
                model.setIS_BZSCAN_PRODUCTCODE(switchSowScanProduct.isChecked() ? 1 : 0);
                model.setIS_BZSCAN_CONTAINER(switchSowScanContainer.isChecked() ? 1 : 0);
                model.setIS_BZSCAN_NUM(switchSowCheckNum.isChecked() ? 1 : 0);

                model.setIS_SCAN_LOCATION(locationSwitch.isChecked() ? 1 : 0);
                model.setIS_SCAN_PRODUCTCODE(productSwitch.isChecked() ? 1 : 0);
                model.setIS_SCAN_NUM(quantitySwitch.isChecked() ? 1 : 0);
                // Saving always sets IS_USED to 1, so saving a deactivated rule also reactivates
                // it.
                model.setIS_USED(1);
                model.setNEW_PICKING_TYPE_NAME(ruleNameTextView.getInputText());
                model.setNEW_PICKING_TYPE_UKID(newPickingTypeUkid);
                model.setPICKING_TYPE(typeId);
                HashMap<String, Object> map = new HashMap();
                map.put("model", model);
                // The rule's id travels inside model. typeUkid is sent as 0, and isUpdate true
                // marks this as an edit.
                map.put("typeUkid", 0);
                map.put("message", "");
                map.put("isUpdate", true);
                // The user id held by the CommonData singleton is sent with the save.
                map.put("userid", CommonData.getInstance().getUserId());
                httpPost("SwPickingNewAndroidWeb", "InsertBmNewPickingType", map, 1, true);
            }
        });
    }

    @Override
    protected void onSucceed(String result, int method) {
        super.onSucceed(result, method);
        // Any failure while handling the reply, such as a null response or missing data, is caught
        // and shown as a retry warning.
        try {
            if (method == 0) {
                ResponseBean<Boolean> json = mGson.fromJson(
                        result, new TypeToken<ResponseBean<Boolean>>() {
                        }.getType());
                // Only code 0 is acted on here; other codes produce no dialog from this method.
                if (json.getCode() == 0) {
                    // Both a null value and a false value leave the screen open.
                    if (json.getData() != null && json.getData()) {
                        showOKDialog("停用成功");
                        // Both success paths report RESULT_CANCELED to the caller before closing.
                        setResult(RESULT_CANCELED);
                        finishActivity();
                    }
                }
            } else if (method == 1) {
                ResponseBean<CanDoItemBean> json = mGson.fromJson(
                        result, new TypeToken<ResponseBean<CanDoItemBean>>() {
                        }.getType());
                if (json.getCode() == 0) {
                    if (json.getData() != null) {
                        // A true value means the server accepted the save.
                        if (json.getData().isValue()) {
                            showOKDialog("保存成功");
                            setResult(RESULT_CANCELED);
                            finishActivity();
                        } else {
                            // A refused save keeps the screen open with the edits, as on the create screen.
                            showWaringDialog(json.getData().getOthervalue().getMessage());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            showWaringDialog("操作失败，请重试！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (intent != null) {
            if (requestCode == 2) {
                // Only RESULT_OK applies the new method. A cancelled chooser keeps the previous
                // type.
                if (resultCode == RESULT_OK) {
                    typeSingleChooseTextView.setChooseText(intent.getStringExtra("defineName"));
                    typeId = intent.getStringExtra("defineCode");
                    // The same "D" rule as at start-up decides whether the pick-and-sow group is
                    // visible.
                    if ("D".equals(typeId)) {
                        llPickAndSowItem.setVisibility(View.VISIBLE);
                    } else {
                        llPickAndSowItem.setVisibility(View.GONE);
                    }
                }
            }
        }
    }


    /**
     * This screen has no scan input field, so no code input view is supplied.
     */
    @Override
    protected CodeInputView getCodeInputView() {
        return null;
    }

    /**
     * No list of code input views is supplied either.
     */
    @Override
    protected List<CodeInputView> getCodeInputViews() {
        return null;
    }
}
