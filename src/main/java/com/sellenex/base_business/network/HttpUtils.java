/*
 * Sends JSON POST requests to two kinds of backend and reports the outcome through
 * OnResponseListener. httpRequest targets the fixed serviceHost, wraps the parameters under a
 * "data" key and puts method, version and a timestamp in the query string. httpPostAsync and
 * httpPostSync target the warehouse host's /api/WmsApi and send the map itself as the body. Every
 * request carries the same identity headers, read from CommonData and AppInstance when it is sent.
 * The WmsApi calls share HttpApiManager, a locked list of in-flight path/method keys, so a repeat
 * of a key still in flight is normally dropped until the first one clears it.
 */
package com.sellenex.base_business.network;

import com.google.gson.Gson;
import com.yanzhenjie.kalle.BodyRequest;
import com.yanzhenjie.kalle.JsonBody;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.Params;
import com.yanzhenjie.kalle.RequestMethod;
import com.yanzhenjie.kalle.Response;
import com.yanzhenjie.kalle.connect.http.Call;
import com.yanzhenjie.kalle.exception.ConnectTimeoutError;
import com.yanzhenjie.kalle.exception.HostError;
import com.yanzhenjie.kalle.exception.NetworkError;
import com.yanzhenjie.kalle.exception.ReadTimeoutError;
import com.yanzhenjie.kalle.exception.URLError;
import com.yanzhenjie.kalle.exception.WriteException;
import com.yanzhenjie.kalle.simple.Callback;
import com.yanzhenjie.kalle.simple.SimpleBodyRequest;
import com.yanzhenjie.kalle.simple.SimpleResponse;
import com.sellenex.base_business.AppInstance;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.event.LogoutEvent;
import com.sellenex.base_business.utils.MLog;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_function.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class HttpUtils {
    /**
     * Read once when the class is initialised, so a host changed later in AppInstance is not seen
     * by httpRequest.
     */
    static String serviceHost = AppInstance.getInstance().getServiceHost();
    static Gson mGson = new Gson();

    /**
     * 外网http请求：接口地址为serviceHost/router/api[   ?method={methodName}   ]
     *
     * @param methodName           接口方法名
     * @param param                请求参数
     * @param onResponseListener   回调接口
     * @param onSuccessBackArgOfKP 成功回调标识
     */
    public static void httpRequest(String methodName, HashMap<String, Object> param, OnResponseListener onResponseListener, int onSuccessBackArgOfKP){
        // A null path makes the full overload fall back to /router/api.
        httpRequest(null, methodName, param, onResponseListener, onSuccessBackArgOfKP);
    }

    /**
     * 外网http请求：接口地址为serviceHost{path}（path为空时为/router/api）[   ?method={methodName}   ]
     *
     * @param path                 接口拼接地址(选填)
     * @param methodName           接口方法名(选填)
     * @param param                请求参数
     * @param onResponseListener   回调接口
     * @param onSuccessBackArgOfKP 成功回调标识
     */
    public static void httpRequest(String path, String methodName, HashMap<String, Object> param, OnResponseListener onResponseListener, int onSuccessBackArgOfKP) {
        // 请求地址
        String url = serviceHost;
        // Example: empty path and methodName "m" with version "V" give
        // serviceHost/router/api?method=m&version=V&t=<millis>. Without a method, version becomes
        // the first query parameter.
        if (EmptyUtils.isEmpty(path)) {
            url += "/router/api";
        } else {
            url += path;
        }
        if (EmptyUtils.notEmpty(methodName)) {
            url += "?method=" + methodName;
        }
        url += (EmptyUtils.notEmpty(methodName) ? "&" : "?") + "version=" + AppInstance.getInstance().getVersionName();
        // The current time in milliseconds makes each URL distinct.
        url += "&t=" + System.currentTimeMillis();
        LogUtils.showLog(url);
        // 解析Param
        HashMap<String, Object> mParam = new HashMap<>();
        // The server always receives {"data": {...}}, so a null param becomes an empty object
        // rather than a missing key.
        if (param != null) {
            mParam.put("data", param);
        } else {
            mParam.put("data", new HashMap<String, Object>());
        }
        // 日志
        logRequestContent(methodName, param, onSuccessBackArgOfKP);

        // 设置token
        String token = CommonData.getInstance().getToken();

        // userId and stockId fall back to "0" when empty, and a null token is sent as an empty
        // header. Timeouts here are 30 s to connect and 40 s to read, much shorter than the WmsApi
        // calls. No duplicate detection applies to this path.
        Kalle.post(url).addHeader("Content-Type", "application/json").addHeader("auth_token", token == null ? "" : token).addHeader("deviceType", "a").addHeader("charset", "UTF-8").addHeader("userId", EmptyUtils.notEmpty(CommonData.getInstance().getUserId()) ? CommonData.getInstance().getUserId() : "0").addHeader("stockId", EmptyUtils.notEmpty(CommonData.getInstance().getStockId()) ? CommonData.getInstance().getStockId() : "0").addHeader("version", AppInstance.getInstance().getVersionDes()).addHeader("w_appid", AppInstance.getInstance().getWAppId()).body(new JsonBody(mGson.toJson(mParam))).setParams(Params.newBuilder().build()).connectTimeout(30, TimeUnit.SECONDS).readTimeout(40, TimeUnit.SECONDS).perform(new Callback<String, String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(SimpleResponse<String, String> response) {
                // Only HTTP 200 counts as success. Any other status goes to onFailed with the
                // failed body.
                if (response.code() == 200) {
                    String res = response.succeed();
                    // 日志
                    logResponseContent(methodName, param, onSuccessBackArgOfKP, res, false);
                    try {
                        JSONObject object = new JSONObject(res);
                        // A body whose "code" is -5 posts LogoutEvent and returns, so the listener
                        // gets neither onSucceed nor onFailed for that reply.
                        if (object.getInt("code") == -5) {
                            EventBus.getDefault().post(new LogoutEvent());
                            return;
                        }
                    } catch (Exception ex) {
                    }
                    // 正常返回
                    if (onResponseListener != null) {
                        onResponseListener.onSucceed(res, onSuccessBackArgOfKP, param);
                    }
                } else {
                    //服务器错误
                    // 日志
                    logResponseContent(methodName, param, onSuccessBackArgOfKP, response.failed(), true);
                    if (onResponseListener != null) {
                        onResponseListener.onFailed(response.failed(), onSuccessBackArgOfKP);
                    }
                }

            }

            @Override
            public void onException(Exception e) {
                LogUtils.showLog(e.toString());
                // Only the listed Kalle errors get a readable message. Any other exception keeps
                // result null, so the log shows null and the listener receives e.toString()
                // instead.
                String result = null;
                if (e instanceof NetworkError) {
                    result = "网络不可用，请检查网络";
                } else if (e instanceof URLError) {
                    result = "Url格式错误";
                } else if (e instanceof HostError) {
                    result = "没有找到Url指定的服务器";
                } else if (e instanceof ConnectTimeoutError) {
                    result = "连接服务器超时";
                } else if (e instanceof WriteException) {
                    result = "发送数据失败";
                } else if (e instanceof ReadTimeoutError) {
                    result = "读取数据超时";
                }

                // 日志
                logResponseContent(methodName, param, onSuccessBackArgOfKP, result, true);

                // 错误回调
                if (onResponseListener != null) {
                    if (result == null) {
                        onResponseListener.onFailed(e.toString(), onSuccessBackArgOfKP);
                    } else {
                        onResponseListener.onFailed(result, onSuccessBackArgOfKP);
                    }
                }
            }

            // Cancellation is only logged; the listener gets no onFailed here.
            @Override
            public void onCancel() {
                // 日志
                logResponseContent(methodName, param, onSuccessBackArgOfKP, "onCancel", true);
            }

            // onFinish is delivered from here for this request, separately from the success or
            // failure callbacks.
            @Override
            public void onEnd() {
                // 结束回调
                if (onResponseListener != null) {
                    onResponseListener.onFinish(onSuccessBackArgOfKP);
                }
            }
        });
    }

    /**
     * 异步POST请求: 请求路径：domain/api/WmsApi   数据参数JsonBody
     *
     * @param data                 请求参数
     * @param onResponseListener   回调接口
     * @param onSuccessBackArgOfKP 成功回调标记
     */
    public static void httpPostAsync(HashMap<String, Object> data, OnResponseListener onResponseListener, int onSuccessBackArgOfKP) {
        // Duplicate detection stays on, so a repeat of an in-flight path/method is dropped.
        httpPostAsync(data, onResponseListener, onSuccessBackArgOfKP, false);
    }

    /**
     * 异步POST请求: 请求路径：domain/api/WmsApi   数据参数JsonBody
     *
     * @param data                 请求参数
     * @param onResponseListener   回调接口
     * @param onSuccessBackArgOfKP 成功回调标记
     * @param ignoreDetectRepeat   忽略检测重复调用
     */
    public static void httpPostAsync(HashMap<String, Object> data, OnResponseListener onResponseListener, int onSuccessBackArgOfKP, boolean ignoreDetectRepeat) {
        // 请求地址
        String urlStr;
        // 获取仓库名
        String localHost = AppInstance.getInstance().getLocalHost();
        // With no warehouse host the call returns before any callback, so the listener never sees
        // onFailed or onFinish.
        if (EmptyUtils.isEmpty(localHost)) {
            LogUtils.showLog("仓库域名为空");
            return;
        }
        // The endpoint is fixed; the routing fields "path" and "method" travel inside the JSON
        // body.
        urlStr = localHost + "/api/WmsApi";
        // 重复检测
        // Added even when detection is ignored. The key is stored only once, so the first matching
        // request to finish clears it.
        if (!HttpApiManager.addApi(data) && !ignoreDetectRepeat) {
            // A rejected duplicate returns silently, again without any listener callback.
            return;
        }

        // 设置token
        String token = CommonData.getInstance().getToken();

        // 日志
        logRequestContent(null, data, onSuccessBackArgOfKP);

        // A null data map is serialised as {}, but its duplicate key is null, so at most one such
        // request is in flight at a time.
        JsonBody jsonBody = new JsonBody(mGson.toJson(data == null ? new HashMap<String, Object>() : data));
        // Unlike httpRequest, w_appid carries the version name: app id "W" and version "2.1" give
        // "W_2.1". No Content-Type header is added here.
        Kalle.post(urlStr).addHeader("auth_token", token == null ? "" : token).addHeader("deviceType", "a").addHeader("charset", "UTF-8").addHeader("userId", EmptyUtils.notEmpty(CommonData.getInstance().getUserId()) ? CommonData.getInstance().getUserId() : "0").addHeader("stockId", EmptyUtils.notEmpty(CommonData.getInstance().getStockId()) ? CommonData.getInstance().getStockId() : "0").addHeader("version", AppInstance.getInstance().getVersionDes()).addHeader("w_appid", AppInstance.getInstance().getWAppId() + "_" + AppInstance.getInstance().getVersionName()).body(jsonBody).setParams(Params.newBuilder().build()).readTimeout(10, TimeUnit.MINUTES) // 读取超时时间10分钟
                .connectTimeout(5, TimeUnit.MINUTES) // 建立连接超时时间5分钟
                .perform(new Callback<String, String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onResponse(SimpleResponse<String, String> response) {
                        try {
                            // The key is released before the listener runs, so a listener that
                            // reissues the same request from onSucceed is not rejected. The later
                            // removal in onEnd finds nothing and does nothing.
                            HttpApiManager.removeApi(data);
                            // HTTP 401 only posts LogoutEvent; the listener gets no onSucceed or
                            // onFailed for it.
                            if (response.code() == 401) {// 登录过期
                                EventBus.getDefault().post(new LogoutEvent());
                            } else if (response.code() == 200 && EmptyUtils.notEmpty(response.succeed())) {
                                String res = response.succeed();
                                // 日志
                                logResponseContent(null, data, onSuccessBackArgOfKP, res, false);
                                // 成功回调
                                if (onResponseListener != null) {
                                    // Empty string values in the JSON are turned into null before
                                    // the listener sees the text.
                                    onResponseListener.onSucceed(checkResultString(res), onSuccessBackArgOfKP, data);
                                }
                            } else {
                                // 日志
                                logResponseContent(null, data, onSuccessBackArgOfKP, response.failed(), true);
                                // 失败回调
                                if (onResponseListener != null) {
                                    onResponseListener.onFailed(response.failed(), onSuccessBackArgOfKP);
                                }
                            }
                        } catch (Exception ex) {
                            // Exceptions thrown by the listener callbacks are caught and printed
                            // here instead of reaching Kalle.
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onException(Exception e) {
                        // 日志
                        logResponseContent(null, data, onSuccessBackArgOfKP, e.toString(), true);

                        HttpApiManager.removeApi(data);
                        if (onResponseListener != null) {
                            onResponseListener.onFailed(e.toString(), onSuccessBackArgOfKP);
                        }
                    }

                    @Override
                    public void onCancel() {
                        HttpApiManager.removeApi(data);
                        // 日志
                        logResponseContent(null, data, onSuccessBackArgOfKP, "onCancel", true);
                    }

                    @Override
                    public void onEnd() {
                        // removeApi checks membership first, so repeated removals for one request
                        // are harmless.
                        HttpApiManager.removeApi(data);
                        // 结束回调
                        if (onResponseListener != null) {
                            onResponseListener.onFinish(onSuccessBackArgOfKP);
                        }
                    }
                });
    }

    /**
     * 同步POST请求: 请求路径：domain/api/WmsApi   数据参数JsonBody
     *
     * @param data 请求参数
     */
    public static String httpPostSync(HashMap<String, Object> data) {
        // Returns the response text, or null when the request is a duplicate, there is no host, or
        // anything throws. Callers cannot tell these cases apart.
        try {
            // 重复检测
            if (!HttpApiManager.addApi(data)) {
                // Unlike httpPostAsync there is no override; a duplicate always yields null.
                return null;
            }
            // 请求地址
            String urlStr;
            // 获取仓库名
            String localHost = AppInstance.getInstance().getLocalHost();
            if (EmptyUtils.isEmpty(localHost)) {
                LogUtils.showLog("仓库域名为空");
                // The key was already added above, so it must be released here or the same
                // path/method would be blocked for good.
                HttpApiManager.removeApi(data);
                return null;
            }
            urlStr = localHost + "/api/WmsApi";

            // 设置token
            String token = CommonData.getInstance().getToken();

            // 日志
            logRequestContent(null, data, -1);
            BodyRequest request = BodyRequest.newBuilder(urlStr, RequestMethod.POST).addHeader("auth_token", token == null ? "" : token).addHeader("deviceType", "a").addHeader("charset", "UTF-8").addHeader("userId", EmptyUtils.notEmpty(CommonData.getInstance().getUserId()) ? CommonData.getInstance().getUserId() : "0").addHeader("stockId", EmptyUtils.notEmpty(CommonData.getInstance().getStockId()) ? CommonData.getInstance().getStockId() : "0").addHeader("version", AppInstance.getInstance().getVersionDes()).addHeader("w_appid", AppInstance.getInstance().getWAppId() + "_" + AppInstance.getInstance().getVersionName()).body(new JsonBody(mGson.toJson(data))).readTimeout(10, TimeUnit.MINUTES) // 读取超时时间10分钟
                    .connectTimeout(5, TimeUnit.MINUTES) // 建立连接超时时间5分钟
                    .build();
            Call call = new Call(request);
            // This blocks the calling thread until a reply arrives or a timeout fires (up to 5 min
            // to connect and 10 min to read).
            Response response = call.execute();
            try {
                HttpApiManager.removeApi(data);
                // No status code is checked: whatever body the server returns, including an error
                // page, goes through checkResultString and is returned.
                String result = response.body().string();
                // 日志
                logResponseContent(null, data, -1, result, false);
                return checkResultString(result);
            } finally {
                // The response is closed even when reading the body throws. That exception then
                // reaches the outer catch.
                response.close();
            }
        } catch (Exception ex) {
            // Removing again is harmless if the inner block already released the key.
            HttpApiManager.removeApi(data);
            // 日志
            logResponseContent(null, data, -1, ex.toString(), true);
            return null;
        }
    }


    /**
     * Process-wide registry of in-flight WmsApi requests. Every static entry point synchronises on
     * HttpApiManager.class, the same monitor getInstance uses.
     */
    private static class HttpApiManager {

        // 正在请求中的接口路径列表，元素为 path + "/" + method 或 method
        private ArrayList<String> mURLStrList = new ArrayList<>();

        public static HttpApiManager getInstance() {
            synchronized (HttpApiManager.class) {
                if (instance == null) {
                    instance = new HttpApiManager();
                }
                return instance;
            }
        }

        private static HttpApiManager instance;

        /**
         * Example: path "stock" and method "query" give "stock/query", and method alone gives
         * "query". A path without a method, or a null map, gives null, and null is stored and
         * matched like any other key.
         */
        private static synchronized String getURLStr(HashMap<String, Object> data) {
            if (data == null) return null;
            String domain = (String) data.get("path");
            String method = (String) data.get("method");
            if (EmptyUtils.notEmpty(domain) && EmptyUtils.notEmpty(method)) {
                return domain + "/" + method;
            } else if (EmptyUtils.notEmpty(method)) {
                return method;
            }
            return null;
        }

        /**
         * 获取请求参数的param ==> "param"
         */
        private static String getInnerParamStr(HashMap<String, Object> data) {
            // Returns the toString of the nested "param" map, used only for log text. It is null
            // when there is no map or no "param" entry.
            if (data == null || data.get("param") == null) {
                return null;
            } else {
                return ((HashMap<?, ?>) data.get("param")).toString();
            }
        }

        /**
         * Checks and adds under one lock, so two threads cannot both pass. False when the key was
         * already in flight.
         */
        private static synchronized boolean addApi(HashMap<String, Object> data) {
            String urlStr = getURLStr(data);
            // The key ignores the parameters, so the same path/method with different params also
            // counts as a duplicate.
            if (getInstance().mURLStrList.contains(urlStr)) {
                return false;
            }
            return getInstance().mURLStrList.add(urlStr);
        }

        private static synchronized void removeApi(HashMap<String, Object> data) {
            String urlStr = getURLStr(data);
            // Removes a single occurrence. With ignoreDetectRepeat the key is stored only once, so
            // this is enough.
            if (getInstance().mURLStrList.contains(urlStr)) {
                getInstance().mURLStrList.remove(urlStr);
            }
        }
    }

    /**
     * 回调接口
     */
    public interface OnResponseListener {
        /**
         * 结束：服务器错误、网络错误回调
         */
        void onFailed(String errTips, int arg);

        /**
         * 结束：操作成功回调
         */
        void onSucceed(String result, int arg, HashMap<String, Object> data);

        /**
         * 结束回调
         */
        void onFinish(int arg);
    }

    /**
     * Rewrites every ":"" in the raw text to ":null. Example: {"a":"","b":"x"} becomes
     * {"a":null,"b":"x"}. The result must not be null.
     */
    private static String checkResultString(String result) {
        String old = "\":\"\"";
        if (result.contains(old)) {
            String target = "\":null";
            result = result.replace(old, target);
        }
        return result;
    }

    /**
     * Logs the serialised map, then a tag made from the arg plus parameters. With a method name it
     * logs under that name with the whole map; otherwise it logs under the path/method key, which
     * may be null, with only the inner "param" map.
     */
    public static void logRequestContent(String methodName, HashMap<String, Object> param, int onSuccessBackArgOfKP) {
        // 日志
        LogUtils.showLog(mGson.toJson(param), "http-请求参数");
        String logTag = String.valueOf(onSuccessBackArgOfKP);
        String url;
        if (EmptyUtils.notEmpty(methodName)) {
            url = methodName;
            if (param != null && EmptyUtils.notEmpty(param.toString())) {
                logTag = logTag + "==> " + param.toString();
            }
        } else {
            if (EmptyUtils.notEmpty(HttpApiManager.getInnerParamStr(param))) {
                logTag = logTag + "=> " + HttpApiManager.getInnerParamStr(param);
            }
            url = HttpApiManager.getURLStr(param);
        }
        MLog.logi("-MNetRequest-", url, logTag);
    }

    /**
     * Logs the response under the method name when given, else under the path/method key. isError
     * routes the line to MLog.loge instead of logi.
     */
    public static void logResponseContent(String methodName, HashMap<String, Object> param, int onSuccessBackArgOfKP, String response, boolean isError) {
        // 日志
        LogUtils.showLog(response, "http-请求结果");
        String logTag = String.valueOf(onSuccessBackArgOfKP);
        logTag = logTag + "=> " + (response);
        String url;
        if (EmptyUtils.notEmpty(methodName)) {
            url = methodName;
        } else {
            url = HttpApiManager.getURLStr(param);
        }
        if (isError) {
            MLog.loge("-MNetResponse-", url, logTag);
        } else {
            MLog.logi("-MNetResponse-", url, logTag);
        }
    }

}
