/*
 * Asks the operator to link a print service computer, and moves on to the container scan screen as
 * soon as a socket address is stored. If one is already set on entry it forwards at once;
 * otherwise the button opens the scanner, and a ScanPrintCodeEvent triggers the same check again.
 */
package com.sellenex.single_packing.activity.single_piece_packing;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.view.View;

import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.activity.RouteFactory;
import com.sellenex.base_business.event.ScanPrintCodeEvent;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.bottom.BottomOneItemView;
import com.sellenex.single_packing.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/SinglePacking/SinglePiecePackingConnectPCActivity")
public class SinglePiecePackingConnectPCActivity extends BaseTitleActivity {
    private BottomOneItemView bottomOneItemView;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_single_piece_packing_connect_p_c;
    }

    @Override
    protected void initContentView(View contentView) {
        // Registration must come before any scan result can be posted, or the ScanPrintCodeEvent
        // would be missed.
        EventBus.getDefault().register(this);

        mTitleText.setText("连接打印服务电脑");

        if (EmptyUtils.notEmpty(CommonData.getInstance().getSocketUrl())) {
            // The button listener is wired only in the else branch, so with an address already
            // present it stays without a handler.
            startActivity(SinglePiecePackingScanContainerActivity.class, null, true);
        } else {
            bottomOneItemView = contentView.findViewById(R.id.bottom_one_item);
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
        // The event itself carries nothing that is read; the stored socket address alone decides
        // whether to move on.
        if (EmptyUtils.notEmpty(CommonData.getInstance().getSocketUrl())) {
            startActivity(SinglePiecePackingScanContainerActivity.class, null, true);
        }
    }
}
