/*
 * Holds per-user and system work settings in one lazily created instance and fills them from the
 * server. updateUserWorkAttribute and updateSystemWorkConfig only start asynchronous posts through
 * HttpUtils. Each listener parses its response and writes one field of the shared instance when
 * its answer arrives, in no fixed order. Until then, or when a request fails or returns a non-zero
 * code, the getters return the previous value or Java's default of false or 0. Each request map
 * carries a "method" and a "path", and some also carry a nested "param" map.
 */
package com.sellenex.base_business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.bean.WMSConfigBean;
import com.sellenex.base_business.network.HttpUtils;
import com.sellenex.base_business.network.ResponseBean;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 用户其他属性
 * 作业相关配置等
 */
public class UserWorkAttribute {
    private static UserWorkAttribute instance;

    /**
     * Written by the proficiency request; it stays 0 until a response arrives.
     */
    private int picking_proficiency_type;//熟练度
    private boolean allowJudgeJLJX;//是否允许判断按件拣选
    /**
     * Holds the number parsed from the OneLinePickingNum config value, and 0 until that value
     * arrives.
     */
    private int checkCountForOneChannel;//依据通道验货
    private boolean allowScanOfCamera;//允许扫描相机二维码
    private boolean isJudgeReservedAreaCanPicking;//是否判断保留区可以拣选
    private boolean isJudgeBLHQYJX;//是否判断无日期货区预交箱
    private String is_cutCode;
    private boolean isJudgeHQYJX;//是否所有商品都需要验证无日期商品预交箱
    public boolean isJudgeHQYJX() {
        return isJudgeHQYJX;
    }


    public boolean isJudgeBLHQYJX() {
        return isJudgeBLHQYJX;
    }

    public boolean isJudgeReservedAreaCanPicking() {
        return isJudgeReservedAreaCanPicking;
    }

    public boolean isAllowJudgeJLJX() {
        return allowJudgeJLJX;
    }

    public String getIs_cutCode() {
        // A null value, which is the state before setIs_cutCode is called, is reported as "1".
        return is_cutCode == null ? "1" : is_cutCode;
    }

    public void setIs_cutCode(String is_cutCode) {
        this.is_cutCode = is_cutCode;
    }

    public int getPicking_proficiency_type() {
        return picking_proficiency_type;
    }

    public int getCheckCountForOneChannel() {
        return checkCountForOneChannel;
    }

    public boolean isAllowScanOfCamera() {
        return allowScanOfCamera;
    }

    /**
     * 获取实例
     */
    public static UserWorkAttribute getInstance() {
        // Uses the same lazy, class-locked creation as the other settings holders in this package.
        synchronized (UserWorkAttribute.class) {
            if (instance == null) {
                instance = new UserWorkAttribute();
            }
        }
        return instance;
    }


    /**
     * 更新配置
     */
    public static void updateUserWorkAttribute() {
        //熟练度
        sendGetUserPickingProficencyRequest();
    }

    /**
     * 更新系统配置
     */
    public static void updateSystemWorkConfig() {
        // The five posts start back to back without waiting, so code that reads the fields right
        // after this call may still see the old values.
        sendIsJudgeJLJXRequest();
        sendQueryCheckCountForOneChannelRequest();
        sendIsJudgeReservedAreaCanPickingRequest();
        sendIsJudgeBLHQYJXRequest();
        sendIsJudgeHQYJXRequest();
    }

    /**
     * 获取用户熟练度
     */
    private static void sendGetUserPickingProficencyRequest() {
        // The params capture the user id at call time, so this should run after
        // CommonData.setupUserInfo; before login the id is null.
        final HashMap<String, Object> params = getUserPickingProficencyParams();
        // The last argument, 10, is the request code the callbacks receive. onFailed and onFinish
        // do nothing, so a failed call keeps the old value.
        HttpUtils.httpPostAsync(params, new HttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(String json, int requestCode, HashMap<String, Object> params) {
                // Any parse error, such as a non-JSON body, is caught and printed, and the field
                // stays as it was.
                try {
                    JSONObject object = new JSONObject(json);
                    int code = object.optInt("code");
                    // opt returns null only when "data" is absent, so a missing key leaves the
                    // field untouched. A JSON null passes the check, and optInt turns it into 0.
                    if (code == 0 && object.opt("data") != null) {
                        int data = object.optInt("data");
                        getInstance().picking_proficiency_type = data;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String messsage, int requestCode) {

            }

            @Override
            public void onFinish(int requestCode) {

            }
        }, 10);
    }

    /**
     * 判断是否允许按件拣选
     */
    private static void sendIsJudgeJLJXRequest() {
        final HashMap<String, Object> params = getIsJudgeJLJXParams();
        HttpUtils.httpPostAsync(params, new HttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(String json, int requestCode, HashMap<String, Object> params) {
                try {
                    JSONObject object = new JSONObject(json);
                    int code = object.optInt("code");
                    if (code == 0 && object.opt("data") != null) {
                        // optBoolean reads true from a JSON true or the string "true" in any case;
                        // anything else, including 1, gives false.
                        boolean data = object.optBoolean("data");
                        getInstance().allowJudgeJLJX = data;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String messsage, int requestCode) {

            }

            @Override
            public void onFinish(int requestCode) {

            }
        }, 11);
    }

    /**
     * 获取依据通道验货配置
     */
    private static void sendQueryCheckCountForOneChannelRequest() {
        final HashMap<String, Object> params = getQueryCheckCountForOneChannelParams();
        HttpUtils.httpPostAsync(params, new HttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(String json, int requestCode, HashMap<String, Object> params) {
                try {
                    Gson gson = new Gson();
                    // The TypeToken keeps the generic argument, so Gson builds a ResponseBean
                    // holding a WMSConfigBean rather than a raw map.
                    ResponseBean<WMSConfigBean> model = gson.fromJson(json, new TypeToken<ResponseBean<WMSConfigBean>>() {
                    }.getType());
                    // An empty response makes fromJson return null, and the call on model then
                    // throws into the catch below.
                    if (model.getCode() == 0 && model.getData() != null) {
                        // A config value of "3" gives 3. A non-numeric or null value throws
                        // NumberFormatException, which is caught, so the previous count stays.
                        int checkCount = Integer.valueOf(model.getData().getCONFIG_VALUE());
                        getInstance().checkCountForOneChannel = checkCount;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String messsage, int requestCode) {

            }

            @Override
            public void onFinish(int requestCode) {

            }
        }, 12);
    }

    /**
     * 获取是否判断保留区可以拣选
     */
    private static void sendIsJudgeReservedAreaCanPickingRequest() {
        // This request sends no user id, so unlike the proficiency request it does not depend on
        // CommonData.
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "isJudgeReservedAreaCanPicking");
        params.put("path", "SyBaseInfoWeb");
        HttpUtils.httpPostAsync(params, new HttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(String json, int requestCode, HashMap<String, Object> params) {
                try {
                    JSONObject object = new JSONObject(json);
                    int code = object.optInt("code");
                    // Uses the same gate as the other boolean settings: a missing "data" key or a
                    // non-zero code keeps the current value.
                    if (code == 0 && object.opt("data") != null) {
                        boolean data = object.optBoolean("data");
                        getInstance().isJudgeReservedAreaCanPicking = data;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String messsage, int requestCode) {

            }

            @Override
            public void onFinish(int requestCode) {

            }
        }, 13);
    }

    /**
     * 获取是否判断无日期货区预交箱
     */
    private static void sendIsJudgeBLHQYJXRequest() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "isJudgeBLHQYJX");
        params.put("path", "SyBaseInfoWeb");
        HttpUtils.httpPostAsync(params, new HttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(String json, int requestCode, HashMap<String, Object> params) {
                try {
                    JSONObject object = new JSONObject(json);
                    int code = object.optInt("code");
                    if (code == 0 && object.opt("data") != null) {
                        boolean data = object.optBoolean("data");
                        getInstance().isJudgeBLHQYJX = data;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String messsage, int requestCode) {

            }

            @Override
            public void onFinish(int requestCode) {

            }
        }, 14);
    }
    /**
     * 获取是否所有商品都需要验证无日期商品预交箱
     */
    private static void sendIsJudgeHQYJXRequest() {
        // Follows the same flow as sendIsJudgeBLHQYJXRequest but writes isJudgeHQYJX.
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "isJudgeHQYJX");
        params.put("path", "SyBaseInfoWeb");
        HttpUtils.httpPostAsync(params, new HttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(String json, int requestCode, HashMap<String, Object> params) {
                try {
                    JSONObject object = new JSONObject(json);
                    int code = object.optInt("code");
                    if (code == 0 && object.opt("data") != null) {
                        boolean data = object.optBoolean("data");
                        getInstance().isJudgeHQYJX = data;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String messsage, int requestCode) {

            }

            @Override
            public void onFinish(int requestCode) {

            }
        }, 14);
    }

    //region 请求参数模型

    private static HashMap<String, Object> getUserPickingProficencyParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "GetUserPickingProficency");
        params.put("path", "SyBaseInfoWeb");
        HashMap<String, Object> param = new HashMap<>();
        param.put("userid", CommonData.getInstance().getUserId());
        params.put("param", param);
        return params;
    }

    /**
     * There is no nested param map; the method name alone selects the setting.
     */
    private static HashMap<String, Object> getIsJudgeJLJXParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "isJudgeJLJX");
        params.put("path", "SyBaseInfoWeb");
        return params;
    }

    private static HashMap<String, Object> getQueryCheckCountForOneChannelParams() {
        HashMap<String, Object> params = new HashMap<>();
        // Asks SePackageWeb for the config entry keyed OneLinePickingNum; its CONFIG_VALUE becomes
        // checkCountForOneChannel.
        params.put("method", "Query1");
        params.put("path", "SePackageWeb");
        HashMap<String, Object> param = new HashMap<>();
        param.put("configKey", "OneLinePickingNum");
        params.put("param", param);
        return params;
    }

    //endregion


}
