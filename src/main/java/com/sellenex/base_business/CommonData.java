/*
 * Keeps session state in one lazily created instance: the login flag, user id, name and token, the
 * current stock and its host, the socket address and the device trust state. setupUserInfo and
 * updateStockInfo derive the login and stock flags from their inputs. They also pass data on to
 * AppInstance, AliHaAdapter and the log, and clearUserInfo resets them. isJudgeZYC is the only
 * member here that queries the server.
 */
package com.sellenex.base_business;

import android.annotation.SuppressLint;

import com.alibaba.ha.adapter.AliHaAdapter;
import com.sellenex.base_business.network.HttpUtils;
import com.sellenex.base_business.utils.MLog;
import com.sellenex.base_function.EmptyUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 统一的数据 不区分app
 * 同时也适合用户数据的存储
 */
public class CommonData {
    private static CommonData instance;// 单例

    private boolean isLogined;//登录状态
    private String userId;
    private String userName;
    private String token;

    private String stockId;
    private String stockName;
    private boolean exsitStock;

    private String socketUrl;//websocket地址

    private int trustDevice;//设备信任状态

    public int getTrustDevice() {
        return trustDevice;
    }

    public void setTrustDevice(int trustDevice) {
        this.trustDevice = trustDevice;
    }

    /**
     * 获取实例
     */
    public static CommonData getInstance() {
        synchronized (CommonData.class) {
            if (instance == null) {
                instance = new CommonData();
            }
        }
        return instance;
    }

    public boolean isExsitStock() {
        return exsitStock;
    }

    public String getStockName() {
        return stockName;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getStockId() {
        return stockId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isLogined() {
        return isLogined;
    }

    /**
     * 用户昵称描述
     * 姓名(工号) 或工号
     */
    @SuppressLint("DefaultLocale")
    public String getUserNickDes() {
        // For example, userName "Admin" with userId "1001" gives "Admin(1001)". An empty name
        // gives just "1001", and a null id is returned as null.
        if (EmptyUtils.isEmpty(userName)) {
            return userId;
        } else {
            return String.format("%s(%s)", userName, userId);
        }
    }

    /**
     * 请求登录后 更新用户相关信息
     */
    @SuppressLint("DefaultLocale")
    public void setupUserInfo(String userId, String userName, String token) {
        // The user counts as logged in only when both id and token are non-empty. The values are
        // stored either way, so the getters can return partial data while the flag is false.
        if (EmptyUtils.notEmpty(userId) && EmptyUtils.notEmpty(token)) {
            isLogined = true;
        } else {
            isLogined = false;
        }
        this.userId = userId;
        this.userName = userName;
        this.token = token;
        // This runs after the fields are assigned because getUserNickDes reads them.
        AliHaAdapter.getInstance().updateUserNick(getUserNickDes());
        MLog.logi("-MBase-", "App", AppInstance.getInstance().getWAppId() + " + " + AppInstance.getInstance().getVersionDes() + " + " + AppInstance.getInstance().getEnvironment());
        MLog.logi("-MBase-", "User", String.format("%s(%s)", userName, userId));
    }

    /**
     * 更新当前库
     */
    @SuppressLint("DefaultLocale")
    public void updateStockInfo(String stockId, String stockName, String url) {
        // A stock counts as present only when both its id and url are non-empty. The url still
        // becomes AppInstance's local host even when it is empty.
        if (EmptyUtils.notEmpty(stockId) && EmptyUtils.notEmpty(url)) {
            exsitStock = true;
        } else {
            exsitStock = false;
        }
        this.stockId = stockId;
        this.stockName = stockName;
        AppInstance.getInstance().setupLocalHost(url);
        MLog.logi("-MBase-", "Stock", "url:" + url + "  " + String.format("%s(%s)", stockName, stockId));
    }

    /**
     * 清空用户相关信息
     */
    public void clearUserInfo() {
        // Resets the user and stock data and the local host; socketUrl and trustDevice keep their
        // values.
        isLogined = false;
        userId = null;
        userName = null;
        token = null;
        stockId = null;
        stockName = null;
        exsitStock = false;
        AppInstance.getInstance().setupLocalHost(null);
    }


    /**
     * 是否阻止责优码
     */
    public boolean isJudgeZYC() {
        // The result stays false unless the server answers with code "0". A non-"0" code or a body
        // that fails to parse also yields false. The answer comes from the string returned by
        // HttpUtils.httpPostSync, not through a listener.
        boolean flag = false;
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "isJudgeZYC");
        params.put("path", "SyBaseInfoWeb");
        String json = HttpUtils.httpPostSync(params);
        try {
            JSONObject object = new JSONObject(json);
            String code = object.optString("code");
            object.optString("msg");
            if ("0".equals(code)) {
                flag = object.optBoolean("data");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public String getSocketUrl() {
        return socketUrl;
    }

    public void setSocketUrl(String socketUrl) {
        this.socketUrl = socketUrl;
    }
}
