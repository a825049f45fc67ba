/*
 * Shows a QR code built for the permission ids passed in under "qrCode" and reports how many users
 * have scanned it. The "auth.showCodeAuth" request is sent once on open (what 0) and again when
 * the overlay is tapped (what 1). Each successful reply draws a new bitmap and starts the
 * 30-second timer. When the timer finishes, it shows the overlay and disables both number buttons,
 * and a what 1 reply undoes this. The number buttons send "auth.scanUserNum" (what 2) with a
 * codeId cut from the current code string, and that reply fills tvScanNumber.
 */
package com.sellenex.user_authority_manage.activity.user_manage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.utils.QRCodeUtils;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.bottom.BottomOneItemView;
import com.sellenex.user_authority_manage.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 分配权限时，显示二维码的界面
 */
public class UserManageShowQRCodeActivity extends BaseTitleActivity {
    private ImageView ivQrCode;
    private RelativeLayout rlBackGround;

    private LinearLayout llNumber;
    private TextView tvScanNumber;
    private BottomOneItemView bottomShowNumber;
    private BottomOneItemView bottomRefresh;
    private ArrayList<String> selectIds;//接受过来的已选权限ids
    /**
     * Holds the latest code string from the server; it stays null until the first successful
     * reply, and getRefreshNumber does nothing while it is null.
     */
    private String qrCode;

    /**
     * Created in initContentView, which onDestroy relies on when it cancels the timer.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_user_manage_show_q_r_code;
    }

    @Override
    protected void initContentView(View contentView) {
        mTitleText.setText("分配权限");
        Bundle bundle = getBundle();
        if (bundle != null){
            // The key "qrCode" holds the list of permission ids, not a code string. Without a
            // bundle, selectIds stays null and is put into the request map as null.
            selectIds = (ArrayList<String>) bundle.getStringArrayList("qrCode");
        }

        ivQrCode = contentView.findViewById(R.id.iv_qr_code);
        rlBackGround = contentView.findViewById(R.id.rl_background);

        llNumber = contentView.findViewById(R.id.ll_number);
        tvScanNumber = contentView.findViewById(R.id.tv_scan_number);
        bottomRefresh = contentView.findViewById(R.id.bottom_refresh);
        bottomShowNumber = contentView.findViewById(R.id.bottom_show_number);

        // The timer runs 30000 ms with 1000 ms ticks. onTick is empty, so only onFinish has any
        // effect.
        countDownTimer = new CountDownTimer(30000,1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // The overlay covers the old code, and tapping it is the only way to ask for a new
                // one.
                rlBackGround.setVisibility(View.VISIBLE);
                bottomShowNumber.getB_button().setEnabled(false);
                bottomRefresh.getB_button().setEnabled(false);
            }
        };
        bottomShowNumber.setOnBottomOneItemClickListener(new BottomOneItemView.OnBottomOneItemClickListener() {
            @Override
            public void onClick() {
                // The first tap swaps this button for the number row; after that, counts are
                // updated through bottomRefresh.
                bottomShowNumber.setVisibility(View.GONE);
                llNumber.setVisibility(View.VISIBLE);
                getRefreshNumber();
            }
        });
        bottomRefresh.setOnBottomOneItemClickListener(new BottomOneItemView.OnBottomOneItemClickListener() {
            @Override
            public void onClick() {
                getRefreshNumber();
            }
        });

        rlBackGround.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("stockId", CommonData.getInstance().getStockId());
                map.put("assignAuth",selectIds);
                httpRequest("auth.showCodeAuth",map,1,true);
            }
        });


        requestData();
    }

    private void getRefreshNumber() {
        if (qrCode == null) {
            return;
        }
        // The code has to be comma-separated, with its second part in key=value form. For example,
        // "a,b=42" gives the codeId "42".
        String[] split = qrCode.split(",");
        String codeId = split[1].split("=")[1];
        HashMap<String, Object> map = new HashMap<>();
        map.put("codeId",codeId);
        // The what value 2 sends the count reply to the last branch of onSucceed.
        httpRequest("auth.scanUserNum",map,2,true);
    }

    private void requestData(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("stockId", CommonData.getInstance().getStockId());
        // The request body is the same as the one sent on an overlay tap; only the what value
        // differs, 0 here and 1 there, so onSucceed knows whether to restore the controls.
        map.put("assignAuth",selectIds);
        httpRequest("auth.showCodeAuth",map,0,true);
    }

    @Override
    protected void onSucceed(String result, int what) {
        super.onSucceed(result, what);

        try {
            if (what==0){
                JSONObject jsonObject = new JSONObject(result);
                String code = jsonObject.optString("code");
                String msg = jsonObject.optString("msg");
                JSONObject data = jsonObject.optJSONObject("data");
                // The code is read with optString, so the comparison is with the string "0".
                if ("0".equals(code)){
                    qrCode = data.optString("code");
                    if (EmptyUtils.notEmpty(qrCode)){
                        Bitmap bitmap = QRCodeUtils.createQRCode(qrCode);//创建二维码图片
                        ivQrCode.setImageBitmap(bitmap);
                        countDownTimer.start();
                    }
                } else {
                    toast(msg);
                }
            } else if (what==1){
                JSONObject jsonObject = new JSONObject(result);
                String code = jsonObject.optString("code");
                String msg = jsonObject.optString("msg");
                JSONObject data = jsonObject.optJSONObject("data");
                if ("0".equals(code)){
                    qrCode = data.optString("code");
                    if (EmptyUtils.notEmpty(qrCode)){
                        Bitmap bitmap = QRCodeUtils.createQRCode(qrCode);//创建二维码图片
                        ivQrCode.setImageBitmap(bitmap);
                        countDownTimer.start();
                        // Only the what 1 reply undoes onFinish: it enables both buttons again and
                        // hides the overlay.
                        bottomShowNumber.getB_button().setEnabled(true);
                        bottomRefresh.getB_button().setEnabled(true);
                        rlBackGround.setVisibility(View.GONE);
                    }
                } else {
                    toast(msg);
                }
            }else if (what==2){
                JSONObject jsonObject = new JSONObject(result);
                String code = jsonObject.optString("code");
                String msg = jsonObject.optString("msg");
                JSONObject data = jsonObject.optJSONObject("data");
                if ("0".equals(code)){
                    // optInt returns 0 when "num" is missing.
                    int num = data.optInt("num");
                    // Appending "" makes a String, so setText takes the text overload rather than
                    // the one that treats an int as a string resource id.
                    tvScanNumber.setText(num+"");
                } else {
                    toast(msg);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onFinish from changing the views after the screen is destroyed.
        countDownTimer.cancel();
    }
}
