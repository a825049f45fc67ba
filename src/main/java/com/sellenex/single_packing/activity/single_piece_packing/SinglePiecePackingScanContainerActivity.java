/*
 * Takes a scanned container code, checks it locally, sends it to the GetDJListByPickingOver method
 * of SwPickingNewAndroidWeb, and opens the next single-piece packing screen that fits the package
 * counts in the reply. The input listener calls scanContainerCode, which posts request code 0.
 * onSucceed parses that reply into itemBean, copies the scanned container code onto the package
 * information and passes it on in a Bundle under the key "data". The scanned code is read back
 * from etScanCode when the reply arrives, so the input box must still hold it until then.
 */
package com.sellenex.single_packing.activity.single_piece_packing;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.bean.OtherValueMsg;
import com.sellenex.base_business.bean.PublicResponseItemBean;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.textView.SingleRowTextView;
import com.sellenex.single_packing.R;
import com.sellenex.single_packing.bean.PackageInformationItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单件包装扫描容器
 */
public class SinglePiecePackingScanContainerActivity extends BaseScanCodeActivity {

    private CodeInputView etScanCode;               // 扫描框
    private SingleRowTextView tvContainerCode;      // 展示已扫描容器号

    /**
     * Holds the last successful container reply; it is set and read only inside onSucceed.
     */
    private PublicResponseItemBean<PackageInformationItem, OtherValueMsg> itemBean;        // 返回数据对象

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_single_piece_packing_scan_container;
    }


    @Override
    protected void initContentView(View rootView) {

        mTitleText.setText("单件包装");

        etScanCode = (CodeInputView) rootView.findViewById(R.id.et_scan_code);
        tvContainerCode = rootView.findViewById(R.id.tv_container_code);

        // Makes the soft keyboard show a Done action on the scan box.
        etScanCode.getEt_code().setImeOptions(EditorInfo.IME_ACTION_DONE);

        etScanCode.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String code, int count) {
                scanContainerCode(code);
                return false;
            }
        });
    }


    @Override
    protected CodeInputView getCodeInputView() {
        return etScanCode;
    }


    /**
     * 扫描容器号
     * @param code
     */
    private void scanContainerCode(String code) {
        if (EmptyUtils.isEmpty(code)) {
            return;
        }
        // Empty input is dropped silently, while anything longer than 30 characters gets a warning
        // and is never sent to the server.
        if (code.length() > 30) {
            showWaringDialog("请输入正确的容器号");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("containerid", code);
        map.put("message", "");
        map.put("userid", CommonData.getInstance().getUserId());
        // Request code 0 is the only one this screen sends, and it is the only code onSucceed
        // handles.
        httpPost("SwPickingNewAndroidWeb", "GetDJListByPickingOver",
                map, 0, false);
    }

    /**
     * 返回成功的回调方法
     *
     * @param msg
     * @param requestCode
     */
    @Override
    protected void onSucceed(String msg, int requestCode) {
        super.onSucceed(msg, requestCode);
        if (requestCode == 0) {
            try {
                ResponseBean<PublicResponseItemBean<PackageInformationItem, OtherValueMsg>> responseBean =
                        mGson.fromJson(msg, new TypeToken<ResponseBean<PublicResponseItemBean<PackageInformationItem, OtherValueMsg>>>() {
                        }.getType());
                // A non-zero code clears the box and warns only when the server sent a message;
                // with an empty message the input stays as it was.
                if (responseBean.getCode() == 0) {
                    if (responseBean.getData() == null) {
                        return;
                    }
                    PublicResponseItemBean<PackageInformationItem, OtherValueMsg> responseItemBean = responseBean.getData();
                    itemBean = responseItemBean;
                    if (itemBean.getValue() != null) {
                        // 判断是否是无效容器
                        if ("0".equals(itemBean.getValue().getPRINT_BATCH_UKID())) {
                            // A PRINT_BATCH_UKID of "0" means the container has no task, so the
                            // box is cleared and nothing is opened.
                            showWaringDialog("容器对应的任务不存在");
                            etScanCode.clearText();
                            return;
                        }
                        // The container code comes from the input box and not from the reply, and
                        // the next screens read it back from the package information.
                        tvContainerCode.setCoreText(etScanCode.getInputText());
                        tvContainerCode.setRightType(2);
                        itemBean.getValue().setContainerCode(etScanCode.getInputText());
                        etScanCode.clearText();
                        Bundle bundle = new Bundle();
                        // Routing by counts: with PACKAGE_PICKINGOVER_NUM 0 and
                        // PACKAGE_OUTOFSTOCK_NUM 2 the short-stock screen opens; with picking-over
                        // 0, out-of-stock 0 and error 1 the lock/cancel screen opens; with
                        // picking-over 3 the product scan screen opens whatever the other counts
                        // are.
                        bundle.putSerializable("data", itemBean.getValue());
                        // 判断拣货完成数是否大于0
                        if (itemBean.getValue().getPACKAGE_PICKINGOVER_NUM() == 0) {
                            // 若为0，则判断缺料提交数量是否大于0
                            if (itemBean.getValue().getPACKAGE_OUTOFSTOCK_NUM() > 0) {
                                startActivity(SinglePieceLessSubmitActivity.class, bundle, true);
                            } else if (itemBean.getValue().getPACKAGE_ERROR_NUM() > 0) {
                                // 若为0，则判断锁定/作废提交数量是否大于0
                                startActivity(SinglePieceLockAndCancelSubmitActivity.class, bundle, true);
                            } else {
                                // 若都为0，则跳转到扫描商品页面
                                startActivity(SinglePiecePackingScanProductActivity.class, bundle, true);
                            }
                        } else {
                            // 若大于0，直接跳转
                            startActivity(SinglePiecePackingScanProductActivity.class, bundle, true);
                        }
                    } else {
                        etScanCode.clearText();
                        // A reply with no value is a rejection, and its reason is read from the
                        // othervalue message.
                        String msgStr = ((OtherValueMsg) ((PublicResponseItemBean) ((ResponseBean) responseBean).getData()).getOthervalue()).getMessage();
                        showWaringDialog(msgStr);
                    }
                } else {
                    if (EmptyUtils.notEmpty(responseBean.getMsg())) {
                        etScanCode.clearText();
                        showWaringDialog(responseBean.getMsg());
                    }
                }
            } catch (Exception e) {
                // A reply that fails to parse is only logged, so the screen keeps its current
                // state.
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取多个输入框view
     *
     * @return
     */
    @Override
    protected List<CodeInputView> getCodeInputViews() {
        // This screen has one scan box, which it supplies through getCodeInputView instead.
        return null;
    }

}
