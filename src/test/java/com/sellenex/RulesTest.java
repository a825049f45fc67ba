/*
 * Checks two rules with the app running against the test server. Every non-empty pageUrl in the
 * server's menu data must resolve through RouterUntils to a path that ARouter can complete. A
 * request made without a session must end in a LogoutEvent and the request's finish callback, with
 * no success or failure reply. Replies records both the EventBus event and the HttpUtils callbacks
 * in one list, so their order can be asserted.
 */
package com.sellenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.event.LogoutEvent;
import com.sellenex.base_business.network.HttpUtils;
import com.sellenex.caprice.RouterUntils;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

/** The rules the sign-in, home and settings jobs rest on. */
public class RulesTest extends AppTestCase {

    @Test
    public void everyMenuPageOfTheServerOpensARoutedScreen() {
        RouterUntils routes = new RouterUntils();
        // An empty page name has no route, which is why the loop below skips empty pageUrls; a
        // dotted page name becomes a slash path.
        assertNull(routes.getRoutePathFor(""));
        assertEquals("/Approve/ApproveNewUserActivity", routes.getRoutePathFor("Approve.ApproveNewUserActivity"));
        JsonElement menu = JsonParser.parseReader(new InputStreamReader(
                getClass().getClassLoader().getResourceAsStream("server-data/menu.json"), StandardCharsets.UTF_8));
        // menu.json holds a "menu" object whose values, one per stock, are arrays of menu items.
        for (Map.Entry<String, JsonElement> stock : menu.getAsJsonObject().getAsJsonObject("menu").entrySet()) {
            for (JsonElement item : stock.getValue().getAsJsonArray()) {
                String pageUrl = item.getAsJsonObject().get("pageUrl").getAsString();
                // throws NoRouteFoundException for a path no @Route declares
                if (!pageUrl.isEmpty()) LogisticsCenter.completion(ARouter.getInstance().build(routes.getRoutePathFor(pageUrl)));
            }
        }
    }

    public static class Replies implements HttpUtils.OnResponseListener {
        final List<String> got = new ArrayList<>();

        @Subscribe
        public void onLogout(LogoutEvent e) {
            got.add("logout");
        }

        @Override
        public void onFailed(String errTips, int arg) {
            got.add("failed " + arg);
        }

        @Override
        public void onSucceed(String result, int arg, HashMap<String, Object> data) {
            got.add("succeed " + arg);
        }

        @Override
        public void onFinish(int arg) {
            got.add("finish " + arg);
        }
    }

    /** Without a session the router answers -5 and WmsApi 401: the caller gets no reply, only its finish. */
    @Test
    public void anEndedSessionPostsLogoutInsteadOfAReply() {
        Replies r = new Replies();
        EventBus.getDefault().register(r);
        try {
            // AppTestCase cleared the user info, so this call is made with no session.
            HttpUtils.httpRequest("auth.getUserStockList", null, r, 2);
            phone.settle();
            assertEquals("[logout, finish 2]", r.got.toString());

            r.got.clear();
            // Gives the call a stock whose URL is the test server, so the path/method/param post
            // reaches it; with still no session, the same logout-then-finish result is expected,
            // tagged 3.
            CommonData.getInstance().updateStockInfo("1001", "杭州一号仓", server.baseUrl());
            HashMap<String, Object> call = new HashMap<>();
            call.put("path", "SyBaseInfoWeb");
            call.put("method", "GetDateTime");
            call.put("param", new HashMap<String, Object>());
            HttpUtils.httpPostAsync(call, r, 3);
            phone.settle();
            assertEquals("[logout, finish 3]", r.got.toString());
        } finally {
            // Unregistering in finally keeps Replies off the default EventBus for later tests,
            // even when an assertion fails.
            EventBus.getDefault().unregister(r);
        }
    }
}
