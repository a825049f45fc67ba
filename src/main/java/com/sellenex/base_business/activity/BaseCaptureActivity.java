/*
 * Scan screen built on the zxing CaptureActivity: it supplies its own layout and torch button id,
 * sets a title and back button, and tunes the capture helper. BaseScanCodeActivity launches it and
 * reads the "SCAN_RESULT" extra when RESULT_OK comes back.
 */
package com.sellenex.base_business.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.king.zxing.CaptureActivity;
import com.king.zxing.camera.FrontLightMode;
import com.sellenex.base_business.R;

public class BaseCaptureActivity extends CaptureActivity {
    /**
     * 参考{@link CaptureActivity#onCreate(Bundle)}} 方法
     * 重写 {@link #getLayoutId()} 和 {@link #getIvTorchId()} 即可自定义你的扫码界面UI
     */

    @Override
    public int getLayoutId() {
        // The parent's onCreate inflates this layout, so the tv_title and iv_back lookups below
        // depend on it containing those ids.
        return R.layout.activity_base_capture;
    }

    /**
     * Torch button id the parent wires to the flashlight toggle.
     */
    @Override
    public int getIvTorchId() {
        return R.id.ivTorch;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("扫一扫");
        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Configured after super.onCreate, once the capture helper exists.
        getCaptureHelper()
                .playBeep(false)//播放扫码声音
                .vibrate(true)//震动反馈
                .supportVerticalCode(true)//是否支持识别竖条码
                .frontLightMode(FrontLightMode.AUTO) // 闪光灯模式，自动：光线暗的时候自动开灯
                .tooDarkLux(45f) // 打开闪光灯的光线阈值
                .brightEnoughLux(100f) // 关闭闪光灯的光线阈值
                .continuousScan(false)// 是否持续扫描
                .supportLuminanceInvert(true) //是否识别反色背景的二维码
        ;
    }

    @Override
    public boolean onResultCallback(String result) {//这里可以拿扫码的返回结果，或者也可以通过startActivityForResult(intent, requestCode);在后台接收
        // Keeps the parent's default handling, which is what returns the scan result to the
        // caller.
        return super.onResultCallback(result);
    }


}
