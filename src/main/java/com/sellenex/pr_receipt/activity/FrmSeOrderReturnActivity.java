/*
 * Sales return sign-in screen: after an owner is chosen, each scanned code is posted to
 * PrReceiptPackingWeb/AddSeOrderReturnSign with the warehouse, user, carrier and owner ids. The
 * carrier id and name come from the launch bundle. The owner arrives through a ChooseOwnerEvent
 * after ChooseOwnerActivity is opened. InputOutSid stores the code in Out_Sid before posting, and
 * onSucceed reads it to label a new list row whose status and voice prompt follow the returned
 * statusback. Refused codes show a warning dialog with the server message instead of a row.
 */
package com.sellenex.pr_receipt.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.utils.AudioPlayerHelper;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_function.LogUtils;
import com.sellenex.base_view.textView.SingleChooseTextView;
import com.sellenex.base_view.textView.SingleRowTextView;
import com.sellenex.pr_receipt.R;
import com.sellenex.pr_receipt.adapter.FrmSeOrderReturnAdatper;
import com.sellenex.pr_receipt.bean.OutSidBackMessageBean;
import com.sellenex.pr_receipt.bean.OutSidBean;
import com.sellenex.pr_receipt.bean.OwnerBean;
import com.sellenex.pr_receipt.event.ChooseOwnerEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps up to 20 accepted codes in listOutsid, the list the adapter shows, and the currently
 * chosen owner in ownerBean.
 */
public class FrmSeOrderReturnActivity extends BaseScanCodeActivity {

    private CodeInputView codeInputView;
    RecyclerView mRecyclerView;
    FrmSeOrderReturnAdatper mAdapter;
    private LayoutInflater mInflater;
    SingleChooseTextView chooseOwner ;
    private SingleRowTextView textView;
    ArrayList<OutSidBean> listOutsid;
    private OwnerBean ownerBean;
    /**
     * Carrier id and name read from the launch bundle; both stay null when no bundle is given, and
     * the id is sent as traid with each scan.
     */
    String TRANSPORTER_ID;
    String TRANSPORTER_NAME;
    /**
     * Holds the last code passed to InputOutSid; onSucceed uses it as the OUT_SID of the row it
     * adds, since the response is not read for the code.
     */
    String Out_Sid;
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_frm_se_order_return;
    }

    @Override
    protected void initContentView(View contentView) {
        Bundle  bundle = getBundle();
        if(bundle != null){
            TRANSPORTER_ID =  bundle.getString("TRANSPORTER_ID");
            TRANSPORTER_NAME =  bundle.getString("TRANSPORTER_NAME");
        }

        mInflater = LayoutInflater.from(mContext);
        // ADJUST_PAN pans the window when the soft keyboard opens instead of resizing it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mTitleText.setText("销退签收");
        listOutsid = new ArrayList<>();
        // A fresh owner has no BU_ID, so scans are refused until an owner is chosen.
        ownerBean = new OwnerBean();
        codeInputView = contentView.findViewById(R.id.civ_code);
        mRecyclerView = contentView.findViewById(R.id.recycle_view);
        textView = contentView.findViewById(R.id.text_tra);
        chooseOwner = contentView.findViewById(R.id.text_owner);
        textView.setCoreText(TRANSPORTER_NAME);
        // The adapter is built on listOutsid itself, and onSucceed adds rows to that same list.
        mAdapter = new FrmSeOrderReturnAdatper(R.layout.layout_frm_se_order_return_adatper,listOutsid);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        View view = mInflater.inflate(R.layout.layout_frm_se_order_return_header_adatper, null);
        // The header row is inflated without a parent and added once, above the scanned rows.
        mAdapter.addHeaderView(view);
        codeInputView.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String code, int finishCount) {
                //接受到 扫描到的信息
                LogUtils.showLog("接受到 扫描到的信息：" + code);
                InputOutSid(code);
                return false;
            }
        });
        chooseOwner.setClickListener(new SingleChooseTextView.chooseClickListener() {
            @Override
            public void onChooseClickListener() {
                // The chosen owner comes back through onProductChooseEvent, not through an
                // activity result.
                startActivity(ChooseOwnerActivity.class, null, false);
            }
        });
    }

    private void InputOutSid(String OutSid) {
        // Out_Sid is set before any check, so it always holds the latest input, refused or not;
        // onSucceed labels its row with whatever it holds when the reply arrives.
        Out_Sid = OutSid;
        // The owner check comes first and also clears the input; the empty-code check below does
        // not clear it.
        if (EmptyUtils.isEmpty(ownerBean.getBU_ID())) {
            toast("请先选择货主！");
            playWrongAudio();
            codeInputView.clearText();
            return;
        }
        if (OutSid.length() == 0) {
            playWrongAudio();
            toast("请先扫入条码！");
            return;
        }
        HashMap<String, Object> param = apiBaseParams();
        param.put("OutSid", OutSid);
        // Warehouse and user ids are read from CommonData.getInstance() at the time of each scan.
        param.put("Stockid", CommonData.getInstance().getStockId());
        param.put("message", "");     //自定义异常原因
        param.put("statusback", "0");     //修改的的单据状态
        param.put("traid", TRANSPORTER_ID); //承运商ID
        param.put("userid", CommonData.getInstance().getUserId());    //登录id
        param.put("ownerid", ownerBean.getBU_ID());    //货主id

        mStateLayout.showLoaddingLayout("");
        // Request code 0 selects the handling branch in onSucceed.
        httpPost("PrReceiptPackingWeb", "AddSeOrderReturnSign", param, 0, false, "");
    }

    @Override
    protected void onSucceed(String result, int requestCode) {
        super.onSucceed(result, requestCode);
        if (requestCode == 0) {
            try {
                ResponseBean<OutSidBackMessageBean> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<OutSidBackMessageBean>>() {
                }.getType());
                if (responseBean.getCode() == 0) {
                    if (responseBean.getData() != null) {
                        OutSidBackMessageBean bean = responseBean.getData();
                        // A true value means the code was accepted and becomes a row; false shows
                        // the server's message in a warning dialog and adds nothing.
                        if (bean.isValue() == true) {
                            OutSidBean outSidBean = new OutSidBean();
                            // statusback -1 gives 加急 with voice 12, -2 gives 拒签 with voice 13, and
                            // any other value gives 签收 with voice 14.
                            if (bean.getOthervalue().getStatusback().equals("-1")) {
                                outSidBean.setSTATUS("加急");
                                AudioPlayerHelper.playVoice(mContext, 12);
                            } else if (bean.getOthervalue().getStatusback().equals("-2")) {
                                outSidBean.setSTATUS("拒签");
                                AudioPlayerHelper.playVoice(mContext, 13);
                            } else {
                                outSidBean.setSTATUS("签收");
                                AudioPlayerHelper.playVoice(mContext, 14);
                            }
                            outSidBean.setOUT_SID(Out_Sid);
                            // The list is capped: once it holds 20 rows, the next accepted code
                            // clears it first, so the 21st accepted scan leaves a list of one.
                            if (listOutsid.size() >= 20) listOutsid.clear();
                            listOutsid.add(outSidBean);
                            // setNewInstance is handed the same list the adapter already holds,
                            // and notifyDataSetChanged below redraws the rows.
                            mAdapter.setNewInstance(listOutsid);
                            mStateLayout.showContentLayout();
                            mAdapter.notifyDataSetChanged();
                            // Clearing the input readies the view for the next scan, in both the
                            // accepted and the refused case.
                            codeInputView.clearText();
                        } else {
                            com.sellenex.base_function.LogUtils.showLog("CustomDialog");
                            showWaringDialog(bean.getOthervalue().getMessage());
                            mStateLayout.showContentLayout();
                            codeInputView.clearText();
                        }
                    } else {
                        // A null data object shows the empty layout in place of the list.
                        mStateLayout.showEmptyLayout("暂无数据", -1);
                    }
                } else {
                    // A non-zero code shows the server message in the error layout; its click
                    // listener is empty.
                    mStateLayout.showSystemErrorLayout(responseBean.getMsg(), -1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            } catch (Exception e) {
                // Parse errors are only printed; no layout is changed here.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected CodeInputView getCodeInputView() {
        return codeInputView;
    }


    /**
     * 选择货主事件回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductChooseEvent(ChooseOwnerEvent productChooseEvent) {
        // Replacing ownerBean here is what lets InputOutSid pass its owner check; the new BU_ID
        // goes out as ownerid on the next scan.
        ownerBean = productChooseEvent.getOwnerBean();
        chooseOwner.setChooseText(ownerBean.getBU_NAME());
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        // Returns null; this screen supplies only the single input from getCodeInputView.
        return null;
    }
}
