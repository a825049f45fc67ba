/*
 * Assigns one or more picking rules to one or more operators. Two choosers collect the selections.
 * ChooseRuleActivity is launched with request 0 and ChooseOperatorActivity with request 1, and
 * each is passed the current selection. onActivityResult stores the returned lists and shows their
 * names joined by commas. The right bottom button requires both lists to be non-empty, then posts
 * SavePickingTypeUser with both lists. The left button opens the list of assigned personnel.
 * onSucceed shows a confirmation when the server's value is true.
 */
package com.sellenex.picking.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.bean.CanDoItemBean;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_view.bottom.BottomTwoItemView;
import com.sellenex.base_view.textView.SingleChooseTextView;
import com.sellenex.picking.R;
import com.sellenex.picking.bean.BmNewPickingType;
import com.sellenex.picking.bean.EmployeeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Describe 拣选规则
 */
@Route(path = "/Picking/PickingRuleDistributionActivity")
public class PickingRuleDistributionActivity extends BaseScanCodeActivity {

    private SingleChooseTextView ruleSingleChooseTextView;
    private SingleChooseTextView operatorSingleChooseTextView;
    private BottomTwoItemView bottomTwoItemView;

    /**
     * Rules returned by the rule chooser. It stays null until the first return.
     */
    private ArrayList<BmNewPickingType> selectList;
    /**
     * Operators returned by the operator chooser. It stays null until the first return.
     */
    private ArrayList<EmployeeInfo> operatorList;
    private String typeId;
    private String operatorId;

    @Override
    protected int getContentLayoutId() {
        return R.layout.picking_rule_distribution_activity;
    }

    @Override
    protected void initContentView(View contentView) {
        mTitleText.setText("拣选规则分配");
        ruleSingleChooseTextView = (SingleChooseTextView) findViewById(R.id.rule_name_textview);
        operatorSingleChooseTextView = (SingleChooseTextView) findViewById(R.id.operator_name_textview);
        bottomTwoItemView = (BottomTwoItemView) findViewById(R.id.bottom_tow_item_view);
        bottomTwoItemView.setOnBottomTwoItemClickListener(new BottomTwoItemView.OnBottomTwoItemClickListener() {
            @Override
            public void onClickLeftBtn() {
                startActivity(PickingRuleDistributedListActivity.class, null, false);
            }

            @Override
            public void onClickRightBtn() {
                // Rules are checked before operators, so when both are empty only the rule warning
                // shows.
                if (selectList == null || selectList.size() == 0) {
                    showWaringDialog("拣选规则必选");
                    return;
                } else if (operatorList == null || operatorList.size() == 0) {
                    showWaringDialog("使用人员必选");
                    return;
                }
                HashMap<String, Object> map = new HashMap();
                // Both selected lists are sent whole, as bean objects, in one request.
                map.put("ListTypes", selectList);
                map.put("UserList", operatorList);
                map.put("message", "");
                // Request code 0 is not inspected in onSucceed, because this is the only request
                // the screen sends.
                httpPost("SwPickingNewAndroidWeb", "SavePickingTypeUser", map, 0, true);
            }
        });

        ruleSingleChooseTextView.setClickListener(new SingleChooseTextView.chooseClickListener() {
            @Override
            public void onChooseClickListener() {
                Bundle bundle = new Bundle();
                // Before any choice, selectList is null, so the chooser receives a null extra.
                bundle.putSerializable("selectList", selectList);
                Intent intent = new Intent(PickingRuleDistributionActivity.this, ChooseRuleActivity.class);
                intent.putExtras(bundle);
                // Request code 0 tells onActivityResult that the reply holds rules.
                startActivityForResult(intent, 0);
            }
        });

        operatorSingleChooseTextView.setClickListener(new SingleChooseTextView.chooseClickListener() {
            @Override
            public void onChooseClickListener() {
                Bundle bundle = new Bundle();
                bundle.putSerializable("operatorList", operatorList);
                Intent intent = new Intent(PickingRuleDistributionActivity.this, ChooseOperatorActivity.class);
                intent.putExtras(bundle);
                // Request code 1 tells onActivityResult that the reply holds operators.
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void onSucceed(String result, int method, HashMap<String, Object> map) {
        super.onSucceed(result, method, map);
        ResponseBean<CanDoItemBean> json = mGson.fromJson(result, new TypeToken<ResponseBean<CanDoItemBean>>() {
        }.getType());
        // Only a true value shows the success dialog. A null response or a false value shows
        // nothing here.
        if (json != null && json.getData().isValue()) {
            showOKDialog("分配成功");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // resultCode is not checked, so any returned intent replaces the current selection. A null
        // intent leaves it unchanged.
        if (intent != null) {
            if (requestCode == 0 && intent != null) {
                // The rule chooser replies under the same "selectList" key it was sent.
                selectList = (ArrayList<BmNewPickingType>) intent.getExtras().getSerializable("selectList");
                if (selectList != null) {
                    List<String> chooseText = new ArrayList<>();
                    for (BmNewPickingType item : selectList) {
                        chooseText.add(item.getNEW_PICKING_TYPE_NAME());
                    }
                    // Names are joined with commas. For example, rules A and B show as "A,B".
                    ruleSingleChooseTextView.setChooseText(TextUtils.join(",", chooseText));
                }

            } else if (requestCode == 1) {
                // The operator chooser replies under "listData", not the "operatorList" key it was
                // sent.
                operatorList = (ArrayList<EmployeeInfo>) intent.getExtras().getSerializable("listData");
                List<String> chooseText = new ArrayList<>();
                for (EmployeeInfo item : operatorList) {
                    chooseText.add(item.getUSER_NAME());
                }
                operatorSingleChooseTextView.setChooseText(TextUtils.join(",", chooseText));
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
