/*
 * Builds a new product storage rule from a name, owner, category, SKU, quantity, picking area and
 * an enable switch, then posts it to the server. initContentView sets input filters, text
 * listeners and chooser clicks, and the choosers answer through onActivityResult with paired codes
 * (1023/1024 owner, 1025/1026 area, 1027/1028 category). A category can also arrive as an EventBus
 * ChooseCategoryEvent. Every change calls checkBtnEnable, which enables the submit button only
 * when all six fields are non-empty. The category can be picked only after an owner, and switching
 * to a different owner clears it.
 */
package com.sellenex.product_storage_rules.activity;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.View;
import android.widget.Switch;

import com.sellenex.base_business.CommonData;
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
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 功能描述: 商品储存规则  规则明细  新建
 */
public class ProductStorageRulesItemCreateActivity extends BaseTitleActivity {

    private SingleRowEditView tvRuleName;
    private Switch tvSwitch;
    private SingleChooseTextView tvOwner;
    private SingleChooseTextView tvProductCategory;
    private SingleRowEditView tvSku;
    private SingleRowEditView tvNumber;
    private SingleChooseTextView tvArea;

    /**
     * These hold the chooser selections; submitData reads all three without null checks, so the
     * submit button must stay disabled until each one is chosen.
     */
    private ProductStorageRulesOwnerInfoItem ownerInfoItem;
    private ProductStorageRulesCategoryItem categoryItem;
    private ProductStorageRulesAreaItem areaItem;

    /**
     * A new instance is built on every submit, so nothing carries over from an earlier attempt.
     */
    private ProductStorageRulesDetailItem rulesDetailItem;

    private BottomTwoItemView bottomTwoItemView;

    private Context context;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_product_storage_rules_item_detail;
    }

    @Override
    protected void initContentView(View view) {

        mTitleText.setText("商品储存规则");

        context = this;

        tvRuleName = view.findViewById(R.id.tv_rule_name);
        tvOwner = view.findViewById(R.id.tv_owner);
        tvProductCategory = view.findViewById(R.id.tv_product_category);
        tvSku = view.findViewById(R.id.tv_sku);
        tvNumber = view.findViewById(R.id.tv_number);
        tvArea = view.findViewById(R.id.tv_area);
        tvSwitch = view.findViewById(R.id.tv_switch);

        // Registering lets onCategoryChoose receive ChooseCategoryEvent posts on the main thread.
        EventBus.getDefault().register(this);

        // The quantity field accepts digits only, and the 5-character limit below caps it at
        // 99999.
        tvNumber.getEt_editText().setInputType(InputType.TYPE_CLASS_NUMBER);
        InputFilter[] numberFilter = {new InputFilter.LengthFilter(5)};
        tvNumber.getEt_editText().setFilters(numberFilter);

        // The filter tests only the inserted chunk, not the whole text. It keeps the chunk (null)
        // when every character is an ASCII letter, a digit or in U+4E00–U+9FA5, and otherwise
        // drops all of it (""). Typing "a" passes, but pasting "ab-c" inserts nothing. A deletion
        // has an empty chunk, which fails the "+" match, yet replacing it with "" still deletes as
        // intended.
        InputFilter nameFilter = new InputFilter() {
            Pattern pattern = Pattern.compile("[0-9a-zA-Z\u4e00-\u9fa5]+");//正则表达式

            @Override
            public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int i2, int i3) {
                Matcher matcher = pattern.matcher(charSequence.toString());
                if (!matcher.matches()) {
                    return "";
                }
                return null;
            }
        };
        // Filters run in array order, so characters are checked before the 15-character limit cuts
        // the chunk.
        InputFilter[] nameFilters = {nameFilter, new InputFilter.LengthFilter(15)};
        tvRuleName.getEt_editText().setFilters(nameFilters);

        InputFilter[] skuFilters = {new InputFilter.LengthFilter(15)};
        tvSku.getEt_editText().setFilters(skuFilters);


        bottomTwoItemView = view.findViewById(R.id.bottom_two_item);
        // Only the right button does anything: it submits. The left callback is empty.
        bottomTwoItemView.setOnBottomTwoItemClickListener(new BottomTwoItemView.OnBottomTwoItemClickListener() {
            @Override
            public void onClickRightBtn() {
                submitData();
            }

            @Override
            public void onClickLeftBtn() {
            }
        });

        // Each edit of the three typed fields re-evaluates the submit button.
        tvRuleName.getEt_editText().setOnTextChangeListener(new CodeEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String inputText) {
                checkBtnEnable();
            }
        });


        tvSku.getEt_editText().setOnTextChangeListener(new CodeEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String inputText) {
                checkBtnEnable();
            }
        });

        tvNumber.getEt_editText().setOnTextChangeListener(new CodeEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String inputText) {
                checkBtnEnable();
            }
        });


        // The current owner is passed so the chooser can show it; its answer comes back under
        // request 1023.
        tvOwner.setClickListener(new SingleChooseTextView.chooseClickListener() {
            @Override
            public void onChooseClickListener() {
                Intent intent = new Intent(context, ProductStorageRulesChooseOwnerActivity.class);
                intent.putExtra("data", ownerInfoItem);
                startActivityForResult(intent, 1023);
            }
        });

        tvArea.setClickListener(new SingleChooseTextView.chooseClickListener() {
            @Override
            public void onChooseClickListener() {
                Intent intent = new Intent(context, ProductStorageRulesChooseAreaActivity.class);
                intent.putExtra("data", areaItem);
                startActivityForResult(intent, 1025);
            }
        });

        // With no owner the tap does nothing. The chooser gets the owner's BU_ID as "ownerId", so
        // the categories offered depend on that owner.
        tvProductCategory.setClickListener(new SingleChooseTextView.chooseClickListener() {
            @Override
            public void onChooseClickListener() {
                if (ownerInfoItem != null) {
                    Intent intent = new Intent(context, ProductStorageRulesChooseCategoryActivity.class);
                    intent.putExtra("ownerId", ownerInfoItem.getBU_ID());
                    startActivityForResult(intent, 1027);
                }
            }
        });

        tvOwner.setCanChoose(true);
        // Category starts disabled and is enabled in onActivityResult once an owner is returned.
        tvProductCategory.setCanChoose(false);
        tvArea.setCanChoose(true);

        // Both buttons start disabled; checkBtnEnable only ever re-enables the right one.
        bottomTwoItemView.getB_rightBtn().setEnabled(false);
        bottomTwoItemView.getB_leftBtn().setEnabled(false);

        // Every field is empty at this point, so this call leaves submit disabled.
        checkBtnEnable();

    }


    /**
     * Copies the inputs into a new detail item. The quantity is sent as the typed text, IS_START
     * is 1 when the switch is on and 0 otherwise, and the updater comes from CommonData. The item
     * goes under "model" to InsertRule with tag 0, which onSucceed matches.
     */
    private void submitData() {

        rulesDetailItem = new ProductStorageRulesDetailItem();
        rulesDetailItem.setRECEIPT_PRODUCT_RULE_NAME(tvRuleName.getInputText());

        rulesDetailItem.setBU_ID(ownerInfoItem.getBU_ID());
        rulesDetailItem.setCATEGORY_UKID(categoryItem.getCATEGORY_UKID());
        rulesDetailItem.setCATEGORY_NAME(categoryItem.getCATEGORY_NAME());
        rulesDetailItem.setSKU_NAME(tvSku.getInputText());
        rulesDetailItem.setUPSHELVES_ONCE_NUM(tvNumber.getInputText());
        rulesDetailItem.setPICKING_AREA_UKID(areaItem.getPICKING_AREA_UKID());

        rulesDetailItem.setIS_START(tvSwitch.isChecked() ? 1 : 0);
        rulesDetailItem.setUSER_ID_UPDATED(CommonData.getInstance().getUserId());

        Map<String, Object> params = new HashMap<>();
        params.put("model", rulesDetailItem);
        httpPost("SwPickingNewAndroidWeb", "InsertRule", params, 0, true);

    }

    /**
     * Tag 0 is the only request this screen sends, and it is routed to parseCreateResult.
     */
    @Override
    protected void onSucceed(String result, int tag) {
        super.onSucceed(result, tag);
        switch (tag) {
            case 0:
                parseCreateResult(result);
                break;
            default:
                break;
        }
    }

    /**
     * Success needs code "0" and data true. Since optBoolean yields false when "data" is missing,
     * code "0" without a true data closes nothing and shows nothing. Other codes show msg only
     * when it is non-empty, and parse errors are only printed.
     */
    private void parseCreateResult(String result) {
        try {
            JSONObject object = new JSONObject(result);
            String resultCode = object.optString("code");
            String msg = object.optString("msg");
            boolean data = object.optBoolean("data");
            if ("0".equals(resultCode)) {
                if (data) {
                    toast("创建成功");
                    finishActivity();
                    // The refresh event lets other subscribed screens reload after the new rule is
                    // saved.
                    EventBus.getDefault().post(new ProductStorageRulesRefreshEvent());
                }
            } else {
                if (EmptyUtils.notEmpty(msg)) {
                    toast(msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The button is disabled first and the method returns at the first empty field, so any gap
     * leaves it off. It is enabled only when all six fields pass, e.g. a name, owner, category,
     * SKU, "10" and an area.
     */
    private void checkBtnEnable() {
        bottomTwoItemView.getB_rightBtn().setEnabled(false);
        if (EmptyUtils.isEmpty(tvRuleName.getInputText())) {
            return;
        }
        if (EmptyUtils.isEmpty(tvOwner.getChooseText())) {
            return;
        }
        if (EmptyUtils.isEmpty(tvProductCategory.getChooseText())) {
            return;
        }
        if (EmptyUtils.isEmpty(tvSku.getInputText())) {
            return;
        }
        if (EmptyUtils.isEmpty(tvNumber.getInputText())) {
            return;
        }
        if (EmptyUtils.isEmpty(tvArea.getChooseText())) {
            return;
        }
        bottomTwoItemView.getB_rightBtn().setEnabled(true);

    }


    /**
     * Each chooser answers with its request code plus one. Any other result code, such as leaving
     * the chooser without choosing, is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1023) {
            if (resultCode == 1024) {
                ProductStorageRulesOwnerInfoItem itemInfo = (ProductStorageRulesOwnerInfoItem) data.getSerializableExtra("data");
                // Owners are compared by BU_ID as strings. The first owner chosen, or a change
                // from 5 to 7, clears the category. Picking 5 again when 5 is set keeps it.
                if (itemInfo != null && (ownerInfoItem == null || !String.valueOf(ownerInfoItem.getBU_ID()).equals(String.valueOf(itemInfo.getBU_ID())))) {
                    categoryItem = null;
                    tvProductCategory.setChooseText("");
                }
                ownerInfoItem = itemInfo;
                if (itemInfo != null) {
                    tvOwner.setChooseText(ownerInfoItem.getBU_NAME());
                    // An owner now exists, so the category chooser can be opened.
                    tvProductCategory.setCanChoose(true);
                    checkBtnEnable();
                }
            }
        } else if (requestCode == 1025) {
            if (resultCode == 1026) {
                ProductStorageRulesAreaItem itemInfo = (ProductStorageRulesAreaItem) data.getSerializableExtra("data");
                areaItem = itemInfo;
                if (itemInfo != null) {
                    tvArea.setChooseText(areaItem.getAREA_NAME());
                    checkBtnEnable();
                }
            }
        } else if (requestCode == 1027) {
            if (resultCode == 1028) {
                ProductStorageRulesCategoryItem itemInfo = (ProductStorageRulesCategoryItem) data.getSerializableExtra("data");
                // This branch, like onCategoryChoose, updates the text and re-checks the button
                // only when a category was actually returned.
                categoryItem = itemInfo;
                if (itemInfo != null) {
                    tvProductCategory.setChooseText(categoryItem.getCATEGORY_NAME());
                    checkBtnEnable();
                }
            }

        }
    }

    /**
     * This is a second route for a category, fed by EventBus instead of an activity result. It
     * runs on the main thread, so it may update the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategoryChoose(ChooseCategoryEvent event) {
        if (event != null) {
            ProductStorageRulesCategoryItem itemInfo = event.getCategoryItem();
            categoryItem = itemInfo;
            if (itemInfo != null) {
                tvProductCategory.setChooseText(categoryItem.getCATEGORY_NAME());
                checkBtnEnable();
            }
        }
    }


}
