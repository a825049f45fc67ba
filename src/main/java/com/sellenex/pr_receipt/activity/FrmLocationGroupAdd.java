/*
 * Runs a scan screen for adding storage location groups. Each 12-character scan enters through the
 * CodeInputView listener, which picks a step from the isAdd flag and the right types of the start
 * and end views. Outside add mode, a scan looks up an existing group with GetStartEndLocation and
 * shows its bounds; if none is found, a dialog can switch to add mode. In add mode, the first scan
 * becomes the start code and the second the end code, each checked by server calls inside
 * ThreadUtils.newThread before runOnUiThread fills the view. The right button saves the pair with
 * StLocationGroupOrListAdd, and the left button resets the screen after confirmation. Codes, ukids
 * and isAdd are fields shared by worker threads and UI callbacks, so each step depends on what the
 * previous one stored.
 */
package com.sellenex.pr_receipt.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.bean.CanDoItemBean;
import com.sellenex.base_business.bean.StartEndLocationBean;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.utils.LocationCodeUtils;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_function.ThreadUtils;
import com.sellenex.base_view.bottom.BottomTwoItemView;
import com.sellenex.base_view.textView.SingleRowTextView;
import com.sellenex.pr_receipt.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用途：库位组新增
 */
@Route(path = "/PrReceipt/FrmLocationGroupAdd")
public class FrmLocationGroupAdd extends BaseScanCodeActivity {
    /**
     * The only scan input on the screen; its listener does all the routing, and getCodeInputView
     * hands it to BaseScanCodeActivity.
     */
    private CodeInputView codeInputView;
    private BottomTwoItemView bottomTwoItemView;

    /**
     * Besides showing codes, these views hold the screen's progress: their right type is set to 1
     * when cleared and to 2 when a code is accepted, and the listener and the right button read it
     * to choose the next step.
     */
    private SingleRowTextView startLocationTextView;//开始码
    private SingleRowTextView endLocationTextView;//结束码

    private String startLocationCode;//扫入的开始码
    /**
     * Set only in add mode from GetLocationUkid for the start scan, and sent to the server on
     * save.
     */
    private Long startLocationUkid;//扫入的开始码的ukid
    /**
     * Filled by the isStaticLocationCode call for an accepted start scan; a true value makes the
     * start scan also fill the end view.
     */
    private Boolean isStaticLocationCode;//扫入的开始码是否为固定库位码
    private String endLocationCode;//扫入的结束码
    /**
     * Set from GetLocationUkid for the end scan, or copied from the start ukid when the start is a
     * fixed location.
     */
    private Long endLocationUkid;//扫入的结束码的ukid
    /**
     * Holds the ukid of a group found by lookup, 0 after switching to add mode or after a save,
     * and null when lookup finds nothing; save refuses when it is above 0 and draws a new number
     * when it is 0 in add mode.
     */
    private Long locationGroupUkid;//库位组的ukid
    /**
     * Set true only by the yes button of the not-found dialog and back to false only by the
     * left-button reset; a successful save leaves it unchanged.
     */
    private Boolean isAdd = false;//是否新增

    /**
     * Both are filled when a start scan is accepted in add mode; the end branch that compares
     * against them runs only after the start view has left type 1, so they are always set by then.
     */
    private String aisleCode = "";//开始码的通道码
    private String floorCode = "";//开始码的层码

    @Override
    protected int getContentLayoutId() {
        return R.layout.location_group_add_activity;
    }

    @Override
    protected void initContentView(View view) {
        // The title view comes from the base_business module's resources, not this module's R.
        TextView titleTextView = findViewById(com.sellenex.base_business.R.id.title_text);
        codeInputView = findViewById(R.id.scan_label);
        startLocationTextView = findViewById(R.id.start_location_textview);
        endLocationTextView = findViewById(R.id.end_location_textview);
        bottomTwoItemView = findViewById(R.id.bottom_item_view);

        titleTextView.setText("库位组新增");
        bottomTwoItemView.setOnBottomTwoItemClickListener(new BottomTwoItemView.OnBottomTwoItemClickListener() {
            @Override
            public void onClickLeftBtn() {
                // Asks for confirmation first, because resetting discards any codes already
                // scanned.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("系统提示：").setMessage("是否重新扫描？");

                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Returning both views to type 1 and isAdd to false sends the next scan to
                        // lookup mode; locationGroupUkid and the ukid fields are left as they are
                        // and are overwritten by later steps.
                        startLocationCode = null;
                        endLocationCode = null;
                        startLocationTextView.setCoreText("");
                        startLocationTextView.setRightType(1);
                        endLocationTextView.setCoreText("");
                        endLocationTextView.setRightType(1);
                        isAdd = false;

                        codeInputView.clearText();
                        codeInputView.becomeFocus();
                    }
                });
                // Choosing no only closes the dialog and keeps every value.
                builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.create().show();
            }

            @Override
            public void onClickRightBtn() {
                // Save needs both codes and an accepted end view. A rejected end scan still stores
                // endLocationCode, but the end view stays at type 1, so this check still blocks
                // the save.
                if (startLocationCode == null || endLocationCode == null || endLocationTextView.getRightType() != 2) {
                    return;
                }
                // A group shown by lookup carries its server ukid, which is above 0, so an
                // existing group can be viewed but not saved again.
                if (locationGroupUkid > 0) {
                    showWaringDialog("该库位组已存在");
                    return;
                }

                ThreadUtils.newThread(new Runnable() {
                    @Override
                    public void run() {
                        // A fresh number is taken only in add mode with no number yet; after one
                        // failed save the number drawn here is kept and reused on retry.
                        if (locationGroupUkid == 0 && isAdd) {
                            locationGroupUkid = getUkidNo();
                        }
                        // The start code doubles as the group code. outMessage is sent empty, and
                        // on failure the text shown comes from getOthervalue().getOutMessage() of
                        // the response.
                        Map<String, Object> params = new HashMap<>();
                        params.put("stockID", CommonData.getInstance().getStockId());
                        params.put("locationGrpUkid", locationGroupUkid);
                        params.put("locationGrpCode", startLocationCode);
                        params.put("startLocationUkid", startLocationUkid);
                        params.put("startLocationCode", startLocationCode);
                        params.put("endLocationUkid", endLocationUkid);
                        params.put("endLocationCode", endLocationCode);
                        params.put("userID", CommonData.getInstance().getUserId());
                        params.put("outMessage", "");

                        String json = httpPostSync("PrReceiptShelvesWeb", "StLocationGroupOrListAdd", params);
                        // The result is read as a CanDoItemBean whose isValue decides between
                        // clearing the screen and showing the server's message.
                        ResponseBean<CanDoItemBean> responseBean = mGson.fromJson(json, new TypeToken<ResponseBean<CanDoItemBean>>() {
                        }.getType());
                        if (responseBean.getData().isValue()) {
                            // On success the screen is cleared for the next group, but isAdd stays
                            // as it was, so the next scans go on in add mode; the next group gets
                            // a new ukid.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Resetting the ukid to 0 lets the next group in add mode get
                                    // its own number at its save.
                                    locationGroupUkid = 0L;
                                    startLocationCode = null;
                                    endLocationCode = null;
                                    startLocationTextView.setCoreText("");
                                    startLocationTextView.setRightType(1);
                                    endLocationTextView.setCoreText("");
                                    endLocationTextView.setRightType(1);

                                    codeInputView.clearText();
                                    codeInputView.becomeFocus();
                                }
                            });
                        } else {
                            // On failure the codes and ukid are kept, so pressing save again
                            // retries the same group.
                            showWaringDialog(responseBean.getData().getOthervalue().getOutMessage());
                        }
                    }
                });
            }
        });

        codeInputView.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String code, int producePosition) {
                // Length is the only format check made here; an 11- or 13-character scan is
                // rejected before any server call. Every path of this listener returns false.
                if (code.length() != 12) {
                    showWaringDialog("你扫入条码位数不等于12位");
                    codeInputView.clearText();
                    codeInputView.becomeFocus();
                    return false;
                }

                // Lookup step: used while not in add mode and before a start code is shown.
                if (!isAdd && startLocationTextView.getRightType() == 1) {
                    startLocationCode = code;
                    ThreadUtils.newThread(new Runnable() {
                        @Override
                        public void run() {
                            Map<String, Object> params = new HashMap<>();
                            params.put("locationCode", startLocationCode);
                            String json = httpPostSync("PrReceiptShelvesWeb", "GetStartEndLocation", params);
                            ResponseBean<ArrayList<StartEndLocationBean>> responseBean = mGson.fromJson(json, new TypeToken<ResponseBean<ArrayList<StartEndLocationBean>>>() {
                            }.getType());
                            // No usable answer (null body, non-zero code or empty list) clears
                            // both codes and the group ukid, and the UI step below then offers add
                            // mode.
                            if (responseBean == null || responseBean.getCode() != 0 || responseBean.getData() == null || responseBean.getData().size() <= 0) {
                                startLocationCode = null;
                                endLocationCode = null;
                                locationGroupUkid = null;
                            } else {
                                // Only the first match is used, and the scanned code is replaced
                                // by the group's own bounds, so scanning any code inside a group
                                // shows that group's start and end.
                                StartEndLocationBean bean = responseBean.getData().get(0);
                                startLocationCode = bean.getSTART_LOCATION_CODE();
                                endLocationCode = bean.getEND_LOCATION_CODE();
                                locationGroupUkid = Long.valueOf(bean.getLOCATION_GROUP_UKID());
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A null code here means lookup failed, because a successful
                                    // lookup has just set both codes from the response.
                                    if (startLocationCode == null || endLocationCode == null) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                        builder.setTitle("系统提示：").setMessage("你扫入的任意码不在该库位组，是否新增库位组");

                                        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Switching to add mode with ukid 0 makes the next
                                                // scan a start scan and lets save draw a new group
                                                // number.
                                                isAdd = true;
                                                locationGroupUkid = 0L;

                                                startLocationTextView.setCoreText("");
                                                startLocationTextView.setRightType(1);
                                                endLocationTextView.setCoreText("");
                                                endLocationTextView.setRightType(1);

                                                codeInputView.clearText();
                                                codeInputView.becomeFocus();
                                            }
                                        });
                                        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Staying in lookup mode: the start view is still
                                                // type 1, so the next scan repeats the lookup.
                                                codeInputView.clearText();
                                                codeInputView.becomeFocus();
                                            }
                                        });
                                        builder.create().show();
                                    } else {
                                        // Both views go to type 2, so no branch matches further
                                        // scans until the left button resets the screen.
                                        startLocationTextView.setCoreText(startLocationCode);
                                        startLocationTextView.setRightType(2);
                                        endLocationTextView.setCoreText(endLocationCode);
                                        endLocationTextView.setRightType(2);

                                        codeInputView.clearText();
                                        codeInputView.becomeFocus();
                                    }
                                }
                            });
                        }
                    });
                    return false;
                } else if (isAdd && startLocationTextView.getRightType() == 1) {
                    startLocationCode = code;
                    ThreadUtils.newThread(new Runnable() {
                        @Override
                        public void run() {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("locationCode", startLocationCode);
                            String updateLocationJson = httpPostSync("PrReceiptShelvesWeb", "GetLocationUkid", params);
                            ResponseBean<Long> updateLocationBean = mGson.fromJson(updateLocationJson, new TypeToken<ResponseBean<Long>>() {
                            }.getType());
                            // A missing or 0 ukid means the server has no such location; the start
                            // view stays at type 1, so the next scan is again a start scan.
                            startLocationUkid = updateLocationBean.getData();
                            if (startLocationUkid == null || startLocationUkid == 0) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showWaringDialog("你扫入的库位码不存在");
                                        codeInputView.clearText();
                                        codeInputView.becomeFocus();
                                    }
                                });
                            } else if (isLocationCodeUsed(startLocationUkid, 1)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showWaringDialog("你扫入的库位码被占用");
                                        codeInputView.clearText();
                                        codeInputView.becomeFocus();
                                    }
                                });
                            } else {
                                HashMap<String, Object> params2 = new HashMap<>();
                                params2.put("locationCode", startLocationCode);
                                // This third call runs only after the start passed both earlier
                                // checks.
                                String staticLocation = httpPostSync("PrReceiptShelvesWeb", "isStaticLocationCode", params2);
                                ResponseBean<Boolean> responseBean = mGson.fromJson(staticLocation, new TypeToken<ResponseBean<Boolean>>() {
                                }.getType());
                                isStaticLocationCode = responseBean.getData();

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A fixed start code also fills the end with the same code
                                        // and ukid and marks it done, so the end-scan branch is skipped and
                                        // the group covers this one location.
                                        if (isStaticLocationCode) {//固定库位码时，结束码和开始码相同
                                            endLocationUkid = startLocationUkid;
                                            endLocationCode = startLocationCode;
                                            endLocationTextView.setCoreText(startLocationCode);
                                            endLocationTextView.setRightType(2);
                                        }
                                        startLocationTextView.setCoreText(startLocationCode);
                                        startLocationTextView.setRightType(2);
                                        // Aisle and floor are taken from the accepted start code
                                        // so that the end scan can be held to the same aisle and
                                        // floor.
                                        aisleCode = LocationCodeUtils.getAisleCode(startLocationCode);
                                        floorCode = LocationCodeUtils.getFloor(startLocationCode);

                                        codeInputView.clearText();
                                        codeInputView.becomeFocus();
                                    }
                                });
                            }
                        }
                    });
                    return false;
                } else if (isAdd && endLocationTextView.getRightType() == 1) {
                    endLocationCode = code;
                    // The aisle and floor checks are local and run before any network call, so a
                    // scan from another aisle or floor is refused at once.
                    if (!aisleCode.equals(LocationCodeUtils.getAisleCode(endLocationCode))) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showWaringDialog("你扫入的结束码和开始码不在同一个通道");
                                codeInputView.clearText();
                                codeInputView.becomeFocus();
                            }
                        });
                        return false;
                    } else if (!floorCode.equals(LocationCodeUtils.getFloor(endLocationCode))) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showWaringDialog("你扫入的结束码和开始码不在同一个层");
                                codeInputView.clearText();
                                codeInputView.becomeFocus();
                            }
                        });
                        return false;
                    }

                    ThreadUtils.newThread(new Runnable() {
                        @Override
                        public void run() {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("locationCode", endLocationCode);
                            String updateLocationJson = httpPostSync("PrReceiptShelvesWeb", "GetLocationUkid", params);
                            ResponseBean<Long> updateLocationBean = mGson.fromJson(updateLocationJson, new TypeToken<ResponseBean<Long>>() {
                            }.getType());
                            // As with the start scan, a missing or 0 ukid means the location does
                            // not exist and the end view stays at type 1.
                            endLocationUkid = updateLocationBean.getData();
                            if (endLocationUkid == null || endLocationUkid == 0) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showWaringDialog("你扫入的库位码不存在");
                                        codeInputView.clearText();
                                        codeInputView.becomeFocus();
                                    }
                                });
                                return;
                            } else if (isLocationCodeUsed(endLocationUkid, 1)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showWaringDialog("你扫入的库位码被占用");
                                        codeInputView.clearText();
                                        codeInputView.becomeFocus();
                                    }
                                });
                                return;
                            } else if (isStaticLocationCode) {//固定库位码时，结束码和开始码相同
                                return;
                            }

                            // Equal codes are refused first, so the later order check only has to
                            // catch an end code that sorts before the start.
                            if (startLocationCode.equals(endLocationCode)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showWaringDialog("你扫入的开始码等于结束码");
                                        codeInputView.clearText();
                                        codeInputView.becomeFocus();
                                    }
                                });
                                return;
                            }
                            //是否存在动态库位组
                            HashMap<String, Object> params2 = new HashMap<>();
                            params2.put("startLocationCode", startLocationCode);
                            params2.put("endLocationCode", endLocationCode);
                            String isExistsMoveLocationJson = httpPostSync("PrReceiptShelvesWeb", "isExistsMoveLocationCode", params2);
                            ResponseBean<Boolean> isExistsMoveLocationBean = mGson.fromJson(isExistsMoveLocationJson, new TypeToken<ResponseBean<Boolean>>() {
                            }.getType());
                            if (isExistsMoveLocationBean.getData()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showWaringDialog("你扫入的开始码到结束码之间有动态库位组");
                                        codeInputView.clearText();
                                        codeInputView.becomeFocus();
                                    }
                                });
                                return;
                            }
                            //是否存在固定库位
                            HashMap<String, Object> params3 = new HashMap<>();
                            params3.put("startLocationCode", startLocationCode);
                            params3.put("endLocationCode", endLocationCode);
                            String isExistsStaticLocationJson = httpPostSync("PrReceiptShelvesWeb", "isExistsStaticLocationCode", params3);
                            ResponseBean<Boolean> isExistsStaticLocationBean = mGson.fromJson(isExistsStaticLocationJson, new TypeToken<ResponseBean<Boolean>>() {
                            }.getType());
                            if (isExistsStaticLocationBean.getData()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showWaringDialog("你扫入的开始码到结束码之间存在固定库位码");
                                        codeInputView.clearText();
                                        codeInputView.becomeFocus();
                                    }
                                });
                                return;
                            }

                            // Plain string order is used; both codes have 12 characters, so the
                            // first differing character decides. For example, a start ending in 09
                            // and an end ending in 10 differ at '0' versus '1', giving a negative
                            // result, and the range is accepted.
                            if (startLocationCode.compareTo(endLocationCode) >= 0) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showWaringDialog("你扫入的结束码小于或等于开始码");
                                        codeInputView.clearText();
                                        codeInputView.becomeFocus();
                                    }
                                });
                                return;
                            }
                            // Only after all checks does the end view reach type 2, which is what
                            // save requires.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    endLocationTextView.setCoreText(endLocationCode);
                                    endLocationTextView.setRightType(2);

                                    codeInputView.clearText();
                                    codeInputView.becomeFocus();
                                }
                            });
                        }
                    });
                }

                // Scans that match no branch, such as those made while both views are filled, are
                // ignored.
                return false;
            }
        });
    }

    /**
     * 作用：验证库位码是否被占用
     *
     * @param locationUkid 库位Ukid
     * @param linkType     传给接口的position参数
     * @return true:被占用、false:未占用
     */
    private Boolean isLocationCodeUsed(Long locationUkid, Integer linkType) {
        // Makes a blocking server call, so it is called only from the worker threads above; the
        // position parameter receives linkType.
        HashMap<String, Object> params = new HashMap<>();
        params.put("locationUkid", locationUkid);
        params.put("position", linkType);

        String json = httpPostSync("PrReceiptShelvesWeb", "isLocationCodeUsed", params);
        ResponseBean<Boolean> responseBean = mGson.fromJson(json, new TypeToken<ResponseBean<Boolean>>() {
        }.getType());
        // Returns the server's Boolean as is; callers use it directly in an if test.
        return responseBean.getData();
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        // The base activity gets the single view from getCodeInputView; this list form returns
        // null.
        return null;
    }

    @Override
    protected CodeInputView getCodeInputView() {
        // Returns the same view whose listener handles every scan on this screen.
        return codeInputView;
    }
}
