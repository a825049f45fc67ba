/*
 * Looks up products for a scanned code on the server and reports the result to a single listener.
 * getCutProductCode shows a loading dialog on the main thread, posts the request asynchronously
 * and parses the reply. One match goes straight to the listener. Several matches open
 * ProductCodeChooseActivity, and the listener is called later from onProductChooseEvent when the
 * chooser posts its event. The listener and dialog are fields shared by these paths, and the
 * instance registers on EventBus only in the multi-match case, unregistering once the event
 * arrives.
 */
package com.sellenex.base_business.product_code;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.UserWorkAttribute;
import com.sellenex.base_business.network.HttpUtils;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_function.ToastUtils;
import com.sellenex.base_view.LoadingDialog;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 获取拆包码工具类
 */
public class ProductCodeUtils implements Serializable {
    /**
     * Created by showDialog on first use and reused after that; it is dismissed in the request's
     * onFinish.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Overwritten by each getCutProductCode call, so a new lookup on the same instance replaces
     * the listener of a pending one. It is read by the HTTP callbacks and by onProductChooseEvent.
     */
    private OnProductCodeGetListener onProductCodeGetListener;

    public ProductCodeUtils() {

    }

    public LoadingDialog getmLoadingDialog() {
        return mLoadingDialog;
    }

    public void setmLoadingDialog(LoadingDialog mLoadingDialog) {
        this.mLoadingDialog = mLoadingDialog;
    }

    public OnProductCodeGetListener getOnProductCodeGetListener() {
        return onProductCodeGetListener;
    }

    public void setOnProductCodeGetListener(OnProductCodeGetListener onProductCodeGetListener) {
        this.onProductCodeGetListener = onProductCodeGetListener;
    }

    /**
     * Reusing the existing dialog keeps repeated lookups from stacking dialogs; the context of the
     * first call is the one that creates it.
     */
    private void showDialog(Context context) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(context);
        }
        mLoadingDialog.show(context);
    }

    /**
     * 获取拆包商品码 若商品有多个则通过ProductCodeChooseActivity获取正确商品 在onProductCodeGetListener方法中返回
     *
     * @param context         上下文
     * @param productCode     商品条码
     * @param ownerId         货主id(为空时传0)
     * @param extraHashMap    附加的请求参数
     * @param autoShowError   是否自动弹窗中提示错误
     * @param listener        数据返回监听
     */
    public void getCutProductCode(Context context, String productCode, String ownerId, HashMap extraHashMap, boolean autoShowError, OnProductCodeGetListener listener) {
        // The dialog must be shown on the main thread. When called from a worker thread the show
        // is posted, so it may appear after the request has started.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            //当前不在主线程,通过handler切换到主线程
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showDialog(context);
                }
            });
        } else {
            //当前就在主线程
            showDialog(context);
        }

        this.onProductCodeGetListener = listener;

        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("method", "GetCutProductCode");
        requestMap.put("path", "SyBaseInfoWeb");

        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("isCutCode", UserWorkAttribute.getInstance().getIs_cutCode());
        paramMap.put("productCode", productCode);
        paramMap.put("type", "");
        paramMap.put("relatedUkid", "0");
        // A null owner is sent as the number 0; otherwise the given string is sent unchanged.
        if (ownerId == null) {
            paramMap.put("ownerID", 0);
        } else {
            paramMap.put("ownerID", ownerId);
        }

        // Extra entries are added last, so a key such as productCode or type in extraHashMap
        // overrides the default set above.
        if (extraHashMap != null) {
            paramMap.putAll(extraHashMap);
        }
        requestMap.put("param", paramMap);

        // Captures this instance for the anonymous callback, which registers it on EventBus and
        // reads its current listener field.
        ProductCodeUtils mCodeUtils = this;
        //请求接口
        HttpUtils.httpPostAsync(requestMap, new HttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(String str, int requestCode, HashMap<String, Object> extraMap) {
                try {
                    Gson g = new Gson();
                    Type t = new TypeToken<ResponseBean<ArrayList<CutProductBean>>>() {

                    }.getType();
                    ResponseBean<ArrayList<CutProductBean>> dataBean = g.fromJson(str, t);
                    ArrayList<CutProductBean> map = dataBean.getData();
                    // Success needs both code 0 and a list that EmptyUtils counts as not empty.
                    // Code 0 with an empty or missing list falls to the error branch as status 10.
                    if (dataBean.getCode() == 0 && EmptyUtils.notEmpty(map)) {
                        //判断获取到的结果是单个还是多个
                        if (map.size() == 1) {
                            // For a single match the listener gets status 0, the bean and a null
                            // message.
                            mCodeUtils.onProductCodeGetListener.onGetFinish(0, map.get(0), null);
                        } else {
                            //注册EventBus接收选择结果
                            if (!EventBus.getDefault().isRegistered(mCodeUtils)) {
                                EventBus.getDefault().register(mCodeUtils);
                            }
                            Intent intent = new Intent(context, ProductCodeChooseActivity.class);
                            Bundle bundle = new Bundle();
                            ProductCodeChooseParamBean paramBean = new ProductCodeChooseParamBean();
                            paramBean.setProductBeans(map);
                            bundle.putSerializable("ProductCodeChooseParamBean", paramBean);
                            bundle.putString("inputProductCode", productCode);
                            intent.putExtras(bundle);
                            // The listener is not called here; the result arrives later through
                            // onProductChooseEvent.
                            context.startActivity(intent);
                        }

                    } else {
                        int errorCode;
                        String msg;
                        // For example, server code 3 keeps 3 and the server's message, while code
                        // 0 with no list gives 10 and the not-found message.
                        if (dataBean.getCode() != 0) {
                            errorCode = dataBean.getCode();
                            msg = dataBean.getMsg();
                        } else {
                            errorCode = 10;
                            msg = "未查询到商品";
                        }
                        if (autoShowError) {
                            ToastUtils.showToast(context, msg);
                        }
                        if (mCodeUtils.onProductCodeGetListener != null) {
                            mCodeUtils.onProductCodeGetListener.onGetFinish(errorCode, null, msg);
                        }
                    }
                } catch (Exception e) {
                    // A JSON parse failure, or any exception thrown above, including one from the
                    // listener itself, is reported as status 20.
                    e.printStackTrace();
                    if (mCodeUtils.onProductCodeGetListener != null) {
                        mCodeUtils.onProductCodeGetListener.onGetFinish(20, null, "查询失败");
                    }
                }
            }

            @Override
            public void onFailed(String str, int requestCode) {
                mCodeUtils.onProductCodeGetListener.onGetFinish(20, null, "查询失败");
            }

            @Override
            public void onFinish(int requestCode) {
                // Dismisses the dialog that was shown at the start of getCutProductCode.
                mLoadingDialog.dismiss();
            }
        }, 101);
    }

    /**
     * 数据回调接口
     */
    public interface OnProductCodeGetListener {
        /**
         * 完成回调
         *
         * @param statusCode 状态码 0: 成功   其他为错误编码
         * @param productBean 商品信息
         * @param errorMsg   错误信息
         */
        void onGetFinish(int statusCode,CutProductBean productBean, String errorMsg);
    }


    /**
     * Runs on the main thread. A picked bean gives status 0 with an empty message, and a null bean
     * gives -1 with the not-chosen message. Unregistering after one event stops later chooser
     * events from reaching this instance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductChooseEvent(ProductCodeChooseEvent event) {
        if (onProductCodeGetListener != null) {
            if (event.getProductBean() != null) {
                onProductCodeGetListener.onGetFinish(0,event.getProductBean(),"");
            } else {
                onProductCodeGetListener.onGetFinish(-1,null,"未选择商品");
            }
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Drops the EventBus registration made for the multi-match case without waiting for a chooser
     * event.
     */
    public void unregister() {
            EventBus.getDefault().unregister(this);
    }
}
