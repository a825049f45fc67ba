package com.sellenex.host;

import android.app.Application;
import android.content.pm.PackageManager;
import android.net.Uri;
import com.clj.fastble.SimulatedRing;
import com.sellenex.stub.server.StubServer;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Stands in for the handheld a person holds: starts the server stand-in and the app from its manifest, then reads
 * commands from standard input, one a line, and prints the screen after each. Runs only when named with -Dtest
 * and -Dconsole (see README's start command):
 * screen | tap ID|TEXT | type ID TEXT | scan CODE | ring CODE | item RECYCLER-ID N | back | shot FILE.png | quit
 * (ring: the BLE ring scans a code; "$$<id>", the pairing barcode on the screen, teaches it the id)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeviceConsole {
    @Test
    public void run() throws Exception {
        if (System.getProperty("console") == null) return;
        // the server stand-in listens where the app's manifest points it
        Application app = RuntimeEnvironment.getApplication();
        String host = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("SERVICE_HOST");
        StubServer server = new StubServer();
        System.out.println("server stand-in: " + server.start(Uri.parse(host).getPort()) + ", print PC: " + server.printPcAddress());
        Phone phone = new Phone().start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        System.out.print(phone.screen());
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            String[] w = line.trim().split(" ", 3);
            try {
                switch (w[0]) {
                    case "tap": phone.tap(line.trim().substring(4)); break;
                    case "type": phone.type(w[1], w.length > 2 ? w[2] : ""); break;
                    case "scan": phone.scan(line.trim().substring(5)); break;
                    case "item": phone.item(w[1], Integer.parseInt(w[2])); break;
                    case "ring": ring(line.trim().substring(5)); phone.settle(); break;
                    case "back": phone.back(); break;
                    case "shot": phone.shot(new File(w[1])); break;
                    case "screen": case "": phone.settle(); break;
                    default: System.out.println("commands: screen, tap, type, scan, ring, item, back, shot, quit");
                }
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            String toast = phone.toast();
            if (toast != null) System.out.println("toast: " + toast);
            System.out.print(phone.screen());
        }
    }

    private static void ring(String code) {
        if (code.startsWith("$$")) SimulatedRing.getInstance().learn(code);
        else SimulatedRing.getInstance().press(code);
    }
}
