/*
 * Screen where the user picks an owner, an inbound count type and, depending on that type, a
 * supplier or a shop before moving on to scanning. Each picker is an activity started for a
 * result. onActivityResult stores the returned item, updates its label and calls checkBtnEnable,
 * which keeps the next button off until the chosen type's fields are set. The next button packs
 * those fields into a ShelvesNumberLastScanData and opens the screen for related type D, N or R.
 * On creation the screen first asks the server for this user's unfinished scan and, if one exists,
 * reopens it directly.
 */
package com.sellenex.shelves_number.activity.in_storage;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_view.bottom.BottomOneItemView;
import com.sellenex.base_view.textView.SingleChooseTextView;
import com.sellenex.shelves_number.R;
import com.sellenex.shelves_number.bean.in_storage.ShelvesNumberInStorageTypeItem;
import com.sellenex.shelves_number.bean.in_storage.ShelvesNumberLastScanData;
import com.sellenex.shelves_number.bean.in_storage.ShelvesNumberOwnerInfoItem;
import com.sellenex.shelves_number.bean.in_storage.ShelvesNumberShopInfoItem;
import com.sellenex.shelves_number.bean.in_storage.ShelvesNumberSupplierInfoItem;

import java.lang.reflect.Type;
import java.util.HashMap;

@Route(path = "/ShelvesNumber/ShelvesNumberChooseTypeActivity")
public class ShelvesNumberChooseTypeActivity extends BaseTitleActivity {
    private Context context;
    private SingleChooseTextView tvOwner;
    private SingleChooseTextView tvType;
    private SingleChooseTextView tvSupplier;
    private SingleChooseTextView tvShop;
    private BottomOneItemView bottomOneItemView;

    /**
     * Current selections, null until a picker returns one; checkBtnEnable and the next button read
     * them, and the owner scopes the supplier and shop pickers.
     */
    private ShelvesNumberOwnerInfoItem ownerInfoItem;
    private ShelvesNumberInStorageTypeItem inStorageTypeItem;
    private ShelvesNumberSupplierInfoItem supplierInfoItem;
    private ShelvesNumberShopInfoItem shopInfoItem;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_shelves_number_choose_type;
    }

    @Override
    protected void initContentView(View view) {
        context = this;
        mTitleText.setText("2B入库点数");
        tvOwner = view.findViewById(R.id.tv_owner);
        tvType = view.findViewById(R.id.tv_type);
        tvSupplier = view.findViewById(R.id.tv_supplier);
        tvShop = view.findViewById(R.id.tv_shop);
        bottomOneItemView = view.findViewById(R.id.bottom_one_item);
        tvOwner.setClickListener(new SingleChooseTextView.chooseClickListener() {
            @Override
            public void onChooseClickListener() {
                //选择货主
                Intent intent = new Intent(context, ShelvesNumberChooseOwnerActivity.class);
                // Request 1023 is answered with result code 1024 in onActivityResult; the current
                // owner, possibly null, is handed to the picker as data.
                intent.putExtra("data", ownerInfoItem);
                startActivityForResult(intent, 1023);
            }
        });
        tvType.setClickListener(new SingleChooseTextView.chooseClickListener() {
            @Override
            public void onChooseClickListener() {
                //选择入库类型
                Intent intent = new Intent(context, ShelvesNumberChooseInStorageTypeActivity.class);
                // Request 1025 pairs with result code 1026, passing the current type along the
                // same way.
                intent.putExtra("data", inStorageTypeItem);
                startActivityForResult(intent, 1025);
            }
        });
        tvSupplier.setClickListener(new SingleChooseTextView.chooseClickListener() {
            @Override
            public void onChooseClickListener() {
                //选择供应商
                if (ownerInfoItem == null) {
                    showWaringDialog("请先选择货主");
                    return;
                }
                Intent intent = new Intent(context, ShelvesNumberChooseSupplierActivity.class);
                intent.putExtra("data", supplierInfoItem);
                intent.putExtra("ownerId",ownerInfoItem.getBU_ID());
                startActivityForResult(intent, 1027);
            }
        });
        tvShop.setClickListener(new SingleChooseTextView.chooseClickListener() {
            @Override
            public void onChooseClickListener() {
                //选择门店
                if (ownerInfoItem == null) {
                    showWaringDialog("请先选择货主");
                    return;
                }
                // Shop picker uses request 1029, answered by 1030, and is scoped to the owner
                // exactly like the supplier picker.
                Intent intent = new Intent(context, ShelvesNumberChooseShopActivity.class);
                intent.putExtra("data", shopInfoItem);
                intent.putExtra("ownerId",ownerInfoItem.getBU_ID());
                startActivityForResult(intent, 1029);
            }
        });
        bottomOneItemView.setOnBottomOneItemClickListener(new BottomOneItemView.OnBottomOneItemClickListener() {
            @Override
            public void onClick() {
                //下一步
                ShelvesNumberLastScanData lastScanData = new ShelvesNumberLastScanData();
                // The button is only enabled by checkBtnEnable once an owner and a type are set,
                // so both are read here without null checks.
                lastScanData.setOWNER_ID(ownerInfoItem.getBU_ID());
                // Type names are matched as exact strings: the name tied to related type D needs a
                // supplier, the one tied to N needs a shop, and the one tied to R needs neither.
                if (inStorageTypeItem.getDEFINED_NAME().equals("采购点数")) {
                    // Repeats the supplier check from checkBtnEnable; if the supplier is missing
                    // the click simply does nothing.
                    if (supplierInfoItem == null) {
                        return;
                    }
                    lastScanData.setSUPPLIER_ID(supplierInfoItem.getBU_ID());
                    lastScanData.setRELATED_TYPE("D");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", lastScanData);
                    startActivity(ShelvesNumberPurchaseScanNumberActivity.class, bundle, true);

                } else if (inStorageTypeItem.getDEFINED_NAME().equals("无单销退点数")) {
                    // Same guard for the shop; its SHOP_ID, not a BU_ID, is what goes into the
                    // scan data.
                    if (shopInfoItem == null) {
                        return;
                    }
                    lastScanData.setSHOP_ID(shopInfoItem.getSHOP_ID());
                    lastScanData.setRELATED_TYPE("N");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", lastScanData);
                    startActivity(ShelvesNumberNoOrderReturnScanNumberActivity.class, bundle, true);
                } else if (inStorageTypeItem.getDEFINED_NAME().equals("销退点数")) {
                    // For R no supplier or shop is set, and the user first goes to a list of
                    // return orders, unlike the resume path in onSucceed, which opens the R scan
                    // screen directly.
                    lastScanData.setRELATED_TYPE("R");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", lastScanData);
                    startActivity(ShelvesNumberChooseReturnGoodListActivity.class, bundle, true);
                }

            }
        });

        // Start disabled; only checkBtnEnable turns the button on, after a picker has returned.
        bottomOneItemView.getB_button().setEnabled(false);

        //请求上次扫描的没有完成的数据
        requestLastData();
    }

    /**
     * Recomputes the button from scratch: off unless owner and type are set and the type's own
     * requirement is met. With the D type and no supplier it stays off; once the supplier picker
     * returns an item it turns on. A type name matching none of the three leaves it off.
     */
    private void checkBtnEnable() {
        bottomOneItemView.getB_button().setEnabled(false);

        if (ownerInfoItem == null) {
            bottomOneItemView.getB_button().setEnabled(false);
            return;
        }
        if (inStorageTypeItem == null) {
            bottomOneItemView.getB_button().setEnabled(false);
            return;
        }
        if (inStorageTypeItem.getDEFINED_NAME().equals("采购点数")) {
            if (supplierInfoItem == null) {
                bottomOneItemView.getB_button().setEnabled(false);
                return;
            } else {
                bottomOneItemView.getB_button().setEnabled(true);
            }
        }
        if (inStorageTypeItem.getDEFINED_NAME().equals("无单销退点数")) {
            if (shopInfoItem == null) {
                bottomOneItemView.getB_button().setEnabled(false);
                return;
            } else {
                bottomOneItemView.getB_button().setEnabled(true);
            }
        }
        // R needs nothing beyond owner and type.
        if (inStorageTypeItem.getDEFINED_NAME().equals("销退点数")) {
            bottomOneItemView.getB_button().setEnabled(true);
        }
    }

    /**
     * Asks for an unfinished scan of this user in the current stock; request code 0 routes the
     * reply to the parsing branch in onSucceed.
     */
    private void requestLastData() {
        HashMap map = new HashMap<>();
        map.put("stockID", CommonData.getInstance().getStockId());
        map.put("userID", CommonData.getInstance().getUserId());
        httpPost("SwPickingNewAndroidWeb", "GetToBListByUserId", map, 0, true);
    }


    @Override
    protected void onSucceed(String result, int requestCode) {
        super.onSucceed(result, requestCode);
        if (requestCode == 0) {
            try {
                Type type = new TypeToken<ResponseBean<ShelvesNumberLastScanData>>() {
                }.getType();
                ResponseBean<ShelvesNumberLastScanData> responseBean = mGson.fromJson(result, type);
                // Code 0 with null data means nothing to resume, so the user stays here to choose;
                // non-null data carries the saved related type, which selects the scan screen, and
                // the record itself is passed on as data.
                if (responseBean.getCode() == 0) {
                    if (responseBean.getData() != null) {
                        ShelvesNumberLastScanData lastScanData = responseBean.getData();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", lastScanData);
                        if ("R".equals(lastScanData.getRELATED_TYPE())) {
                            //销退点数
                            startActivity(ShelvesNumberReturnGoodScanNumberActivity.class, bundle, true);
                        } else if ("D".equals(lastScanData.getRELATED_TYPE())) {
                            //采购点数
                            startActivity(ShelvesNumberPurchaseScanNumberActivity.class, bundle, true);
                        } else if ("N".equals(lastScanData.getRELATED_TYPE())) {
                            //无单销退
                            startActivity(ShelvesNumberNoOrderReturnScanNumberActivity.class, bundle, true);
                        }
                    }

                } else {
                    // A non-zero code shows the server's message and keeps the user on this
                    // screen.
                    toast(responseBean.getMsg());
                }

            } catch (Exception e) {
                // Any parse or lookup error is only printed, leaving the user here to make
                // choices.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code is matched with its own result code (1023 with 1024, and so on); any
        // other result code, including the user backing out, changes nothing.
        if (requestCode == 1023) {
            if (resultCode == 1024) {
                ShelvesNumberOwnerInfoItem ownerInfoItem = (ShelvesNumberOwnerInfoItem) data.getSerializableExtra("data");
                // The field is overwritten before the null check, so a reply without an item
                // clears the stored owner while the label and button stay as they were.
                this.ownerInfoItem = ownerInfoItem;
                if (ownerInfoItem != null) {
                    // A supplier or shop belongs to the owner it was chosen for.
                    supplierInfoItem = null;
                    shopInfoItem = null;
                    // With supplier and shop cleared, checkBtnEnable turns the button off for D or
                    // N until a new supplier or shop is chosen under this owner.
                    tvSupplier.setChooseText("");
                    tvShop.setChooseText("");
                    tvOwner.setChooseText(ownerInfoItem.getBU_NAME());
                    checkBtnEnable();
                }
            }
        } else if (requestCode == 1025) {
            if (resultCode == 1026) {
                ShelvesNumberInStorageTypeItem numberInStorageTypeItem = (ShelvesNumberInStorageTypeItem) data.getSerializableExtra("data");
                // Changing the type keeps any earlier supplier or shop; checkBtnEnable only looks
                // at the one the new type needs.
                this.inStorageTypeItem = numberInStorageTypeItem;
                if (numberInStorageTypeItem != null) {
                    tvType.setChooseText(numberInStorageTypeItem.getDEFINED_NAME());
                    // Only the picker the type needs is shown: supplier for D, shop for N, neither
                    // for R; an unrecognised name leaves visibility as it was.
                    if (inStorageTypeItem.getDEFINED_NAME().equals("采购点数")) {
                        tvSupplier.setVisibility(View.VISIBLE);
                        tvShop.setVisibility(View.GONE);
                    } else if (inStorageTypeItem.getDEFINED_NAME().equals("无单销退点数")) {
                        tvSupplier.setVisibility(View.GONE);
                        tvShop.setVisibility(View.VISIBLE);
                    } else if (inStorageTypeItem.getDEFINED_NAME().equals("销退点数")) {
                        tvSupplier.setVisibility(View.GONE);
                        tvShop.setVisibility(View.GONE);
                    }

                    checkBtnEnable();
                }
            }
        } else if (requestCode == 1027) {
            if (resultCode == 1028) {
                ShelvesNumberSupplierInfoItem supplierInfoItem = (ShelvesNumberSupplierInfoItem) data.getSerializableExtra("data");
                // Same pattern as the owner: the field is set first, and label and button refresh
                // only for a non-null item.
                this.supplierInfoItem = supplierInfoItem;
                if (supplierInfoItem != null) {
                    tvSupplier.setChooseText(supplierInfoItem.getBU_NAME());
                    checkBtnEnable();
                }
            }
        } else if (requestCode == 1029) {
            if (resultCode == 1030) {
                ShelvesNumberShopInfoItem shopInfoItem = (ShelvesNumberShopInfoItem) data.getSerializableExtra("data");
                // Shop result follows that pattern, labelled by SHOP_NAME rather than BU_NAME.
                this.shopInfoItem = shopInfoItem;
                if (shopInfoItem != null) {
                    tvShop.setChooseText(shopInfoItem.getSHOP_NAME());
                    checkBtnEnable();
                }
            }
        }
    }
}
