/*
 * Generates a grant QR code for a chosen role and reads it back from the screen's bitmap. The test
 * plays a second phone that signs in and redeems the code over HTTP, then checks that the screen's
 * scan count rises. Advancing the main looper past 30 seconds covers the code, and tapping it must
 * produce a different code.
 */
package com.sellenex.user_authority_manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sellenex.AppTestCase;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** Roles and authorities granted by a QR code that another user scans; the screen counts the scans. */
public class GrantByQrCodeTest extends AppTestCase {
    /** What a camera reads from the code on the screen. */
    private String readCode() throws Exception {
        // The bitmap's ARGB pixels feed ZXing's luminance source, and decoding throws if no QR
        // code is found.
        Bitmap b = ((BitmapDrawable) ((ImageView) phone.find("iv_qr_code")).getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    /** A router call from another user's phone (the scan screen's auth.scanAddUserAuth, as ScanCaptureTest runs it). */
    private JsonObject otherPhone(String key, String token, String data) throws Exception {
        // The method name goes in the query string, and the token is added as the `auth_token`
        // header only when one is given.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/router/api?method=" + key).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        if (token != null) c.setRequestProperty("auth_token", token);
        try (OutputStream out = c.getOutputStream()) {
            // The payload is wrapped as `{"data": ...}`, so `data` must already be JSON text.
            out.write(("{\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // The body is read byte by byte until `read` returns -1.
        try (InputStream in = c.getInputStream()) {
            for (int n; (n = in.read()) >= 0; ) body.write(n);
        }
        return JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
    }

    private String count() {
        return ((TextView) phone.find("tv_scan_number")).getText().toString();
    }

    @Test
    public void showsAGrantCodeThatASecondUserScansAndCountsHim() throws Exception {
        signIn("single").tap("人员管理").tap("用户管理").tap("扫码分配权限");
        assertFalse(phone.find("生成二维码").isEnabled());
        phone.tap("tv_role").tap("设备员").tap("确定").tap("生成二维码");
        // The chosen role goes to the code request as the array ["R2"].
        assertEquals("[\"R2\"]", server.last("auth.showCodeAuth").param.get("assignAuth").toString());
        String code = readCode();
        assertTrue(code, code.startsWith("K=SHOWCODEAUTH,V="));
        phone.tap("查看扫码人数");
        assertEquals("0", count());

        String token = otherPhone("login.userAccount", null, "{\"userAccount\":\"multi\",\"password\":\"x\"}").getAsJsonObject("data").get("token").getAsString();
        // The code id is the text after "V=" (+2 skips those two characters).
        JsonObject scan = otherPhone("auth.scanAddUserAuth", token, "{\"codeId\":\"" + code.substring(code.indexOf("V=") + 2) + "\"}");
        // Code 0 in the reply marks an accepted scan.
        assertEquals(0, scan.get("code").getAsInt());
        phone.tap("刷新人数");
        assertEquals("1", count());

        // after 30 s the code is covered; a tap on it brings a new one
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, phone.find("rl_background").getVisibility());
        assertFalse(phone.find("刷新人数").isEnabled());
        phone.tap("rl_background");
        // Tapping the cover brings a different code and enables refreshing again.
        assertFalse(code.equals(readCode()));
        assertTrue(phone.find("刷新人数").isEnabled());
    }
}
