/*
 * Edits or deletes one existing storage rule: the list screen passes a rule in the bundle, and the
 * form fields, the owner, category and area pickers and the enable switch are filled from a
 * working copy of it. Typing into a text field or returning from a picker writes straight into
 * that copy and reruns checkBtnEnable, so the submit button tracks whether every required field is
 * filled. The right button posts the copy as "UpdateRule" with request code 0, the left button
 * posts "DeleteRule" with code 1, and onSucceed branches on that code. On success the screen
 * closes and posts a refresh event that the list screen listens for.
 */
package com.sellenex.product_storage_rules.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.View;
import android.widget.Switch;

import com.google.gson.Gson;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.bottom.BottomTwoItemView;
import com.sellenex.base_view.editText.CodeEditText;
import com.sellenex.base_view.editText.SingleRowEditView;
import com.sellenex.base_view.textView.SingleChooseTextView;
import com.sellenex.product_storage_rules.R;
import com.sellenex.product_storage_rules.bean.ProductStorageRulesAreaItem;
import com.sellenex.product_storage_rules.bean.ProductStorageRulesCategoryItem;
import com.sellenex.product_storage_rules.bean.ProductStorageRulesDetailItem;
import com.sellenex.product_storage_rules.bean.ProductStorageRulesOwnerInfoItem;
import com.sellenex.product_storage_rules.event.ChooseCategoryEvent;
import com.sellenex.product_storage_rules.event.ProductStorageRulesRefreshEvent;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ProductStorageRulesItemUpdateActivity extends BaseTitleActivity {
    /**
     * Kept as the launch context for the picker intents, since inside the anonymous listeners
     * "this" is the listener.
     */
    private Context context;
    private SingleRowEditView tvRuleName, tvSku, tvNumber;
    private SingleChooseTextView tvOwner, tvProductCategory, tvArea;
    /**
     * Current owner selection; it is passed to the owner picker, and its id gates and feeds the
     * category picker.
     */
    private ProductStorageRulesOwnerInfoItem ownerInfoItem;
    private Switch tvSwitch;
    /**
     * Working copy that edits are written into and that is sent on submit and delete; it stays
     * null when no rule arrives in the bundle.
     */
    private ProductStorageRulesDetailItem item;
    /**
     * The rule as received, used only as the source of the working copy.
     */
    private ProductStorageRulesDetailItem detailItem;
    /**
     * Current area selection, passed back to the area picker as its starting value.
     */
    private ProductStorageRulesAreaItem areaItem;
    private ProductStorageRulesCategoryItem categoryItem;
    private BottomTwoItemView bottomTwoItemView;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_product_storage_rules_item_detail;
    }

    @Override
    protected void initContentView(View contentView) {
        mTitleText.setText("商品储存规则");
        context = this;
        tvRuleName = contentView.findViewById(R.id.tv_rule_name);
        tvOwner = contentView.findViewById(R.id.tv_owner);
        tvProductCategory = contentView.findViewById(R.id.tv_product_category);
        tvSku = contentView.findViewById(R.id.tv_sku);
        tvNumber = contentView.findViewById(R.id.tv_number);
        tvArea = contentView.findViewById(R.id.tv_area);
        tvSwitch = contentView.findViewById(R.id.tv_switch);
        // Registration lets onCategoryChoose receive category events posted on the bus, delivered
        // on the main thread.
        EventBus.getDefault().register(this);

        // Digits only, and the length filter caps input at 5 characters, so the largest value that
        // can be typed is 99999.
        tvNumber.getEt_editText().setInputType(InputType.TYPE_CLASS_NUMBER);
        tvNumber.getEt_editText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The filter accepts or rejects a whole inserted chunk. Pasting "ab c" inserts
                // nothing, because the space fails the pattern. Only digits, Latin letters and
                // CJK ideographs pass. Deletions pass because their source is already empty.
                String speChat = "[0-9a-zA-Z\u4e00-\u9fa5]+";
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                if (!matcher.matches()) {
                    return "";
                }
                return null;
            }
        };
        // Filters run in order: the character filter first drops any rejected chunk, then the
        // length filter trims what remains to 15 characters.
        tvRuleName.getEt_editText().setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(15)});
        // The SKU field has only the length limit, so any characters are allowed.
        tvSku.getEt_editText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        bottomTwoItemView = contentView.findViewById(R.id.bottom_two_item);
        // Left deletes and right submits; the left button is enabled only once a rule has been
        // loaded further down.
        bottomTwoItemView.setOnBottomTwoItemClickListener(new BottomTwoItemView.OnBottomTwoItemClickListener() {
            @Override
            public void onClickLeftBtn() {
                deleteData();
            }

            @Override
            public void onClickRightBtn() {
                submitData();
            }
        });

        // Each text listener copies the field's current text into item, so the copy is already up
        // to date when submit is pressed.
        tvRuleName.getEt_editText().setOnTextChangeListener(new CodeEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                item.setRECEIPT_PRODUCT_RULE_NAME(tvRuleName.getInputText());
                checkBtnEnable();
            }
        });
        tvSku.getEt_editText().setOnTextChangeListener(new CodeEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                item.setSKU_NAME(tvSku.getInputText());
                checkBtnEnable();
            }
        });
        tvNumber.getEt_editText().setOnTextChangeListener(new CodeEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                item.setUPSHELVES_ONCE_NUM(tvNumber.getInputText());
                checkBtnEnable();
            }
        });
        tvOwner.setClickListener(new SingleChooseTextView.chooseClickListener() {
            @Override
            public void onChooseClickListener() {
                // The current owner goes along as "data" so the picker can show it; the answer
                // comes back to onActivityResult under request code 1023 with result code 1024.
                Intent intent = new Intent(context, ProductStorageRulesChooseOwnerActivity.class);
                intent.putExtra("data", ownerInfoItem);
                startActivityForResult(intent, 1023);
            }
        });
        tvArea.setClickListener(new SingleChooseTextView.chooseClickListener() {
            @Override
            public void onChooseClickListener() {
                // Same pattern for the area: request code 1025, expected result code 1026.
                Intent intent = new Intent(context, ProductStorageRulesChooseAreaActivity.class);
                intent.putExtra("data", areaItem);
                startActivityForResult(intent, 1025);
            }
        });
        tvProductCategory.setClickListener(new SingleChooseTextView.chooseClickListener() {
            @Override
            public void onChooseClickListener() {
                // Without an owner nothing opens, because the category list is looked up by the
                // owner id; the answer returns under 1027/1028 or through ChooseCategoryEvent.
                if (ownerInfoItem != null) {
                    Intent intent = new Intent(context, ProductStorageRulesChooseCategoryActivity.class);
                    intent.putExtra("ownerId", ownerInfoItem.getBU_ID());
                    startActivityForResult(intent, 1027);
                }
            }
        });

        Bundle bundle = getBundle();
        if (bundle != null) {
            detailItem = (ProductStorageRulesDetailItem) bundle.getSerializable("data");
            if (detailItem != null) {
                Gson gson = new Gson();
                // Serialising to JSON and back with Gson builds a separate object, so edits to
                // item never change detailItem.
                item = gson.fromJson(gson.toJson(detailItem), ProductStorageRulesDetailItem.class);

                tvRuleName.setInputText(item.getRECEIPT_PRODUCT_RULE_NAME());
                tvOwner.setChooseText(item.getBU_NAME());
                // The helper selections are rebuilt from the rule so each picker opens on the
                // rule's current values and the category picker already has an owner id.
                ownerInfoItem = new ProductStorageRulesOwnerInfoItem();
                ownerInfoItem.setBU_ID(item.getBU_ID());
                ownerInfoItem.setBU_NAME(item.getBU_NAME());
                tvProductCategory.setChooseText(item.getCATEGORY_NAME());
                categoryItem = new ProductStorageRulesCategoryItem();
                categoryItem.setCATEGORY_NAME(item.getCATEGORY_NAME());
                categoryItem.setCATEGORY_UKID(item.getCATEGORY_UKID());
                tvSku.setInputText(item.getSKU_NAME());
                tvNumber.setInputText(item.getUPSHELVES_ONCE_NUM());
                tvArea.setChooseText(item.getAREA_NAME());
                areaItem = new ProductStorageRulesAreaItem();
                areaItem.setAREA_NAME(item.getAREA_NAME());
                areaItem.setPICKING_AREA_UKID(item.getPICKING_AREA_UKID());

                // Only 1 turns the switch on; any other value leaves it off.
                if (item.getIS_START() == 1) {
                    tvSwitch.setChecked(true);
                } else {
                    tvSwitch.setChecked(false);
                }
                // Runs once here so the submit button reflects the loaded values straight away.
                checkBtnEnable();
                bottomTwoItemView.getB_leftBtn().setEnabled(true);
            }
        }
    }

    private void deleteData() {
        HashMap<String, Object> map = new HashMap<>();
        // Only the rule's id is sent; the reply reaches onSucceed with code 1.
        map.put("RuleUkid", item.getRECEIPT_PRODUCT_RULE_UKID());
        httpPost("SwPickingNewAndroidWeb", "DeleteRule", map, 1, true);
    }

    private void submitData() {
        HashMap<String, Object> map = new HashMap<>();
        // The switch is read only here, so toggling it changes nothing until submit; checked
        // becomes 1 and unchecked 0.
        item.setIS_START(tvSwitch.isChecked() ? 1 : 0);
        // The whole working copy goes under "model"; the reply reaches onSucceed with code 0.
        map.put("model", item);
        httpPost("SwPickingNewAndroidWeb", "UpdateRule", map, 0, true);
    }

    @Override
    protected void onSucceed(String result, int code) {
        super.onSucceed(result, code);
        try {
            // This code is the one passed to httpPost: 0 for update, 1 for delete.
            if (code == 0) {
                JSONObject jsonObject = new JSONObject(result);
                String c = jsonObject.optString("code");
                String msg = jsonObject.optString("msg");
                boolean success = jsonObject.optBoolean("data");
                // Success needs the "code" string to be "0" and "data" to be true; with code "0"
                // but data false nothing is shown and the screen stays open. A non-zero code shows
                // the server's "msg" only when it is non-empty.
                if ("0".equals(c)) {
                    if (success) {
                        toast("修改成功");
                        finishActivity();
                        // The list screen subscribes to this event and reloads its rules.
                        EventBus.getDefault().post(new ProductStorageRulesRefreshEvent());
                    }
                } else {
                    if (EmptyUtils.notEmpty(msg)) {
                        toast(msg);
                    }
                }
            } else if (code == 1) {
                JSONObject jsonObject = new JSONObject(result);
                String c = jsonObject.optString("code");
                String msg = jsonObject.optString("msg");
                boolean success = jsonObject.optBoolean("data");
                if ("0".equals(c)) {
                    if (success) {
                        toast("删除成功");
                        // Same rule as for update: success closes the screen and asks the list to
                        // reload.
                        finishActivity();
                        EventBus.getDefault().post(new ProductStorageRulesRefreshEvent());
                    }
                } else {
                    if (EmptyUtils.notEmpty(msg)) {
                        toast(msg);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This disables submit, returns at the first empty field and otherwise enables submit, so
     * emptying a field afterwards disables it again.
     */
    private void checkBtnEnable() {
        bottomTwoItemView.getB_rightBtn().setEnabled(false);
        if (EmptyUtils.isEmpty(tvRuleName.getInputText())) return;
        if (EmptyUtils.isEmpty(tvOwner.getChooseText())) return;
        if (EmptyUtils.isEmpty(tvProductCategory.getChooseText())) return;
        if (EmptyUtils.isEmpty(tvSku.getInputText())) return;
        if (EmptyUtils.isEmpty(tvNumber.getInputText())) return;
        if (EmptyUtils.isEmpty(tvArea.getChooseText())) return;
        bottomTwoItemView.getB_rightBtn().setEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each picker is matched by its request code and accepted only with its paired result
        // code; any other result, such as backing out, leaves the form unchanged.
        if (requestCode == 1023) {
            if (resultCode == 1024) {
                ownerInfoItem = (ProductStorageRulesOwnerInfoItem) data.getSerializableExtra("data");
                if (ownerInfoItem != null) {
                    tvOwner.setChooseText(ownerInfoItem.getBU_NAME());
                    tvProductCategory.setCanChoose(true);
                    // A category belongs to one owner, so a different owner needs a new category.
                    if (!String.valueOf(ownerInfoItem.getBU_ID()).equals(String.valueOf(item.getBU_ID()))) {
                        // Clearing the category text makes checkBtnEnable disable submit until a
                        // category for the new owner is chosen.
                        tvProductCategory.setChooseText("");
                        item.setCATEGORY_NAME("");
                    }

                    // The new owner is copied into item only after the comparison, because the
                    // comparison needs the old owner id.
                    item.setBU_ID(ownerInfoItem.getBU_ID());
                    item.setBU_NAME(ownerInfoItem.getBU_NAME());
                    checkBtnEnable();
                }
            }
        } else if (requestCode == 1025) {
            if (resultCode == 1026) {
                areaItem = (ProductStorageRulesAreaItem) data.getSerializableExtra("data");
                if (areaItem != null) {
                    tvArea.setChooseText(areaItem.getAREA_NAME());
                    // The area fields are written to item just after the button check; the check
                    // reads only the view texts, so this order does not change its result.
                    checkBtnEnable();

                    item.setAREA_NAME(areaItem.getAREA_NAME());
                    item.setPICKING_AREA_UKID(areaItem.getPICKING_AREA_UKID());
                }
            }
        } else if (requestCode == 1027) {
            if (resultCode == 1028) {
                categoryItem = (ProductStorageRulesCategoryItem) data.getSerializableExtra("data");
                if (categoryItem != null) {
                    tvProductCategory.setChooseText(categoryItem.getCATEGORY_NAME());

                    // Both id and name are copied so the submitted rule carries the new category.
                    item.setCATEGORY_UKID(categoryItem.getCATEGORY_UKID());
                    item.setCATEGORY_NAME(categoryItem.getCATEGORY_NAME());
                    checkBtnEnable();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategoryChoose(ChooseCategoryEvent event) {
        if (event != null) {
            categoryItem = event.getCategoryItem();
            if (categoryItem != null) {
                tvProductCategory.setChooseText(categoryItem.getCATEGORY_NAME());

                item.setCATEGORY_UKID(categoryItem.getCATEGORY_UKID());
                item.setCATEGORY_NAME(categoryItem.getCATEGORY_NAME());
                checkBtnEnable();
            }
        }
    }
}
