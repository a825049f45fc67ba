/*
 * Shows the detail of one scanned express package during single-product packing. It reads the
 * scanned item and tracking number from the start screen's bundle, fills the counter rows and the
 * product list, and marks each exception counter (picking shortage, lock, cancel) that is above
 * zero, adding a link to its check screen. The bottom bar offers rescan, shortage reporting and
 * finishing. Finishing posts a save with request code 0, and onSucceed opens the start screen
 * again when the server accepts it. The activity registers on EventBus so that shortage reports
 * update the packed-lost and picked-over counts on this screen.
 */
package com.sellenex.single_packing.activity.single_product_packing;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.bean.OtherValueMsg;
import com.sellenex.base_business.bean.PublicResponseItemBean;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.CustomDialog;
import com.sellenex.base_view.bottom.BottomThreeItemView;
import com.sellenex.base_view.textView.SingleRowTextView;
import com.sellenex.single_packing.R;
import com.sellenex.single_packing.adapter.OrderProductAdapter;
import com.sellenex.single_packing.bean.ScanExpressResponseItem;
import com.sellenex.single_packing.event.PackingLessNumberEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description：单品包装详情页面
 */
public class SingleProductPackagingDetailActivity extends BaseTitleActivity {

    private TextView tvPickingCheck;
    private TextView tvLockCheck;
    private TextView tvCancelCheck;
    private SingleRowTextView tvOrderNumber,tvExpressCode,tvBatchCode,tvBatchTotalCode;
    private SingleRowTextView tvPickingLess,tvOrderLock,tvOrderCancel,tvPackingLess;
    private BottomThreeItemView bottomThreeItemView;
    /**
     * Scanned package record received under the "data" key; restartScan, packageFinish and
     * onPackingLess read it directly, so they rely on the bundle having carried it.
     */
    private ScanExpressResponseItem item;
    private RecyclerView recyclerView;
    private OrderProductAdapter adapter;
    /**
     * Tracking number entered on the start screen; it is used only for the express code row.
     */
    private String outSid;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_single_product_packaging_detail;
    }

    @Override
    protected void initContentView(View contentView) {
        // With no bundle, item stays null and the block that fills the rows further down is
        // skipped, leaving the rows as laid out.
        Bundle bundle = getBundle();
        if (bundle!=null){
            item = (ScanExpressResponseItem) bundle.getSerializable("data");
            outSid = bundle.getString("outSid");
        }
        // From here onPackingLess receives PackingLessNumberEvent posts on the main thread.
        EventBus.getDefault().register(this);
        mTitleText.setText("单品包装");

        tvExpressCode = contentView.findViewById(R.id.tv_express_code);
        tvBatchCode = contentView.findViewById(R.id.tv_batch_code);
        tvBatchTotalCode = contentView.findViewById(R.id.tv_batch_total_number);
        tvPickingLess = contentView.findViewById(R.id.tv_picking_less);
        tvPickingCheck = contentView.findViewById(R.id.tv_picking_check);
        tvOrderLock = contentView.findViewById(R.id.tv_order_lock);
        tvLockCheck = contentView.findViewById(R.id.tv_lock_check);
        tvOrderCancel = contentView.findViewById(R.id.tv_order_cancel);
        tvCancelCheck = contentView.findViewById(R.id.tv_cancel_check);
        tvPackingLess = contentView.findViewById(R.id.tv_packing_less);
        tvOrderNumber = contentView.findViewById(R.id.tv_order_number);
        recyclerView = contentView.findViewById(R.id.recycler_view);


        // The adapter starts empty; rows arrive only through setNewInstance, when the item has
        // detail entries.
        adapter = new OrderProductAdapter(R.layout.layout_order_or_cancel_item,null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        bottomThreeItemView  = contentView.findViewById(R.id.bottom_three_item);
        bottomThreeItemView.setOnBottomThreeItemClickListener(new BottomThreeItemView.OnBottomThreeItemClickListener() {
            @Override
            public void onClickLeftBtn() {
                //重新扫描
                restartScan();
            }

            @Override
            public void onClickMiddleBtn() {
                //提报少料
                confirmPackingLess();
            }

            @Override
            public void onClickRightBtn() {
                //结束
                confirmFinishPacking();
            }
        });

        // Shortage and lock share one check screen, told apart by the "type" extra ("less" or
        // "lock"); cancel uses its own screen, with "cancel" as its type.
        tvPickingCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle1 = new Bundle();
                bundle1.putString("type","less");
                bundle1.putSerializable("data",item);
                startActivity(CheckOrderLessOrLockActivity.class,bundle1,false);
            }
        });
        tvLockCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle1 = new Bundle();
                bundle1.putString("type","lock");
                bundle1.putSerializable("data",item);
                startActivity(CheckOrderLessOrLockActivity.class,bundle1,false);
            }
        });
        tvCancelCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle1 = new Bundle();
                bundle1.putString("type","cancel");
                bundle1.putSerializable("data",item);
                startActivity(CheckOrderCancelActivity.class,bundle1,false);
            }
        });


        // Numeric counts are turned into text by concatenating with "", so a count of 3 shows as
        // "3".
        if (item!=null){
            tvExpressCode.setCoreText(outSid);
            tvExpressCode.setRightType(2);
            tvBatchCode.setCoreText(item.getPRINT_BATCH_NO());
            tvBatchTotalCode.setCoreText(""+item.getPICKING_PACKAGE_NUM());
            tvPickingLess.setCoreText(""+item.getPACKAGE_OUTOFSTOCK_NUM());
            tvOrderLock.setCoreText(""+item.getPACKAGE_LOCK_NUM());
            tvOrderCancel.setCoreText(""+item.getPACKAGE_ERROR_NUM());
            tvPackingLess.setCoreText(""+item.getPACKAGE_PACKAGEDLOST_NUM());
            tvOrderNumber.setCoreText(""+item.getPACKAGE_PICKINGOVER_NUM());

            // With no picked-over orders, rescan and shortage reporting are disabled and only
            // finish stays enabled; for example, PICKINGOVER_NUM 0 disables the left and middle
            // buttons.
            if (item.getPACKAGE_PICKINGOVER_NUM() == 0){
                bottomThreeItemView.getB_leftBtn().setEnabled(false);
                bottomThreeItemView.getB_middleBtn().setEnabled(false);
            }

            // Each exception counter above zero switches its row to background state 1 and shows
            // its check link; at zero the link keeps its layout visibility.
            if (item.getPACKAGE_OUTOFSTOCK_NUM()>0){
                tvPickingLess.setBackGroundState(1);
                tvPickingCheck.setVisibility(View.VISIBLE);
            }
            if (item.getPACKAGE_LOCK_NUM()>0){
                tvOrderLock.setBackGroundState(1);
                tvLockCheck.setVisibility(View.VISIBLE);
            }
            if (item.getPACKAGE_ERROR_NUM()>0){
                tvOrderCancel.setBackGroundState(1);
                tvCancelCheck.setVisibility(View.VISIBLE);
            }
            // A null or empty detail list leaves the adapter with no rows.
            if (EmptyUtils.notEmpty(item.getListDetail())){
                adapter.setNewInstance(item.getListDetail());
            }
        }

    }

    /**
     * 更新单品状态
     */
    private void packageFinish(){
        // Posts the print batch ukid with the current stock and user ids and an empty message;
        // request code 0 routes the reply to the branch in onSucceed.
        HashMap<String, String> map = new HashMap<>();
        map.put("printBatchUkid",item.getPRINT_BATCH_UKID());
        map.put("message","");
        map.put("stockid", CommonData.getInstance().getStockId());
        map.put("userid", CommonData.getInstance().getUserId());
        httpPost("SwPickingNewAndroidWeb", "PackageDPSave", map, 0, true);
    }

    /**
     * 重新扫描
     */
    private void restartScan() {
        // Confirmation is asked only when at least one exception count is positive, because the
        // dialog warns that those reports stay in place after a rescan; otherwise the start screen
        // opens at once.
        if(item.getPACKAGE_OUTOFSTOCK_NUM() > 0 ||
                item.getPACKAGE_LOCK_NUM() > 0 ||
                item.getPACKAGE_ERROR_NUM() > 0){
            CustomDialog customDialog = new CustomDialog(this);
            customDialog.createConfirmAndCancelDialog("确认重扫","你已填报过少料、锁定或作废的订单，如果重扫，这些异常并不会重置，确认要继续重扫吗？",true,
                    new CustomDialog.onConfirmClickListener() {
                        @Override
                        public void onConfirmClick() {
                            customDialog.dismiss();
                            startActivity(SingleProductPackagingStartActivity.class,null,true);
                        }
                    },"重扫","不重扫");
        }else{
            startActivity(SingleProductPackagingStartActivity.class,null,true);
        }
    }

    /**
     * 确认结束包装
     */
    private void confirmFinishPacking() {
        // The save request is sent only after the user confirms in this dialog.
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.createConfirmAndCancelDialog("确认结束包装","是否确定已打包完所有有效订单？",true,
                new CustomDialog.onConfirmClickListener() {
                    @Override
                    public void onConfirmClick() {
                        customDialog.dismiss();
                        packageFinish();
                    }
                },"确认完成","不完成");
    }

    /**
     * 提报少料
     */
    private void confirmPackingLess() {
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.createConfirmAndCancelDialog("确认提报少料","确认要提报少料？",true,
                new CustomDialog.onConfirmClickListener() {
                    @Override
                    public void onConfirmClick() {
                        customDialog.dismiss();
                        // The shortage submit screen gets the current item, so it works with the
                        // counts shown here.
                        Bundle bundle1  = new Bundle();
                        bundle1.putSerializable("data",item);
                        startActivity(SingleProductPackingLessSubmitActivity.class,bundle1,false);
                    }
                },"提报少料","不提报");
    }


    @Override
    protected void onSucceed(String result, int requestCode) {
        super.onSucceed(result, requestCode);
        // Request code 0 is the only request this screen sends, the save posted by packageFinish.
        if (requestCode ==0){
            try {
                ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>> bean = mGson.fromJson(result, new TypeToken<ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>>>() {
                }.getType());
                // Code 0 with value true is success; value false shows the server's othervalue
                // message; a nonzero code shows msg. A null data body with code 0 does nothing,
                // and any parse error is caught and printed with the screen unchanged.
                if (bean.getCode() == 0) {
                    if (bean.getData() != null) {
                        if (bean.getData().getValue()) {
                            toast("包装成功");
                            startActivity(SingleProductPackagingStartActivity.class,null,true);
                        }else {
                            showWaringDialog(bean.getData().getOthervalue().getMessage());
                        }
                    }
                } else {
                    showWaringDialog(bean.getMsg());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
     @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPackingLess(PackingLessNumberEvent event){
         // The message carries the reported shortage as decimal text. Empty text is ignored, and
         // text that is not a number makes parseInt throw.
         String msg = event.getMsg();
         if (EmptyUtils.notEmpty(msg)){
             int less = Integer.parseInt(msg);
             // The shortage moves from picked-over to packed-lost, so their sum stays the same;
             // for example lost 1 and over 5 with msg "2" become lost 3 and over 3.
             item.setPACKAGE_PACKAGEDLOST_NUM(item.getPACKAGE_PACKAGEDLOST_NUM()+less);
             item.setPACKAGE_PICKINGOVER_NUM(item.getPACKAGE_PICKINGOVER_NUM() - less);
             tvPackingLess.setCoreText(String.valueOf(item.getPACKAGE_PACKAGEDLOST_NUM()));
             tvOrderNumber.setCoreText(""+item.getPACKAGE_PICKINGOVER_NUM());
         }

     }

}
