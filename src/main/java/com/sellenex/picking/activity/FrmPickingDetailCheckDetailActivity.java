/*
 * Checks a picked order by scanning, row by row: the picker scans a product barcode, then the
 * container for that row, until every row's container is confirmed. The rows arrive serialized
 * under "dtDetailListBean" and are shown in a RecyclerView over the same bean objects the scan
 * logic flags. A CheckDetailState field drives both the prompt set by setState and how
 * handleInputText reads the next scan. Proficiency type 1 shows the scanner and blocks leaving
 * until all rows are checked; type 2 hides it and allows a confirmed exit.
 */
package com.sellenex.picking.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellenex.base_business.UserWorkAttribute;
import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.CustomDialog;
import com.sellenex.picking.R;
import com.sellenex.picking.adapter.FrmPickingDetailCheckDetailAdapter;
import com.sellenex.picking.bean.SwPickingTaskDetailBean;

import java.util.List;

/**
 * 文件描述：核对拣选任务详情
 */
public class FrmPickingDetailCheckDetailActivity extends BaseScanCodeActivity {

    //"请扫入商品条码","请扫入容器码","已完成"
    enum CheckDetailState {WaitProductCode, WaitContainerId, Finished}

    private CodeInputView iv_input;
    private RecyclerView rv_list;
    private TextView tv_hint;
    /**
     * Current step, read by handleInputText and written only through setState, which also updates
     * the prompt and the input box.
     */
    private CheckDetailState state;
    private List<SwPickingTaskDetailBean.ValueBean.PackingDetailBean> dtDetailList;
    /**
     * Index in dtDetailList of the row whose product was last matched. It is -1 until the first
     * match, so a container scan before any product scan is ignored.
     */
    private int lineIndex = -1;
    FrmPickingDetailCheckDetailAdapter mAdapter;

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        return null;
    }

    /**
     * Every state resets the input box so the next scan starts empty. Finished leaves the prompt
     * text as it was.
     */
    public void setState(CheckDetailState checkDetailState) {
        this.state = checkDetailState;
        switch (checkDetailState) {
            case WaitProductCode:
                iv_input.setHint("商品条码");
                tv_hint.setText("请扫入商品条码");
                iv_input.clearText();
                iv_input.becomeFocus();
                iv_input.setEnabled(true);
                break;
            case WaitContainerId:
                // The container prompt names the matched row's position number, container id and
                // quantity to put in, e.g. "请扫入3号容器: C01  放入数量：2". Without a matched row only the
                // hint changes.
                if(lineIndex>-1){
                    SwPickingTaskDetailBean.ValueBean.PackingDetailBean bean=dtDetailList.get(lineIndex);
                    tv_hint.setText("请扫入" + bean.getPOSITION_SEQ() + "号容器: " + bean.getCONTAINER_ID()+"  放入数量："+bean.getPICKING_QTY());
                }
                iv_input.setHint("容器码");
                iv_input.clearText();
                iv_input.becomeFocus();
                iv_input.setEnabled(true);
                break;
            case Finished:
                iv_input.clearText();
                iv_input.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_frm_picking_detail_check_detail;
    }

    @Override
    protected void initContentView(View baseContentView) {
        isCustomBackAction = true;
        mTitleText.setText("请核对");
        iv_input = findViewById(R.id.iv_input);
        rv_list = findViewById(R.id.rv_list);
        tv_hint = findViewById(R.id.tv_hint);
        // The extra must be present, because the bundle and the serialized list are used without
        // null checks.
        dtDetailList = ((SwPickingTaskDetailBean.ValueBean.PackingDetailListBean) getBundle().getSerializable("dtDetailListBean")).getDetailBeanArrayList();

        // Type 1 requires scanning every row. The scan listener is registered only here, so in
        // type 2 no scan reaches handleInputText.
        if (UserWorkAttribute.getInstance().getPicking_proficiency_type() == 1) {
            iv_input.setVisibility(View.VISIBLE);
            iv_input.setAllowInput(true);
            tv_hint.setVisibility(View.VISIBLE);
            setState(CheckDetailState.WaitProductCode);
            iv_input.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
                @Override
                public boolean onFinishInput(String code, int index) {
                    handleInputText(code);
                    return false;
                }
            });
        } else if (UserWorkAttribute.getInstance().getPicking_proficiency_type() == 2) {
            // 隐藏扫码框
            tv_hint.setVisibility(View.GONE);
            iv_input.setVisibility(View.GONE);
            iv_input.setAllowInput(false);
        }

        mAdapter = new FrmPickingDetailCheckDetailAdapter(R.layout.layout_frm_picking_detail_check_detail_adapter, dtDetailList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(mAdapter);
    }

    @Override
    protected void onCustomBackAction() {
        // Only type 2 may leave without finishing, and it returns RESULT_OK just as a completed
        // check does. Any other type gets a dialog telling the user to check first and stays on
        // the screen.
        if (UserWorkAttribute.getInstance().getPicking_proficiency_type() == 2) {
            final CustomDialog customDialog = new CustomDialog(mContext);
            customDialog.createConfirmAndCancelDialog("确认退出", "是否确定退出核对界面？", true, new CustomDialog.onConfirmClickListener() {
                @Override
                public void onConfirmClick() {
                    customDialog.dismiss();
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }, "退出", "不退出");
        } else {
            final CustomDialog customDialog = new CustomDialog(mContext);
            customDialog.createConfirmDialog("继续核对", "拣选熟练度不够，请先进行核对！", false, new CustomDialog.onConfirmClickListener() {
                @Override
                public void onConfirmClick() {
                    customDialog.dismiss();
                }
            }, "确定");
        }
    }

    private void handleInputText(String inputText) {
        if (EmptyUtils.isEmpty(dtDetailList)) {
            return;
        }
        switch (state) {
            case WaitProductCode:
                // Matches the first row with this product code whose container is not yet
                // confirmed, so when several rows share a product, each scan moves on to the next
                // unfinished row.
                for (int i = 0; i < dtDetailList.size(); i++) {
                    SwPickingTaskDetailBean.ValueBean.PackingDetailBean bean = dtDetailList.get(i);
                    if (inputText.equals(bean.getPRODUCT_CODE()) && !bean.isScanContainer()) {
                        bean.setScanProduct(true);
                        lineIndex = i;
                        setState(CheckDetailState.WaitContainerId);
                        mAdapter.notifyDataSetChanged();
                        rv_list.scrollToPosition(lineIndex);
                        return;
                    }
                }
                // Reached when no unfinished row has this code, including a product whose rows are
                // all done. Resetting the state clears the input for a fresh scan.
                showWaringDialog("你扫入的商品条码不存在！");
                setState(CheckDetailState.WaitProductCode);
                break;
            case WaitContainerId:
                if (lineIndex < 0) {
                    return;
                }
                SwPickingTaskDetailBean.ValueBean.PackingDetailBean bean = dtDetailList.get(lineIndex);
                if (inputText.equals(bean.getCONTAINER_ID())) {
                    bean.setScanContainer(true);
                    mAdapter.notifyDataSetChanged();

                    // After a container is confirmed, any row still unconfirmed sends the picker
                    // back to scanning products. Only when every row is confirmed does the screen
                    // finish with RESULT_OK.
                    for (SwPickingTaskDetailBean.ValueBean.PackingDetailBean dtDetail : dtDetailList) {
                        if (!dtDetail.isScanContainer()) {
                            setState(CheckDetailState.WaitProductCode);
                            return;
                        }
                    }

                    setState(CheckDetailState.Finished);
                    setResult(Activity.RESULT_OK);
                    finish();

                } else {
                    // A wrong container keeps the same row selected, so the picker rescans only
                    // the container, not the product.
                    showWaringDialog("你扫入的容器不正确");
                    setState(CheckDetailState.WaitContainerId);
                }
                break;
            case Finished:
                break;
            default:
                break;
        }
    }

    @Override
    protected CodeInputView getCodeInputView() {
        return iv_input;
    }


}
