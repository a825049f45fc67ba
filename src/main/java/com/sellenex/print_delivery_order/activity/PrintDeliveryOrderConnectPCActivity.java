/*
 * Gates the print flow on a stored socket URL: if CommonData already holds one, initContentView
 * moves straight on to PrintDeliveryOrderChooseOrderListActivity, and otherwise the bottom button
 * opens the scan screen. After a scan, a ScanPrintCodeEvent delivered on the main thread checks
 * the URL again and moves on only if it is now set.
 */
package com.sellenex.print_delivery_order.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.view.View;

import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.activity.RouteFactory;
import com.sellenex.base_business.event.ScanPrintCodeEvent;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.bottom.BottomOneItemView;
import com.sellenex.print_delivery_order.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 检查是否连接了PC端服务，如果未连接，需要扫码连接，如果已连接，进行下一步的扫码选择器打印单
 */
@Route(path = "/PrintDeliveryOrder/PrintDeliveryOrderConnectPCActivity")
public class PrintDeliveryOrderConnectPCActivity extends BaseTitleActivity {


    private BottomOneItemView bottomOneItemView;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_print_delivery_order_connect_p_c;
    }

    @Override
    protected void initContentView(View mContentView) {
        // Registered before the branch, so a ScanPrintCodeEvent is received on either path.
        EventBus.getDefault().register(this);
        mTitleText.setText("连接打印服务电脑");
        if (EmptyUtils.notEmpty(CommonData.getInstance().getSocketUrl())) {
            //进行下一步的操作
            startActivity(PrintDeliveryOrderChooseOrderListActivity.class,null,true);
        } else {
            // The bottom button is wired only when no URL is stored.
            bottomOneItemView = (BottomOneItemView)mContentView.findViewById(R.id.bottom_one_item);
            bottomOneItemView.setOnBottomOneItemClickListener(new BottomOneItemView.OnBottomOneItemClickListener() {
                @Override
                public void onClick() {
                    RouteFactory.openScanCaptureActivity(mContext);
                }
            });
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScanPrintCodeEvent event) {
        // The event's own contents aren't used; the URL is read again from CommonData.
        if (EmptyUtils.notEmpty(CommonData.getInstance().getSocketUrl())) {
            //进行下一步的操作
            startActivity(PrintDeliveryOrderChooseOrderListActivity.class,null,true);
        }
    }
}
