package com.sellenex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sellenex.base_business.CommonData;
import com.sellenex.host.Phone;
import com.sellenex.stub.server.StubServer;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app from its manifest against the server stand-in (one per JVM, reset for each test) and resets the
 * static state Robolectric keeps across tests in one sandbox.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected StubServer server;
    protected Phone phone;

    @Before
    public void startApp() throws Exception {
        server = StubServer.get();
        server.reset();
        // HttpUtils copies the service host once per sandbox: point it at this JVM's stand-in
        Field host = Class.forName("com.sellenex.base_business.network.HttpUtils").getDeclaredField("serviceHost");
        host.setAccessible(true);
        host.set(null, server.baseUrl());
        CommonData.getInstance().clearUserInfo();
        CommonData.getInstance().setSocketUrl(null);
        phone = new Phone().start();
    }

    @After
    public void closeApp() {
        phone.close();
        // ARouter keeps the first test's Application otherwise (destroy works in debug mode)
        ARouter.getInstance().destroy();
    }

    /** Signs in with a seeded account and any password, answering the first sign-in's trust question. */
    protected Phone signIn(String account) {
        phone.type("et_user_id", account).type("et_password", "abc123").tap("b_login");
        if (phone.find("信任") != null) phone.tap("信任");
        return phone;
    }
}
