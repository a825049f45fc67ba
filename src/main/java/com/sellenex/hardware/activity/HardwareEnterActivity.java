/*
 * Entry screen for choosing a device. The ring button either disconnects a connected ring or opens
 * BleRingConnectCodeActivity, and the PC button opens the scan screen through RouteFactory. A
 * scanned PC socket URL arrives as ScanPrintCodeEvent on the main thread, is stored in CommonData,
 * and its host is shown beside the button. On every resume the screen reads the ring state from
 * BleRingAgent, sets its own agent listener again, and shows the stored PC host again, so state
 * changed on other screens is picked up on return.
 */
package com.sellenex.hardware.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.activity.RouteFactory;
import com.sellenex.base_business.event.BleScanCodeEvent;
import com.sellenex.base_business.event.ScanPrintCodeEvent;
import com.sellenex.base_business.utils.ActivityUtils;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_function.ToastUtils;
import com.sellenex.hardware.BleRingAgent;
import com.sellenex.hardware.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ARouter path under which this screen is opened by route.
 */
@Route(path = "/Hardware/HardwareEnterActivity")
public class HardwareEnterActivity extends BaseTitleActivity {

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_hardware_enter;
    }

    @Override
    protected void initContentView(View contentView) {
        mTitleText.setText("选择设备");
        // Registration lets onScanPrintCodeEvent receive scan results posted while this activity
        // is registered.
        EventBus.getDefault().register(this);
        Button btnRingConnectState = findViewById(R.id.btn_ring_connect_state);
        btnRingConnectState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button toggles on the current state. SUCCEED disconnects, and any other
                // state, including CONNECTING, opens the code screen. The button itself is redrawn
                // by the agent listener set in onResume.
                if (BleRingAgent.getInstance().getConnectState() == BleRingAgent.BleRingConnectState.SUCCEED) {
                    BleRingAgent.getInstance().disconnectBleRing();
                } else {
                    startActivity(BleRingConnectCodeActivity.class, null, false);
                }
            }
        });

        Button btnPcConnectState = findViewById(R.id.btn_pc_connect_state);
        btnPcConnectState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouteFactory.openScanCaptureActivity(mContext);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanPrintCodeEvent(ScanPrintCodeEvent event) {
        // A null event or empty message is ignored, so the previously stored URL and label stay as
        // they are.
        if (event == null || !EmptyUtils.notEmpty(event.getMsg())) {
            return;
        }
        String socketUrl = event.getMsg();
        CommonData.getInstance().setSocketUrl(socketUrl);
        updatePcUi(socketUrl);
    }

    private void updatePcUi(String url) {
        TextView tv = findViewById(R.id.pc_name);
        if (EmptyUtils.isEmpty(url)) {
            tv.setVisibility(View.GONE);
            tv.setText("");
        } else {
            try {
                String urlStr = url.split("//")[1];
                String urlStr1 = urlStr.split("/")[0];
                String ip = urlStr1.split(":")[0];
                tv.setVisibility(View.VISIBLE);
                tv.setText("(" + ip + ")");
            } catch (Exception e) {
                e.printStackTrace();
                tv.setVisibility(View.GONE);
                tv.setText("");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //更新蓝牙指环按钮
        if (BleRingAgent.getInstance().getConnectState() == BleRingAgent.BleRingConnectState.SUCCEED) {
            // The label shows the name of the device the agent reports as connected.
            String ringName = BleRingAgent.getInstance().getConnectedBleDevice().getName();
            setRingConnected(true, ringName);
        } else {
            setRingConnected(false, null);
        }
        BleRingAgent.getInstance().setOnBleRingAgentListener(new BleRingAgent.OnBleRingAgentListener() {
            @Override
            public void onBleRingConnectStateChange(BleRingAgent.BleRingConnectState state) {
                switch (state) {
                    case SUCCEED:
                        ToastUtils.showToast(ActivityUtils.getCurrentActivity(), "蓝牙指环，连接成功");
                        break;
                    case FAILED:
                        ToastUtils.showToast(ActivityUtils.getCurrentActivity(), "蓝牙指环，连接失败");
                        break;
                    case DISCONNECT:
                        ToastUtils.showToast(ActivityUtils.getCurrentActivity(), "蓝牙指环已断开");
                        break;
                    default:
                        break;
                }
                // The buttons are refreshed after the toast. Every state except SUCCEED, including
                // CONNECTING, shows the disconnected layout.
                if (state == BleRingAgent.BleRingConnectState.SUCCEED){
                    String ringName = BleRingAgent.getInstance().getConnectedBleDevice().getName();
                    setRingConnected(true, ringName);
                } else {
                    setRingConnected(false, null);
                }
            }

            @Override
            public void onBleRingPressAction() {

            }

            @Override
            public void onBleRingLowPower() {
                ToastUtils.showToast(ActivityUtils.getCurrentActivity(), "蓝牙指环电量低");
            }

            @Override
            public void onBleRingScanResult(String code) {
                EventBus.getDefault().post(new BleScanCodeEvent(code));
            }
        });
        //更新电脑
        String socketUrl = CommonData.getInstance().getSocketUrl();
        // An empty or null URL is passed as "", which makes updatePcUi hide the label.
        if (EmptyUtils.isEmpty(socketUrl)) {
            updatePcUi("");
        } else {
            updatePcUi( socketUrl);
        }
    }

    /**
     * When b is true, the ring name is shown, the button reads "断开" and uses the outlined drawable
     * with dark text. When false, the name is hidden, and the button reads "连接" with the solid
     * drawable and white text.
     */
    private void setRingConnected(boolean b, String ringName) {
        TextView tv = findViewById(R.id.ring_name);
        Button btnRingConnectState = findViewById(R.id.btn_ring_connect_state);
        if (b) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(ringName);
            btnRingConnectState.setText("断开");
            btnRingConnectState.setBackgroundResource(R.drawable.shape_solid_ffffff_stroke_90909b_corner_100dp);
            btnRingConnectState.setTextColor(getResources().getColor(R.color.color_57555c));
        } else {
            tv.setVisibility(View.GONE);
            btnRingConnectState.setText("连接");
            btnRingConnectState.setBackgroundResource(R.drawable.shape_solid_4568ff_corner_100dp);
            btnRingConnectState.setTextColor(getResources().getColor(R.color.color_ffffff));
        }

    }
}
