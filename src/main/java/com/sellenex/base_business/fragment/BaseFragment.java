/*
 * Base fragment that caches its host activity, a loading dialog and a Gson instance at attach
 * time, and routes toasts, navigation and HTTP calls through them. The httpRequest and httpPost
 * helpers can show the loading dialog, then pass HttpUtils one shared listener along with the
 * caller's what code. That listener moves each callback to the UI thread through mActivity and
 * calls the overridable onSucceed, onFailed and onFinish hooks, and the default hooks dismiss the
 * dialog. mActivity is cleared in onDestroy, so callbacks that arrive later are dropped. onDestroy
 * also unregisters the fragment from EventBus, which BaseScanCodeFragment registers with in
 * onAttach.
 */
package com.sellenex.base_business.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.network.HttpUtils;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_function.ToastUtils;
import com.sellenex.base_view.LoadingDialog;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class BaseFragment extends Fragment {

    /**
     * Built from the host activity in onAttach; it stays null if onAttach threw, and the show and
     * dismiss methods check for that.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Set in onAttach and cleared in onDestroy; every hop to the UI thread checks it, so nothing
     * runs after destroy.
     */
    public Activity mActivity;
    protected Gson mGson;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Any exception here is printed and swallowed, which can leave these fields null.
        try {
            this.mActivity = getActivity();
            mLoadingDialog = new LoadingDialog(mActivity);
            mGson = new Gson();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared before the dialog is dismissed, because dismissing needs only the dialog;
        // network callbacks that arrive later see null and are dropped.
        mActivity = null;
        EventBus.getDefault().unregister(this);
        dismissLoadingDialog();
    }

    /**
     * Can be called from any thread because the toast is posted to the UI thread; while detached,
     * the message is lost.
     */
    public void toast(final String msg) {
        if (this.mActivity != null) {
            this.mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    ToastUtils.showToast(mActivity, msg);
                }
            });
        }
    }

    public void startActivity(String routePath, Bundle bundle, boolean finish) {
        // An empty route only shows a toast, and the host stays open even when finish is true.
        if (EmptyUtils.isEmpty(routePath)) {
            toast("routePath不能为空");
            return;
        }
        ARouter.getInstance().build(routePath).with(bundle).navigation();
        // A finish value of true closes the host after the navigation call; this step is skipped
        // while detached.
        if (finish && this.mActivity != null) {
            this.mActivity.finish();
        }
    }

    public void startActivity(Class<? extends Activity> act, Bundle bundle, boolean finish) {
        // Explicit intent started from the host activity; a null bundle adds no extras.
        Intent intent = new Intent(this.mActivity, act);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // This is Fragment.startActivity(Intent), not one of the overloads above.
        startActivity(intent);
        if (finish && this.mActivity != null) {
            this.mActivity.finish();
        }
    }

    /**
     * Reads the host activity's intent extras, not the fragment's arguments; returns null when
     * detached, when there is no intent or extras, or when reading throws.
     */
    public Bundle getBundle() {
        if (this.mActivity != null) {
            try {
                Intent intent = this.mActivity.getIntent();
                if (intent != null && intent.getExtras() != null) {
                    return intent.getExtras();
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * Same as the five-argument form with a null loading text.
     */
    protected void httpRequest(final String url, final HashMap<String, Object> param, final int what, final boolean showLoadingDialog) {
        httpRequest(url, param, what, showLoadingDialog, null);
    }

    protected void httpRequest(final String url, final HashMap<String, Object> param, final int what, final boolean showLoadingDialog, String loadingText) {
        if (showLoadingDialog) {
            showLoadingDialog(loadingText);
        }
        // The what code travels with the request and comes back to the hooks, so a subclass can
        // tell which request answered.
        HttpUtils.httpRequest(url, param, onResponseListener, what);
    }

    protected void httpPost(final String path, String method, final Object param, final int what, final boolean showLoadingDialog) {
        httpPost(path, method, param, what, showLoadingDialog, null);
    }

    protected void httpPost(final String path, String method, final Object param, final int what, final boolean showLoadingDialog, String loadingText) {
        if (showLoadingDialog) {
            showLoadingDialog(loadingText);
        }
        // The request is packed under the keys method, path and param; onResponseListener later
        // reads the same param key to hand the original payload back to onSucceed.
        HashMap<String, Object> httpParam = new HashMap<>();
        httpParam.put("method", method);
        httpParam.put("path", path);
        httpParam.put("param", param);
        HttpUtils.httpPostAsync(httpParam, onResponseListener, what);
    }

    /**
     * Builds the same map as httpPost but returns the response string directly, with no loading
     * dialog and no hooks.
     */
    protected String httpPostSync(final String path, String method, final Object param) {
        HashMap<String, Object> httpParam = new HashMap<>();
        httpParam.put("method", method);
        httpParam.put("path", path);
        httpParam.put("param", param);
        return HttpUtils.httpPostSync(httpParam);
    }

    /**
     * Returns a fresh raw map on each call, holding only userID from CommonData; callers add their
     * own fields.
     */
    protected HashMap apiBaseParams() {
        HashMap param = new HashMap<>();
        param.put("userID", CommonData.getInstance().getUserId());
        return param;
    }

    /**
     * One listener serves every request from this fragment; each callback is posted to the UI
     * thread only while mActivity is non-null.
     */
    HttpUtils.OnResponseListener onResponseListener = new HttpUtils.OnResponseListener() {
        public void onSucceed(final String result, final int what, final HashMap<String, Object> requestParams) {
            if (mActivity != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The two-argument hook runs first, then the three-argument one; both
                        // dismiss the dialog by default, so a subclass can override either.
                        BaseFragment.this.onSucceed(result, what);
                        // Request params are taken from "param" (as httpPost builds them), else
                        // from "data", else the whole request map. An entry that is not a HashMap
                        // is skipped.
                        HashMap param = requestParams.get("param") instanceof HashMap ? (HashMap) requestParams.get("param") : null;
                        if (param == null) {
                            param = requestParams.get("data") instanceof HashMap ? (HashMap) requestParams.get("data") : null;
                            if (param == null) {
                                param = requestParams;
                            }
                        }
                        BaseFragment.this.onSucceed(result, what, param);
                    }
                });
            }
        }

        @Override
        public void onFailed(final String result, final int what) {
            if (mActivity != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseFragment.this.onFailed(result, what);
                    }
                });
            }
        }

        @Override
        public void onFinish(final int what) {
            if (mActivity != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseFragment.this.onFinish(what);
                    }
                });
            }
        }
    };

    /**
     * The default hooks only dismiss the dialog; an override that skips super leaves it showing.
     */
    protected void onSucceed(String result, int what) {
        dismissLoadingDialog();
    }

    protected void onSucceed(String result, int what, HashMap<String, Object> requestParam) {
        dismissLoadingDialog();
    }

    protected void onFailed(String result, int what) {
        dismissLoadingDialog();
    }

    /**
     * Empty hook, run on the UI thread when HttpUtils reports that a request finished.
     */
    protected void onFinish(int what) {

    }

    /**
     * Skipped when the dialog is already showing, so overlapping requests share one dialog, and
     * the first response that dismisses it hides it while others may still be running.
     */
    public void showLoadingDialog(String text) {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            if (mActivity != null) {
                mLoadingDialog.show(mActivity, text);
            }
        }
    }

    /**
     * Does nothing when the dialog is missing or hidden, so both hooks can call it in turn without
     * harm.
     */
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

}
