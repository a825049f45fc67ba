/*
 * Drives the QR scan screen opened from settings and checks how each payload is handled. An auth
 * code is sent to auth.scanAddUserAuth and the screen returns to settings. A PT code points the
 * print socket at the print PC. Any other code is refused with a toast. The second test shows that
 * the K and V parts are found in any order, and that the scanner stays open and reads another code
 * after a refusal or an expired code.
 */
package com.sellenex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sellenex.AppTestCase;
import com.sellenex.base_business.CommonData;
import com.sellenex.home.activity.HomeActivity;
import com.sellenex.home.activity.MineSettingActivity;
import com.sellenex.home.activity.ScanCaptureActivity;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** QR codes scanned from the settings screen, and the rules the scan screen reads them by. */
public class ScanCaptureTest extends AppTestCase {
    @Test
    public void scanGrantsAuthoritiesPairsThePrintPcAndRefusesOtherCodes() {
        // The multi account picks the 上海仓 warehouse. The 人员管理 menu entry is absent here, so its
        // appearance at the end proves that the scanned code changed the menu.
        signIn("multi").tap("上海仓");
        assertNull(phone.find("人员管理"));

        phone.tap("iv_setting").tap("rl_scan").scan("K=SHOWCODEAUTH,V=AUTH1003");
        assertEquals("接收成功", phone.toast());
        assertEquals("AUTH1003", server.last("auth.scanAddUserAuth").param.get("codeId").getAsString());
        assertEquals(MineSettingActivity.class, phone.top().getClass());

        phone.tap("rl_scan").scan("K=PT,V=" + server.printPcAddress());
        assertEquals(MineSettingActivity.class, phone.top().getClass());
        assertEquals("ws://" + server.printPcAddress() + "/printer", CommonData.getInstance().getSocketUrl());
        // The socket connects asynchronously, so the loop settles the phone up to 20 times until
        // the print PC sees a connection, instead of asserting at once.
        for (int i = 0; i < 20 && server.printPc().getConnections().isEmpty(); i++) phone.settle();
        assertEquals("SocketService connected to the print PC", 1, server.printPc().getConnections().size());

        phone.tap("rl_scan").scan("hello");
        assertEquals("无法识别此二维码", phone.toast());
        assertEquals(MineSettingActivity.class, phone.top().getClass());

        // the home menu, synced again, shows what the code granted
        phone.back().tap("tv_syc_update");
        assertEquals(HomeActivity.class, phone.top().getClass());
        assertNotNull(phone.find("人员管理"));
    }

    @Test
    public void partsAreReadInAnyOrderAndScanningResumesAfterARefusal() {
        signIn("single").tap("iv_setting").tap("rl_scan");

        phone.scan("K=FOO,V=1");
        assertEquals("无法识别此二维码", phone.toast());
        assertTrue(phone.top() instanceof ScanCaptureActivity);
        // Idling the main looper for two seconds runs the delayed work left after the refusal, so
        // the next scan is read on the same screen.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        phone.scan("K=SHOWCODEAUTH,V=GONE");
        assertEquals("二维码已失效", phone.toast());
        assertTrue(phone.top() instanceof ScanCaptureActivity);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // The parts are matched by key: an extra X part, with V before K, still yields code
        // AUTH1002.
        phone.scan("X=1,V=AUTH1002,K=SHOWCODEAUTH");
        assertEquals("接收成功", phone.toast());
        assertEquals("AUTH1002", server.last("auth.scanAddUserAuth").param.get("codeId").getAsString());
        assertEquals(MineSettingActivity.class, phone.top().getClass());
    }
}
