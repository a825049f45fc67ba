/*
 * Collects filters and a sort order for inventory check tasks, turns them into a SQL fragment and
 * opens the task detail screen with it. On open it loads the check-type definitions, and only a
 * successful non-empty reply runs initData, which fills both spinners and enables sorting. The
 * area and owner fields open the chooser screens with request codes 2036 and 2034, and
 * onActivityResult stores the item that comes back. The bottom button runs confirmClick, which
 * appends the " AND" conditions and one ORDER BY and passes the string under "data".
 */
package com.sellenex.review_the_inventory.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.reflect.TypeToken;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.CustomMaterialSpinner;
import com.sellenex.base_view.bottom.BottomOneItemView;
import com.sellenex.base_view.textView.SingleChooseTextView;
import com.sellenex.review_the_inventory.R;
import com.sellenex.review_the_inventory.bean.ReviewTheInventoryCheckDefinedItem;
import com.sellenex.review_the_inventory.bean.ReviewTheInventoryChooseAreaItem;
import com.sellenex.review_the_inventory.bean.ReviewTheInventoryChooseOwnerItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//生成盘点任务
@Route(path = "/ReviewTheInventory/ReviewTheInventoryGetTaskActivity")
public class ReviewTheInventoryGetTaskActivity extends BaseTitleActivity {
    private SingleChooseTextView tvAreaId;
    private SingleChooseTextView tvOwnerId;//盘点货主
    private CustomMaterialSpinner tvOrder;//排序
    private CustomMaterialSpinner tvType;
    private BottomOneItemView bottomOneItemView;
    private SwitchCompat tvSwitch;//仅生成本人任务

    /**
     * Set only in onActivityResult, together with the area field's text; confirmClick reads it
     * whenever that text is non-empty.
     */
    private ReviewTheInventoryChooseAreaItem areaItem;
    private ReviewTheInventoryChooseOwnerItem ownerItem;
    /**
     * Check-type definitions from the server; the type spinner lists their names one position
     * after the placeholder.
     */
    private ArrayList<ReviewTheInventoryCheckDefinedItem> definedItems;

    private ArrayList<String> orderStr;
    /**
     * -1 means the spinners are not filled yet, and confirmClick refuses to continue. initData
     * sets it to 0, and the spinner listener updates it from then on.
     */
    private int orderSelectPosition = -1;
    /**
     * Position in the type spinner, where 0 is the "- -" placeholder. It stays -1 until the user
     * picks, and both -1 and 0 add no type filter.
     */
    private int typeSelectPosition = -1;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_review_the_inventory_get_task;
    }

    @Override
    protected void initContentView(View contentView) {
        mTitleText.setText("生成盘点任务");
        tvAreaId = contentView.findViewById(R.id.tv_area_id);
        tvOwnerId = contentView.findViewById(R.id.tv_owner_id);
        tvOrder = contentView.findViewById(R.id.tv_order);
        tvType = contentView.findViewById(R.id.tv_type);
        bottomOneItemView = contentView.findViewById(R.id.bottom_item_view);
        tvSwitch = contentView.findViewById(R.id.tv_switch);
        initListener();
        requestData();
    }

    /**
     * Fetches the definitions whose definedCodeType is CheckInventoryType as request type 0. The
     * error layout's retry button calls this method again.
     */
    private void requestData() {
        Map<String, String> params = new HashMap<>();
        params.put("definedCodeType", "CheckInventoryType");
        httpPost("SmLocationCheckWeb", "GetBaDefinedCodeList", params, 0, false, "");
    }

    private void initListener() {
        tvAreaId.setClickListener(new SingleChooseTextView.chooseClickListener() {
            @Override
            public void onChooseClickListener() {
                Intent intent = new Intent(ReviewTheInventoryGetTaskActivity.this, ReviewTheInventoryChooseAreaActivity.class);
                // Passes the current choice so the chooser can pre-mark it; on the first visit
                // nothing is sent.
                if (areaItem != null) {
                    intent.putExtra("data", areaItem);
                }
                startActivityForResult(intent, 2036);
            }
        });
        tvOwnerId.setClickListener(new SingleChooseTextView.chooseClickListener() {
            @Override
            public void onChooseClickListener() {
                Intent intent = new Intent(ReviewTheInventoryGetTaskActivity.this, ReviewTheInventoryChooseOwnerActivity.class);
                if (ownerItem != null) {
                    intent.putExtra("data", ownerItem);
                }
                startActivityForResult(intent, 2034);
            }
        });
        bottomOneItemView.setOnBottomOneItemClickListener(new BottomOneItemView.OnBottomOneItemClickListener() {
            @Override
            public void onClick() {
                confirmClick();
            }
        });
    }

    private void confirmClick() {
        // Still -1 means the definitions have not loaded, so no sort order exists yet and only a
        // warning is shown.
        if (orderSelectPosition < 0) {
            showWaringDialog("请选择一个字段排序");
            return;
        }
        // Each condition starts with " AND", so the result continues a WHERE clause rather than
        // being a complete one.
        String wSql = "";
        // The area text is only set alongside areaItem, so non-empty text implies a stored area
        // item.
        if (EmptyUtils.notEmpty(tvAreaId.getChooseText())) {
            wSql += " AND T6.PICKING_AREA_UKID=" + areaItem.getPICKING_AREA_UKID();
        }
        if (EmptyUtils.notEmpty(tvOwnerId.getChooseText())) {
            wSql += " AND T.OWNER_ID=" + ownerItem.getBU_ID();
        }
        // The type index is shifted by one for the placeholder; e.g. spinner position 2 reads
        // definedItems index 1. The code is quoted as a string, unlike the numeric ids above.
        if (typeSelectPosition > 0) {
            wSql += " AND T4.CHECK_INVENTORY_TYPE='" + definedItems.get(typeSelectPosition - 1).getDEFINED_CODE() + "'";
        }
        if (tvSwitch.isChecked()) {
            wSql += " AND T4.CHECK_USER_ID=" + CommonData.getInstance().getUserId();
        }
        // Positions 0 to 3 match the four labels added in initData, and each picks one ORDER BY.
        // Position 3 also adds two stock conditions before its ORDER BY, as nothing may follow it.
        // E.g. a chosen area and position 1 gives " AND T6.PICKING_AREA_UKID=<id> ORDER BY
        // ABS(T3.GAIN_QTY) DESC".
        if (orderSelectPosition >= 0) {
            if (orderSelectPosition == 0) {
                wSql += " ORDER BY T2.START_LOCATION_CODE";
            }
            if (orderSelectPosition == 1) {
                wSql += " ORDER BY ABS(T3.GAIN_QTY) DESC";
            }
            if (orderSelectPosition == 2) {
                wSql += " ORDER BY  T.CREATE_DATE";
            }
            if (orderSelectPosition == 3) {
                wSql += " AND T1.QTY_AVAILABLE<0 AND T1.QTY_CHECK_FROZEN>0 ORDER BY  T1.QTY_CHECK_FROZEN DESC";
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("data", wSql);
        startActivity(ReviewTheInventoryTaskDetailActivity.class, bundle, false);
    }

    @Override
    protected void onSucceed(String Json, int requestType) {
        super.onSucceed(Json, requestType);
        if (requestType == 0) {
            try {
                Type type = new TypeToken<ResponseBean<ArrayList<ReviewTheInventoryCheckDefinedItem>>>() {
                }.getType();
                ResponseBean<ArrayList<ReviewTheInventoryCheckDefinedItem>> bean = mGson.fromJson(Json, type);
                if (bean.getCode() == 0) {
                    if (EmptyUtils.notEmpty(bean.getData())) {
                        // The only place definedItems is assigned, which is why initData must run
                        // after it.
                        definedItems = bean.getData();
                        initData();
                    } else {
                        mStateLayout.showEmptyLayout("", 0);
                    }
                } else {
                    mStateLayout.showSystemErrorLayout(bean.getMsg(), 0, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestData();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initData() {
        // The label order here must match the orderSelectPosition branches in confirmClick;
        // reordering one without the other changes the sort applied.
        orderStr = new ArrayList<>();
        orderStr.add("库位码");
        orderStr.add("损益数");
        orderStr.add("创建时间");
        orderStr.add("可用数");
        tvOrder.setItems(orderStr);
        // Set to 0 because the spinner shows its first item before any selection event fires, and
        // this also lets confirmClick proceed.
        orderSelectPosition = 0;
        tvOrder.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                orderSelectPosition = position;
            }
        });
        ArrayList<String> data = new ArrayList<>();
        // The placeholder at position 0 shifts every check type down by one, which confirmClick
        // undoes with typeSelectPosition - 1.
        data.add("- -");
        for (int i = 0; i < definedItems.size(); i++) {
            data.add(definedItems.get(i).getDEFINED_NAME());
        }
        tvType.setItems(data);
        tvType.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                typeSelectPosition = position;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code is accepted only with its matching result code. Any other result, such
        // as leaving the chooser without a tap, keeps the previous choice.
        if (requestCode == 2034) {
            if (resultCode == 2035) {
                ownerItem = (ReviewTheInventoryChooseOwnerItem) data.getExtras().getSerializable("data");
                tvOwnerId.setChooseText(ownerItem.getBU_NAME());
            }
        } else if (requestCode == 2036) {
            if (resultCode == 2037) {
                areaItem = (ReviewTheInventoryChooseAreaItem) data.getExtras().getSerializable("data");
                tvAreaId.setChooseText(areaItem.getAREA_NAME());
            }
        }
    }
}
