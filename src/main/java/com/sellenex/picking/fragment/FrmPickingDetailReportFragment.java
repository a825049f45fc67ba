/*
 * Shows picking progress for a batch as two "finished/total" counters, one for SKUs and one for
 * product quantity. loadData posts the batch ukid (request code 100). onSucceed keeps the first
 * record of the reply in progressBean, and showProgress writes it into the two text views.
 * showProgress runs both when the activity is created and when data arrives. It does nothing until
 * both the view and the bean exist, so the counters appear whichever of the two happens last.
 */
package com.sellenex.picking.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.fragment.BaseFragment;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.picking.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 正常拣选-拣选完成界面-明细上报fragment
 */
public class FrmPickingDetailReportFragment extends BaseFragment {

    /**
     * Last progress record received; null until the first successful reply, and replaced by each
     * later one.
     */
    private SwPickingProgressBean progressBean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_frm_picking_detail_report,container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showProgress(getView());
    }

    private void showProgress(View rootView) {
        // Either may still be missing, because the reply and the view creation can come in any
        // order.
        if (rootView == null || progressBean == null) return;
        TextView tvSkuProgress = rootView.findViewById(R.id.tv_sku_progress);
        TextView tvProductProgress = rootView.findViewById(R.id.tv_product_progress);
        // With FINISH_SKUCOUNT 3 and SUM_SKUCOUNT 10 this reads "3/10"; the product line uses the
        // same format.
        tvSkuProgress.setText(progressBean.getFINISH_SKUCOUNT()+"/"+ progressBean.getSUM_SKUCOUNT());
        tvProductProgress.setText( progressBean.getFINISH_PICKINGQTY() + "/"+progressBean.getSUM_PLANQTY());
    }

    /**
     * 加载数据
     * @param pickingBatchUkid
     */
    public void loadData(String pickingBatchUkid){
        if (EmptyUtils.isEmpty(pickingBatchUkid))return;
        HashMap<String, Object> pMap = new HashMap<>();
        pMap.put("pickingBatchUkid",pickingBatchUkid);
        // The last argument is true only until a progress record has been received.
        httpPost("SePackageWeb", "GetPickingSumQtyOrSumSkuCount", pMap, 100, progressBean == null);
    }


    @Override
    protected void onSucceed(String s, int requestCode, HashMap<String, Object> pMap) {
        super.onSucceed(s, requestCode, pMap);

        if (requestCode == 100){
            try {
                ResponseBean<ArrayList<SwPickingProgressBean>> responseBean = mGson.fromJson(s,new TypeToken<ResponseBean<ArrayList<SwPickingProgressBean>>>(){}.getType());
                if (responseBean.getCode() == 0){
                    if (EmptyUtils.notEmpty(responseBean.getData())){
                        // Only the first record is used; any further records are ignored.
                        SwPickingProgressBean swPickingProgressBean = responseBean.getData().get(0);
                        this.progressBean = swPickingProgressBean;
                        showProgress(getView());
                    }
                }
            } catch (Exception e) {
                // A malformed reply is logged and the previous progress stays on screen.
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds one progress row; its field names match the JSON keys that Gson fills them from.
     */
    class SwPickingProgressBean {

        private int FINISH_SKUCOUNT;
        private int SUM_SKUCOUNT;
        private int FINISH_PICKINGQTY;
        private int SUM_PLANQTY;

        public int getFINISH_SKUCOUNT() {
            return FINISH_SKUCOUNT;
        }

        public void setFINISH_SKUCOUNT(int FINISH_SKUCOUNT) {
            this.FINISH_SKUCOUNT = FINISH_SKUCOUNT;
        }

        public int getSUM_SKUCOUNT() {
            return SUM_SKUCOUNT;
        }

        public void setSUM_SKUCOUNT(int SUM_SKUCOUNT) {
            this.SUM_SKUCOUNT = SUM_SKUCOUNT;
        }

        public int getFINISH_PICKINGQTY() {
            return FINISH_PICKINGQTY;
        }

        public void setFINISH_PICKINGQTY(int FINISH_PICKINGQTY) {
            this.FINISH_PICKINGQTY = FINISH_PICKINGQTY;
        }

        public int getSUM_PLANQTY() {
            return SUM_PLANQTY;
        }

        public void setSUM_PLANQTY(int SUM_PLANQTY) {
            this.SUM_PLANQTY = SUM_PLANQTY;
        }
    }
}
