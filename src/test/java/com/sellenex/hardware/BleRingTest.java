/*
 * Tests pairing the BLE ring from the hardware settings screen against SimulatedRing, and how its
 * scanned codes reach the app. The ring learns the code shown on screen, and the test checks the
 * bytes the app writes back, the toast and the button labels. ScanScreen is registered on EventBus
 * before each test and unregistered after, and collects each delivered BleScanCodeEvent. The
 * second test checks that a code split over several frames arrives as one event, with every frame
 * acknowledged.
 */
package com.sellenex.hardware;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;
import com.clj.fastble.SimulatedRing;
import com.sellenex.AppTestCase;
import com.sellenex.base_business.event.BleScanCodeEvent;
import com.sellenex.hardware.activity.HardwareEnterActivity;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** Connecting the BLE ring from settings, and the frames its codes arrive in. */
public class BleRingTest extends AppTestCase {
    /**
     * getInstance returns a shared ring that outlives each test, so its write log is cleared in
     * resetRing.
     */
    private final SimulatedRing ring = SimulatedRing.getInstance();
    /**
     * Filled only when the main looper runs, so asserts on it follow phone.settle.
     */
    private final List<String> codes = new ArrayList<>();

    /** Stands for the scan screen in front: no in-build screen is a BaseScanCodeActivity. */
    public class ScanScreen {
        /**
         * ThreadMode.MAIN delivers on the main looper, which Robolectric runs only when idled.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onBleScanCodeEvent(BleScanCodeEvent event) {
            codes.add(event.getCode());
        }
    }

    private final ScanScreen scanScreen = new ScanScreen();

    @Before
    public void resetRing() throws Exception {
        // BleRingAgent's static instance is cleared so each test builds a fresh agent instead of
        // inheriting an earlier test's connection.
        Field agent = BleRingAgent.class.getDeclaredField("instance");
        agent.setAccessible(true);
        agent.set(null, null);
        ring.getWritten().clear();
        // Paired with the @After unregister, so a subscriber from an earlier test can't keep
        // collecting codes.
        EventBus.getDefault().register(scanScreen);
    }

    @After
    public void dropScanScreen() {
        EventBus.getDefault().unregister(scanScreen);
    }

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    private void connect() {
        signIn("single").tap("iv_setting").tap("rl_connect_hardware").tap("btn_ring_connect_state");
        // The ring learns the code by receiving "$$" followed by the code the screen shows.
        ring.learn("$$" + text("idBlueTopBarCodeTv"));
        phone.settle();
    }

    @Test
    public void ringLearnsTheShownCodeConnectsAndSendsCodesToTheScreenInFront() {
        signIn("single").tap("iv_setting").tap("rl_connect_hardware");
        assertEquals("连接", text("btn_ring_connect_state"));
        phone.tap("btn_ring_connect_state");
        String code = text("idBlueTopBarCodeTv");
        assertEquals(8, code.length());

        ring.learn("$$" + code);
        // Idling runs only work that is ready now, so just the reset write is seen before the
        // delayed handshake.
        ShadowLooper.idleMainLooper();
        assertNotNull(phone.find("正在连接..."));
        // the ring is reset first; the handshake follows 100 ms later
        assertEquals(1, ring.getWritten().size());
        // The reset is five zero bytes.
        assertArrayEquals(new byte[5], ring.getWritten().get(0));

        phone.settle();
        assertEquals("蓝牙指环，连接成功", phone.toast());
        // The handshake follows as the bytes 1, 1 once settle has run the delayed work.
        assertArrayEquals(new byte[] {1, 1}, ring.getWritten().get(1));
        assertEquals(HardwareEnterActivity.class, phone.top().getClass());
        assertEquals("BarcodeScanner", text("ring_name"));
        assertEquals("断开", text("btn_ring_connect_state"));

        ring.press("6901234567892");
        phone.settle();
        assertEquals(Collections.singletonList("6901234567892"), codes);
    }

    @Test
    public void framesAreJoinedAndEachIsAcknowledgedWithItsHeader() {
        connect();
        // Clears the connect-time writes so only acknowledgements are counted.
        ring.getWritten().clear();

        String code = "LPN-2024052000001-SHOP-S01-BOX-00001-END";  // 40 bytes: 4 frames of 13
        ring.press(code);
        phone.settle();
        assertEquals(Collections.singletonList(code), codes);
        for (int i = 1; i <= 4; i++) {
            // Each acknowledgement is 1, 1, the frame total, then the frame's index counting from
            // 1.
            assertArrayEquals(new byte[] {1, 1, 4, (byte) i}, ring.getWritten().get(i - 1));
        }

        ring.getWritten().clear();
        // 130 bytes split into 10 frames of 13, so both the total and the last index reach 10.
        ring.press(code + code + code + "0123456789");  // 130 bytes: 10 frames, header bytes >= 10
        phone.settle();
        assertEquals(10, ring.getWritten().size());
        for (int i = 1; i <= 10; i++) {
            assertArrayEquals(new byte[] {1, 1, 10, (byte) i}, ring.getWritten().get(i - 1));
        }
    }
}
