/*
 * Base screen that other activities extend: it sets up a Gson instance and a loading dialog,
 * routes every HTTP reply to overridable onSucceed/onFailed/onFinish hooks, and wraps page
 * navigation, keyboard and toast helpers. Async requests show the loading dialog first and hand
 * onResponseListener to HttpUtils. The listener moves each reply onto the UI thread and passes it
 * on together with the request's `what` code, and the default hooks close the dialog. A group of
 * blocking helpers posts to the SyBaseInfoWeb service, reads a code/data JSON reply and falls back
 * to 0 or "" on any failure.
 */
package com.sellenex.base_business.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.event.LogoutEvent;
import com.sellenex.base_business.network.HttpUtils;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_function.LogUtils;
import com.sellenex.base_function.ToastUtils;
import com.sellenex.base_view.LoadingDialog;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate and cleared in onDestroy, so anything that runs after destruction,
     * such as a late toast or dialog call, sees null here.
     */
    public Activity mContext;

    /**
     * One Gson instance for each activity, kept for subclasses to parse replies with.
     */
    protected Gson mGson;

    /**
     * Created in onCreate and nulled in onDestroy; the null checks in show/dismissLoadingDialog
     * rely on that.
     */
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any setContentView, which subclasses only call after super.onCreate
        // returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = this;
        mGson = new Gson();
        mLoadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Subclasses such as BaseScanCodeActivity register with EventBus in onCreate, so
            // unregistering here pairs with that; exceptions are caught so the later cleanup steps
            // still run.
            EventBus.getDefault().unregister(mContext);
            dismissLoadingDialog();
            mContext = null;
            mLoadingDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //统一调用的弹出框
    public void toast(final String str) {
        // Posted to the UI thread so network callbacks and other background code can call toast
        // directly.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ToastUtils.showToast(mContext, str);
            }
        });
    }

    /**
     * 跳转页面
     *
     * @param routePath arouter 跳转需要routerPath
     * @param isFinish  是否finish当前界面
     */
    public void startActivity(String routePath, Bundle bundle, boolean isFinish) {

        // An empty route shows a toast and returns without navigating or finishing the current
        // screen.
        if (EmptyUtils.isEmpty(routePath)) {
            toast("routePath不能为空");
            return;
        }

        ARouter.getInstance().build(routePath)  // arouter 跳转需要routerPath
                .with(bundle)
                .navigation();
        // Finishing runs only after navigation has been issued, so the target opens before this
        // screen closes.
        if (isFinish) {
            finishActivity();
        }
    }


    public void startActivity(Class<? extends Activity> cls, Bundle bundle, boolean isFinish) {
        Intent intent = new Intent(this, cls);
        // A null bundle adds no extras, and the intent opens the class as is.
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (isFinish) {
            finishActivity();
        }
    }

    public void finishActivity() {
        finish();
    }


    public Bundle getBundle() {
        // Returns the launch intent's extras, or null when there is no intent, no extras, or
        // reading them throws.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                if (intent.getExtras() != null) {
                    return intent.getExtras();
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * 发送请求
     *
     * @param path        请求的地址
     * @param requestData 请求的数据
     * @param what        请求的类型
     * @param isShowLdg   是否显示 loading框
     */
    protected void httpRequest(String path, HashMap<String, Object> requestData, int what, boolean isShowLdg) {
        httpRequest(path, requestData, what, isShowLdg, null);
    }

    /**
     * The dialog opens before the request goes out and is closed by the default
     * onSucceed/onFailed, so a subclass that overrides those without calling super leaves it on
     * screen.
     */
    protected void httpRequest(String path, HashMap<String, Object> requestData, int what, boolean isShowLdg, String msg) {
        if (isShowLdg) showLoadingDialog(msg);
        HttpUtils.httpRequest(path, requestData, onResponseListener, what);
    }

    protected void httpPost(String method, String baseUrl, Object object, int what, boolean isShowLdg) {
        httpPost(method, baseUrl, object, what, isShowLdg, null);
    }

    protected void httpPost(String method, String baseUrl, Object object, int what, boolean isShowLdg, String msg) {
        if (isShowLdg) showLoadingDialog(msg);
        // The request map stores baseUrl under "method", method under "path" and the payload under
        // "param"; onResponseListener later reads "param" back out of this map.
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", baseUrl);
        params.put("path", method);
        params.put("param", object);
        HttpUtils.httpPostAsync(params, onResponseListener, what);
    }

    /**
     * Builds the same map as httpPost but blocks until HttpUtils returns the raw reply string,
     * with no loading dialog and no listener callbacks.
     */
    protected String httpPostSync(String method, String baseUrl, Object object) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", baseUrl);
        params.put("path", method);
        params.put("param", object);
        return HttpUtils.httpPostSync(params);
    }

    protected HashMap apiBaseParams() {
        HashMap params = new HashMap();
        // When a user id exists it goes in as "userID". When it does not, a LogoutEvent is posted
        // and the caller still receives an empty map.
        String userId = CommonData.getInstance().getUserId();
        if (EmptyUtils.notEmpty(userId)) {
            params.put("userID", CommonData.getInstance().getUserId());
        } else {
            // 未登录 通知去登录
            EventBus.getDefault().post(new LogoutEvent());
        }
        return params;
    }

    /**
     * 用来 处理请求响应结果的方法
     * 所有的请求都会走这里，所以请根据 参数： what，来判断是哪一个请求
     */
    HttpUtils.OnResponseListener onResponseListener = new HttpUtils.OnResponseListener() {
        // This is the one listener shared by every async request. Each callback hops to the UI
        // thread before calling the activity's hook, so subclass handlers can touch views
        // directly.
        @Override
        public void onSucceed(final String str, final int what, final HashMap<String, Object> request) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The two-argument hook fires first and the three-argument one second, so a
                    // subclass that overrides both receives each success twice.
                    BaseActivity.this.onSucceed(str, what);
                    HashMap<String, Object> param = null;
                    // Picks the payload out of the request map. For {"param": {"id": 5}} the hook
                    // gets {"id": 5}; a map with no "param" entry is passed whole, and a null
                    // request yields null.
                    if (request != null) {
                        param = (HashMap<String, Object>) request.get("param");
                        if (param == null) {
                            param = request;
                        }
                    }
                    BaseActivity.this.onSucceed(str, what, param);
                }
            });
        }

        @Override
        public void onFailed(final String str, final int what) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BaseActivity.this.onFailed(str, what);
                }
            });
        }

        @Override
        public void onFinish(final int what) {
            // Called once a request is over; the default does nothing, so subclasses override it
            // for work that must run in either outcome.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BaseActivity.this.onFinish(what);
                }
            });
        }
    };

    protected void onSucceed(String result, int what) {
        dismissLoadingDialog();
    }

    protected void onSucceed(String result, int what, HashMap<String, Object> param) {
        dismissLoadingDialog();
    }

    protected void onFailed(String result, int what) {
        dismissLoadingDialog();
    }

    protected void onFinish(int what) {

    }

    /**
     * 展示loading框
     */
    public void showLoadingDialog(String msg) {
        // Skipped while a dialog is already showing, so overlapping requests do not stack dialogs.
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show(mContext, msg);
        }
    }

    /**
     * 隐藏loading框
     */
    public void dismissLoadingDialog() {
        // The null check covers calls that arrive after onDestroy has cleared the field.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 判断当前界面是否是栈顶
     */
    public boolean isTopActivity(String cmdName) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Looks only at the top task's top activity and matches by substring, so "Main" matches
        // any top class whose name contains "Main", such as com.x.MainActivity.
        List<RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        ComponentName cn = runningTaskInfos.get(0).topActivity;
        return cn.getClassName().contains(cmdName);
    }

    /**
     * 隐键盘
     */
    public void hideSoftKeyBoard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides only while the input method is active, using the window token of the given view.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 显示键盘
     */
    public void showSoftKeyBoard(View v) {
        // Focus is requested first so the keyboard has a target to attach to.
        v.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 获取Ukid编号
     */
    protected Long getUkidNo() {
        // Blocking call. A reply like {"code":"0","data":"1024"} yields 1024; any other code,
        // empty data, unparseable JSON or non-numeric data falls through to 0.
        String log = httpPostSync("SyBaseInfoWeb", "GetUkidNo", new HashMap<>());
        LogUtils.showLog("str = " + log);
        try {
            JSONObject jsonObject = new JSONObject(log);
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            if ("0".equals(code)) {
                String objects = jsonObject.optString("data");
                if (EmptyUtils.notEmpty(objects)) {
                    return Long.valueOf(objects);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * 获取库位调整单号
     */
    protected String getLocationTransferNo() {
        // Same pattern as getUkidNo but returns the data string as is, and "" when the code is not
        // "0", data is empty or parsing fails.
        String log = httpPostSync("SyBaseInfoWeb", "GetLocationTransferNo", new HashMap<>());
        LogUtils.showLog("str = " + log);
        try {
            JSONObject jsonObject = new JSONObject(log);
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            if ("0".equals(code)) {
                String objects = jsonObject.optString("data");
                if (EmptyUtils.notEmpty(objects)) {
                    return objects;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 获取调整单号
     */
    protected String getAdjustNO() {
        // Same code/data handling as getLocationTransferNo, with "" as the fallback.
        String log = httpPostSync("SyBaseInfoWeb", "GetAdjustNO", new HashMap<>());
        LogUtils.showLog("str = " + log);
        try {
            JSONObject jsonObject = new JSONObject(log);
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            if ("0".equals(code)) {
                String objects = jsonObject.optString("data");
                if (EmptyUtils.notEmpty(objects)) {
                    return objects;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 获取服务器日期
     */
    protected String serverDateTime() {
        // Returns the server's data string unchanged, with no date parsing, or "" on any failure.
        String log = httpPostSync("SyBaseInfoWeb", "GetDateTime", new HashMap<>());
        LogUtils.showLog("str = " + log);
        try {
            JSONObject jsonObject = new JSONObject(log);
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            if ("0".equals(code)) {
                String objects = jsonObject.optString("data");
                if (EmptyUtils.notEmpty(objects)) {
                    return objects;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        return super.moveTaskToBack(nonRoot);
    }
}
