/*
 * Generates a random 8-digit code, shows it as text and as a barcode image, and asks BleRingAgent
 * to connect to a ring using that code once location permission is granted and Bluetooth is on.
 * Connection callbacks from the agent drive a loading dialog and toasts, and close the screen on
 * success. A receiver is registered in initContentView and unregistered in onDestroy. It swaps
 * between the content panel and the "turn on Bluetooth" panel as the adapter turns on or off. If
 * Bluetooth is off at start, the system enable request is launched, and onActivityResult either
 * retries the connection or closes the screen.
 */
package com.sellenex.hardware.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.clj.fastble.BleManager;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.event.BleScanCodeEvent;
import com.sellenex.base_business.utils.ActivityUtils;
import com.sellenex.base_business.utils.BarCodeUtils;
import com.sellenex.base_business.utils.PermissionUtils;
import com.sellenex.base_function.ThreadUtils;
import com.sellenex.base_function.ToastUtils;
import com.sellenex.hardware.BleRingAgent;
import com.sellenex.hardware.R;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class BleRingConnectCodeActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * This is the digit alphabet for generateString. nextInt(10) picks each of the ten characters
     * with equal chance.
     */
    private static final String LIMIT_NUM = "0123456789";
    /**
     * Eight digits give 10^8 possible codes.
     */
    private static final int BLUE_CODE_LENGTH = 8;
    private RelativeLayout idBlueConContentRl;
    private RelativeLayout idBlueConUnopenRl;
    private ImageView idBlueConTopIv;
    private TextView idBlueConHintTv;
    private TextView idBlueTopBarCodeTv;
    /**
     * The code is generated once per screen in initData. The same value is shown, encoded into the
     * barcode, and passed to connectBleRing from both the permission callback and
     * onActivityResult.
     */
    private String connectRingCodeIdentifier;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_ble_ring_connect_code;
    }

    @Override
    protected void initContentView(View contentView) {
        mTitleText.setText("连接蓝牙指环");
        idBlueConTopIv = findViewById(R.id.idBlueConTopIv);
        idBlueConHintTv = findViewById(R.id.idBlueConHintTv);
        idBlueTopBarCodeTv = findViewById(R.id.idBlueTopBarCodeTv);
        idBlueConUnopenRl = findViewById(R.id.idBlueConUnopenRl);
        idBlueConContentRl = findViewById(R.id.idBlueConContentRl);
        idBlueConHintTv.setOnClickListener(this);
        initData();
        addBleRingListener();
        // The filter also includes bond state changes. bleReceiver only handles the adapter state
        // action, so bond broadcasts fall through its switch with no effect.
        IntentFilter intent = new IntentFilter();
        intent.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        //注册广播
        registerReceiver(bleReceiver, intent);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.idBlueConHintTv) {
            // 提示文字点击暂无操作
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(bleReceiver);
    }

    /**
     * 添加蓝牙指环的监听
     */
    private void addBleRingListener() {
        // Ring scan results are posted as BleScanCodeEvent on the default EventBus, so subscribers
        // on other screens receive them. HardwareEnterActivity sets its own listener again in
        // onResume.
        BleRingAgent.getInstance().setOnBleRingAgentListener(new BleRingAgent.OnBleRingAgentListener() {
            @Override
            public void onBleRingConnectStateChange(BleRingAgent.BleRingConnectState state) {
                switch (state) {
                    case CONNECTING:
                        // The loading dialog is only shown while this activity is the current one.
                        // The other states dismiss it regardless.
                        if (ActivityUtils.getCurrentActivity() instanceof BleRingConnectCodeActivity) {
                            showLoadingDialog("正在连接...");
                        }
                        break;
                    case SUCCEED:
                        dismissLoadingDialog();
                        ToastUtils.showToast(ActivityUtils.getCurrentActivity(), "蓝牙指环，连接成功");
                        // A successful connection closes this screen, returning to the screen that
                        // opened it.
                        finishActivity();
                        break;
                    case FAILED:
                        dismissLoadingDialog();
                        ToastUtils.showToast(ActivityUtils.getCurrentActivity(), "蓝牙指环，连接失败");
                        break;
                    case DISCONNECT:
                        dismissLoadingDialog();
                        ToastUtils.showToast(ActivityUtils.getCurrentActivity(), "蓝牙指环已断开");
                        break;
                    default:
                        break;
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
    }

    /**
     * 初始化页面数据
     */
    private void initData() {
        // The barcode holds the code with "$$" in front, for example "$$04718253", while the text
        // view shows only "04718253".
        connectRingCodeIdentifier = generateString(BLUE_CODE_LENGTH);
        idBlueTopBarCodeTv.setText(connectRingCodeIdentifier);
        Bitmap bitmap = BarCodeUtils.createPicByIv("$$" + connectRingCodeIdentifier, idBlueConTopIv);
        idBlueConTopIv.setImageBitmap(bitmap);
        // Both location permissions are requested together. BleManager is initialised with the
        // application context only after they are granted.
        PermissionUtils.requestPermission(this, new PermissionUtils.PermissionActionListener() {
            @Override
            public void onGranted() {
                BleManager.getInstance().init(getApplication());
                // Logging is enabled, the reconnect count is set to 1 with a 5000 interval, and
                // operations time out after 5000 ms.
                BleManager.getInstance().enableLog(true).setReConnectCount(1, 5000).setOperateTimeout(5000);
                // There are three outcomes. Without BLE support the "turn on Bluetooth" panel is
                // shown. With Bluetooth on, the content is shown and the connection starts. With
                // Bluetooth off, the system enable request is started, and the result is handled
                // in onActivityResult.
                if (BleManager.getInstance().isSupportBle()) {
                    if (BleManager.getInstance().isBlueEnable()) {
                        showContent();
                        BleRingAgent.getInstance().connectBleRing(connectRingCodeIdentifier);
                    } else {
                        Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableIntent, 0x1d3);
                    }
                } else {
                    showUnopen();
                }
            }

            @Override
            public boolean onCustomDenied() {
                // Permission denial shows the same panel as Bluetooth being off, and no connection
                // is attempted.
                showUnopen();
                return false;
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private BroadcastReceiver bleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // The default 0 matches neither STATE_ON nor STATE_OFF, so a missing extra
                    // leaves the panels unchanged. The same holds for the turning-on and
                    // turning-off states.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    if (state == BluetoothAdapter.STATE_ON) {
                        // Turning Bluetooth on here only reveals the content. connectBleRing is
                        // not called from this receiver.
                        showContent();
                    } else if (state == BluetoothAdapter.STATE_OFF) {
                        showUnopen();
                    }
                    ThreadUtils.newThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    break;
            }
        }
    };

    /**
     * 显示正常的内容
     */
    private void showContent() {
        idBlueConContentRl.setVisibility(View.VISIBLE);
        idBlueConUnopenRl.setVisibility(View.GONE);
        mTitleText.setText("连接蓝牙指环");
    }

    /**
     * 显示蓝牙未开启页面
     */
    private void showUnopen() {
        idBlueConContentRl.setVisibility(View.GONE);
        idBlueConUnopenRl.setVisibility(View.VISIBLE);
        mTitleText.setText("请开启蓝牙");
    }

    /**
     * 生成随机码
     */
    private String generateString(int length) {
        // The loop appends one random digit per pass. Because the result is a string, leading
        // zeros survive; for example, length 8 can yield "00912345".
        StringBuffer bf = new StringBuffer();
        Random r = new Random();
        for (int i = 0; i < length; i++) {
            bf.append(LIMIT_NUM.charAt(r.nextInt(LIMIT_NUM.length())));
        }
        return bf.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code must match the one passed to startActivityForResult. The adapter state
        // is checked again instead of resultCode.
        if (requestCode == 0x1d3) {
            if (BleManager.getInstance().isBlueEnable()) {
                showContent();
                BleRingAgent.getInstance().connectBleRing(connectRingCodeIdentifier);
            } else {
                ToastUtils.showToast(this, "未开启蓝牙，无法连接到蓝牙指环");
                // If the user refuses to enable Bluetooth, a toast is shown and the screen closes,
                // since no connection is possible.
                finishActivity();
            }
        }
    }
}
