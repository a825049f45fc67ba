/*
 * Handles a decoded scan that must read as comma-separated "K=" and "V=" parts, and acts on the
 * key. A SHOWCODEAUTH key sends the value to the auth.scanAddUserAuth request and closes the
 * screen when the reply code is 0. A PT key turns the value into a websocket printer URL, stores
 * it in CommonData, posts it as a ScanPrintCodeEvent, then restarts SocketService and closes.
 * Unknown keys, rejected replies and request failures all end in restartScan, which resumes
 * decoding after a delay.
 */
package com.sellenex.home.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Handler;

import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseCaptureActivity;
import com.sellenex.base_business.event.ScanPrintCodeEvent;
import com.sellenex.base_business.network.HttpUtils;
import com.sellenex.base_business.service.SocketService;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_function.LogUtils;
import com.sellenex.base_function.ServiceUtils;
import com.sellenex.base_function.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@Route(path = "/Home/ScanCaptureActivity")
public class ScanCaptureActivity extends BaseCaptureActivity {
    /**
     * Returns true only when the text has the K=/V= form and was handed on; empty text or any
     * other form returns false, and the other form also shows the unrecognized-code toast.
     */
    @Override
    public boolean onResultCallback(String result) {
       LogUtils.showLog("saning:"+result);
       if (EmptyUtils.isEmpty(result)){
           return false;
       }
        // Expected content: comma-separated "K=<type>" and "V=<value>" parts
        if (result.contains(",") && result.contains("K=") && result.contains("V=")){
           String[] arr = result.split(",");
           int len = arr.length;
           String key = null;
           String value = null;
           String item;
           // Later parts overwrite earlier ones, and a missing part leaves its variable null. For
           // example "K=PT,V=abc" gives key "PT" and value "abc". If "K=" appears only inside a
           // part, the key stays null and the refusal branch runs.
           for (int i = 0; i < len; i++) {
               item = arr[i];
               if (item.startsWith("K=")){
                   key = item.substring(2);
               } else if (item.startsWith("V=")){
                   value = item.substring(2);
               }
           }
           todoCustomScanResult(key,value);
           return true;
       } else {
           ToastUtils.showToast(this,"无法识别此二维码");
           return false;
       }
    }

    /**
     * Keys are matched exactly and case-sensitively. Any other key is refused and scanning resumes.
     */
    private void todoCustomScanResult(String key, String value) {
        if ("SHOWCODEAUTH".equals(key)){
            sendScanAddUserAuthRequest(value);

        } else if ("PT".equals(key)){
            String socketUrl = "ws://"+value+"/printer";
            CommonData.getInstance().setSocketUrl(socketUrl);
            EventBus.getDefault().post(new ScanPrintCodeEvent(socketUrl));
            connectService();
        } else {
            ToastUtils.showToast(this,"无法识别此二维码");
            restartScan();
        }
    }

    /**
     * Any running instance is stopped before startService, so each printer scan ends with a newly
     * started service; the activity then finishes.
     */
    private void connectService(){
        if (ServiceUtils.isServiceRunning(getApplicationContext(),"com.sellenex.base_business.service.SocketService")){
            stopService(new Intent(getApplicationContext(), SocketService.class));
        }
        Intent socketService = new Intent(getApplicationContext(), SocketService.class);
        startService(socketService);
        finish();
    }

    /**
     * The request is tagged with request code 10, and onSucceed acts only on that code. A reply
     * code of 0 toasts and finishes. Any other code shows the server's "msg" and rescans, as does
     * a parse exception or onFailed.
     */
    private void sendScanAddUserAuthRequest(String codeId){
        HashMap<String, Object> params = new HashMap<>();
        params.put("codeId",codeId);
        ScanCaptureActivity act = this;
        HttpUtils.httpRequest("auth.scanAddUserAuth", params, new HttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(String result, int requestCode, HashMap<String, Object> params) {
                if (requestCode == 10){
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.optInt("code");
                        if (code == 0){
                            ToastUtils.showToast(act,"接收成功");
                            finish();
                        } else {
                            String msg = jsonObject.optString("msg");
                            ToastUtils.showToast(act,msg);
                            restartScan();
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                        restartScan();
                    }
                }
            }

            @Override
            public void onFailed(String error, int requestCode) {
                restartScan();
            }

            @Override
            public void onFinish(int requestCode) {

            }
        },10);
    }

    /**
     * Waits 1500 ms on a Handler bound to the calling thread's looper before the capture helper
     * restarts preview and decoding.
     */
    private void restartScan(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getCaptureHelper().restartPreviewAndDecode();
            }
        },1500);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScanPrintCodeEvent event){
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
