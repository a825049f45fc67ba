/*
 * Stores the logged-in user's id, name and token in shared preferences and copies them to and from
 * the CommonData singleton. saveUserToLocal writes CommonData's values to storage, and
 * syncUserInfoFromLocal loads stored values back into CommonData. logout clears local storage,
 * notifies the server, empties CommonData, opens the login screen and resets the analytics
 * account.
 */
package com.sellenex.base_business.utils;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.network.HttpUtils;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_function.LogUtils;
import com.sellenex.base_function.SharedPreferencesHelper;

import java.util.HashMap;

public class LoginUtils {
    private static final String localKey_isLogined = "com.mizar.isLogined";
    private static final String localKey_userId = "com.mizar.user_id";
    private static final String localKey_userName = "com.mizar.user_name";
    private static final String localKey_token = "com.mizar.token";

    public static String getPreToken(Context context) {
        return new SharedPreferencesHelper(context).getValue(localKey_token);
    }

    public static String getPreUserName(Context context) {
        return new SharedPreferencesHelper(context).getValue(localKey_userName);
    }

    /**
     * Copies the stored values into CommonData even when they are missing. It returns true only if
     * both the user id and the token are non-empty; the user name is not checked.
     */
    public static boolean syncUserInfoFromLocal(Context context) {
        SharedPreferencesHelper helper = new SharedPreferencesHelper(context);
        String userId = helper.getValue(localKey_userId);
        String userName = helper.getValue(localKey_userName);
        String token = helper.getValue(localKey_token);
        CommonData.getInstance().setupUserInfo(userId, userName, token);

        boolean validUser = EmptyUtils.notEmpty(userId);
        if (validUser) {
            validUser = EmptyUtils.notEmpty(token);
        }
        return validUser;
    }
    /**
     * Writes whatever CommonData holds at the time of the call, together with a logged-in flag set
     * to true.
     */
    public static void saveUserToLocal(Context context)
    {
        SharedPreferencesHelper helper = new SharedPreferencesHelper(context);
        helper.putBooleanValue(localKey_isLogined, true);
        helper.putValue(localKey_userId, CommonData.getInstance().getUserId());
        helper.putValue(localKey_userName, CommonData.getInstance().getUserName());
        helper.putValue(localKey_token, CommonData.getInstance().getToken());
        LogUtils.showLog("token saved");
    }

    public static void updateStockBy(String stockId, String stockName, String stockParams) {
        CommonData.getInstance().updateStockInfo(stockId, stockName, stockParams);
    }

    /**
     * The logged-in flag is set to false rather than removed, while the three user values are
     * deleted.
     */
    public static void cleanLocalLoginInfo(Context context) {
        SharedPreferencesHelper helper = new SharedPreferencesHelper(context);
        helper.putBooleanValue(localKey_isLogined, false);
        helper.remove(localKey_userId);
        helper.remove(localKey_userName);
        helper.remove(localKey_token);
    }


    public static void logout(Context context) {
        // Order matters here: cleanServiceLoginInfo and sendLogoutRequest read the user id and
        // token from CommonData, so they must run before clearUserInfo empties it.
        cleanLocalLoginInfo(context);
        cleanServiceLoginInfo();
        sendLogoutRequest();

        CommonData.getInstance().clearUserInfo();
        // With both flags the login activity starts a fresh task, and no earlier activities stay
        // on the back stack.
        ARouter.getInstance().build("/Login/LoginActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation();
        // Empty strings clear the user account that analytics attaches to events.
        MANServiceProvider.getService().getMANAnalytics().updateUserAccount("", "");
    }

    /**
     * Sends only when a user id is known. The id goes into a nested "param" map next to the method
     * and path names, and the request is posted asynchronously with no callback.
     */
    private static void cleanServiceLoginInfo() {
        String uid = CommonData.getInstance().getUserId();
        if (EmptyUtils.notEmpty(uid)) {
            HashMap<String, Object> param = new HashMap<>();
            param.put("userId", CommonData.getInstance().getUserId());

            HashMap<String, Object> postParam = new HashMap<>();
            postParam.put("method", "ClearPdaLoginInfo");
            postParam.put("path", "SyBaseInfoWeb");
            postParam.put("param", param);

            HttpUtils.httpPostAsync(postParam, null, 10);
        }
    }

    private static void sendLogoutRequest() {
        if (EmptyUtils.notEmpty(CommonData.getInstance().getToken())) {
            HttpUtils.httpRequest("login.userLoginOut",  null, null, 0);
        }
    }
}
