/*
 * Pairs the phone with a print PC by scanning a code built from the test server's print address,
 * then prints packages from the list that opens. Each print sends one JSON request to the print
 * PC, and the test parses the messages that PC received. requestId counts up from 0, and each
 * printed row leaves the list.
 */
package com.sellenex.print_delivery_order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sellenex.AppTestCase;
import com.sellenex.print_delivery_order.activity.PrintDeliveryOrderChooseOrderListActivity;
import org.junit.Test;

/** Pairing with the print PC from the home menu entry and printing two packages. */
public class PrintDeliveryOrderTest extends AppTestCase {
    private int rows() {
        return ((RecyclerView) phone.find("recycler_view")).getAdapter().getItemCount();
    }

    /** Taps a row and waits for the print PC's answer (the screen waits 1 s for the socket first). */
    private String print(int row) {
        // Tapping the row starts the print.
        phone.item("recycler_view", row);
        String toast = phone.toast();
        // Polls for a toast up to 20 times, calling settle between tries, and returns null if none
        // appears.
        for (int i = 0; i < 20 && toast == null; i++, toast = phone.toast()) phone.settle();
        return toast;
    }

    private JsonObject sent(int n) {
        // Parses the n-th raw message the print PC received, in arrival order.
        return JsonParser.parseString(server.printPc().received().get(n)).getAsJsonObject();
    }

    @Test
    public void pairsByScanningThePcCodeAndPrintsTwoPackages() {
        signIn("single").tap("出库").tap("打印出库单");
        assertEquals("连接打印服务电脑", ((TextView) phone.find("title_text")).getText().toString());
        // The pairing code is K=PT,V= followed by the address.
        phone.tap("扫码连接").scan("K=PT,V=" + server.printPcAddress());

        assertEquals(PrintDeliveryOrderChooseOrderListActivity.class, phone.top().getClass());
        assertNotNull(server.last("SwPickingNewAndroidWeb/GetToBPackageList"));
        // Three packages are listed before printing.
        assertEquals(3, rows());
        assertNotNull(phone.find("店铺：优品旗舰店"));

        assertEquals("打印成功", print(0));
        assertEquals(1, server.printPc().received().size());
        assertEquals("Print", sent(0).get("method").getAsString());
        assertEquals("0", sent(0).get("requestId").getAsString());
        assertEquals("50001", sent(0).getAsJsonObject("data").get("PackageUkid").getAsString());
        assertEquals("10001", sent(0).getAsJsonObject("data").get("UserId").getAsString());
        assertEquals(2, rows());
        // The printed first row's shop text is gone from the list.
        assertNull(phone.find("店铺：优品旗舰店"));

        assertEquals("打印成功", print(0));
        assertEquals(2, server.printPc().received().size());
        // The second request's id is 1, one more than the first.
        assertEquals("1", sent(1).get("requestId").getAsString());
        assertEquals("50002", sent(1).getAsJsonObject("data").get("PackageUkid").getAsString());
        assertEquals(1, rows());
        assertNotNull(phone.find("店铺：鲜享生活馆"));
    }
}
