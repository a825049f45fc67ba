/*
 * Exercises the settings screen against the test server. It covers the header texts and the
 * warehouse switch, the trust-device switch and how it goes back on a failing server, the
 * user-name tap that loads picking settings, the protocol and feedback rows, and log-out. The last
 * two tests reset the server so that every session ends. They check that both a sync call and a
 * WMS API call send the phone back to sign-in with the token cleared.
 */
package com.sellenex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;
import android.widget.TextView;
import com.sellenex.AppTestCase;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.WebViewActivity;
import com.sellenex.base_business.network.HttpUtils;
import com.sellenex.base_business.choose_stock.ChooseStockActivity;
import com.sellenex.home.activity.HomeActivity;
import com.sellenex.home.activity.MineSettingActivity;
import com.sellenex.login.activity.LoginActivity;
import com.sun.net.httpserver.HttpServer;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;

public class SettingsTest extends AppTestCase {

    /**
     * phone.find gives null for an absent view, so a wrong id fails here with a
     * NullPointerException rather than an assertion message.
     */
    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /**
     * Counts every recorded request with this key, so a test can compare a count before and after
     * a tap instead of relying only on the last request.
     */
    private long count(String key) {
        return server.received().stream().filter(r -> r.key.equals(key)).count();
    }

    @Test
    public void showsUserWarehouseVersionAndSwitchesWarehouse() {
        // Picks row 0 in the warehouse chooser, so the header shows that warehouse before the
        // switch below.
        signIn("multi").item("rv_list", 0).tap("iv_setting");
        assertEquals(MineSettingActivity.class, phone.top().getClass());
        assertEquals("你好，李四", text("tv_userName"));
        assertEquals("杭州一号仓", text("tv_stock_name"));
        assertEquals("版本: 1.0.0(1)", text("tv_app_version"));

        phone.tap("tv_switch_stock");
        assertEquals(ChooseStockActivity.class, phone.top().getClass());
        // Choosing row 1 fetches the authorities again for that warehouse, checked by stockId
        // 1002, and returns to the home screen.
        phone.item("rv_list", 1);
        assertEquals(HomeActivity.class, phone.top().getClass());
        assertEquals("杭州二号仓", text("tv_header_sub_text"));
        assertEquals("1002", server.last("auth.getUserAllAuth").param.get("stockId").getAsString());
    }

    @Test
    public void trustSwitchWorkSettingsProtocolAndFeedback() {
        signIn("single").tap("iv_setting");
        Switch trust = (Switch) phone.find("sw_switch");
        assertFalse(trust.isChecked());
        // The tap sends trustDevice 1. The switch and CommonData are then both expected to show
        // the trusted state.
        phone.tap("sw_switch");
        assertEquals(1, server.last("login.userTrustDevice").param.get("trustDevice").getAsInt());
        assertTrue(trust.isChecked());
        assertEquals(1, CommonData.getInstance().getTrustDevice());

        // Counted before the tap, so before + 1 proves the tap itself sent exactly one such
        // request, whatever earlier screens sent.
        long before = count("SyBaseInfoWeb/GetUserPickingProficency");
        phone.tap("tv_userName");
        assertEquals(before + 1, count("SyBaseInfoWeb/GetUserPickingProficency"));
        assertEquals("10001", server.last("SyBaseInfoWeb/GetUserPickingProficency").param.get("userid").getAsString());
        // The same tap also queries config key OneLinePickingNum and calls isJudgeHQYJX.
        assertEquals("OneLinePickingNum", server.last("SePackageWeb/Query1").param.get("configKey").getAsString());
        assertNotNull(server.last("SyBaseInfoWeb/isJudgeHQYJX"));

        phone.tap("rl_private_protocol");
        assertEquals(WebViewActivity.class, phone.top().getClass());
        phone.back().tap("rl_feedback");
        assertEquals(MineSettingActivity.class, phone.top().getClass());
    }

    @Test
    public void trustSwitchGoesBackOnceWhenTheServerFails() throws Exception {
        signIn("single").tap("iv_setting");
        // A local HTTP server on a free port (port 0) answers every path with status 500 and no
        // body (length -1), counting each call.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AtomicInteger calls = new AtomicInteger();
        failing.createContext("/", ex -> {
            calls.incrementAndGet();
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        failing.start();
        // serviceHost is a static field of HttpUtils, so it is set through reflection with a null
        // target. This points later requests at the failing server, which finally stops even if an
        // assertion fails.
        Field host = HttpUtils.class.getDeclaredField("serviceHost");
        host.setAccessible(true);
        host.set(null, "http://127.0.0.1:" + failing.getAddress().getPort());
        try {
            phone.tap("sw_switch");
            // Exactly one call means the failure is not retried. The switch and trustDevice both
            // end back at the untrusted state (0).
            assertEquals(1, calls.get());
            assertFalse(((Switch) phone.find("sw_switch")).isChecked());
            assertEquals(0, CommonData.getInstance().getTrustDevice());
        } finally {
            failing.stop(0);
        }
    }

    @Test
    public void logOutEndsTheSessionAndReturnsToSignIn() {
        signIn("single").tap("iv_setting").tap("rl_logout");
        assertNotNull(phone.find("退出可切换用户，是否确定退出？"));
        phone.tap("确定");
        assertEquals(LoginActivity.class, phone.top().getClass());
        assertEquals("10001", server.last("SyBaseInfoWeb/ClearPdaLoginInfo").param.get("userId").getAsString());
        assertNotNull(server.last("login.userLoginOut"));
        assertNull(CommonData.getInstance().getToken());
    }

    @Test
    public void routerCodeMinus5EndsTheSession() {
        signIn("single");
        server.reset(); // the server ends every session
        // The sync tap asks for auth.getUserStockList. Its ended-session answer clears the token
        // and returns to LoginActivity.
        phone.tap("tv_syc_update");
        assertNotNull(server.last("auth.getUserStockList"));
        assertEquals(LoginActivity.class, phone.top().getClass());
        assertNull(CommonData.getInstance().getToken());
    }

    @Test
    public void wmsApi401EndsTheSession() {
        signIn("single").tap("iv_setting");
        server.reset();
        // The user-name tap calls GetUserPickingProficency. With the session gone, that WMS call
        // also ends the session and clears the token.
        phone.tap("tv_userName");
        assertNotNull(server.last("SyBaseInfoWeb/GetUserPickingProficency"));
        assertEquals(LoginActivity.class, phone.top().getClass());
        assertNull(CommonData.getInstance().getToken());
    }
}
