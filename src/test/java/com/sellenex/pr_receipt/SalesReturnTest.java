/*
 * Covers two screens: 销退签收, where returns are signed per carrier and owner by scanning waybills,
 * and 销退拍照, where a signed return of a chosen type is looked up and photographed. Each signing
 * goes to the server with the carrier and owner keys. A missing selection shows a toast, a wrong
 * waybill shows a dialog, and the results are read from the server's sales_returns and
 * return_photos tables.
 */
package com.sellenex.pr_receipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.sellenex.AppTestCase;
import com.sellenex.abnormal_return.StandInTables;
import com.sellenex.base_view.textView.SingleRowTextView;
import com.sellenex.pr_receipt.activity.FrmSeOrderReturnActivity;
import java.util.List;
import org.junit.Test;

/** Signing for sales returns per carrier, and photographing one. */
public class SalesReturnTest extends AppTestCase {
    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    private String core(String id) {
        return ((SingleRowTextView) phone.find(id)).getCoreText();
    }

    /** Opens 销退签收, picks the carrier and the owner 优品货主. */
    private void openSigning(String carrier) {
        signIn("single").tap("入库").tap("销退签收").tap(carrier);
        // The owner must be chosen through ll_item before any waybill scan is accepted.
        phone.tap("ll_item").tap("优品货主");
    }

    @Test
    public void signsThreeReturnsOfOneCarrier() {
        signIn("single").tap("入库").tap("销退签收").tap("顺丰速运");
        assertEquals(FrmSeOrderReturnActivity.class, phone.top().getClass());
        assertEquals("顺丰速运", core("text_tra"));
        phone.scan("SF0001");
        // Without an owner the scan is rejected with a toast and nothing is signed.
        assertEquals("请先选择货主！", phone.toast());

        phone.tap("ll_item").tap("优品货主");
        phone.scan("SF0001").scan("SF0002").scan("SF0003");
        JsonObject sign = server.last("PrReceiptPackingWeb/AddSeOrderReturnSign").param;
        // The carrier and owner chosen above go out as traid T01 and ownerid B01.
        assertEquals("T01", sign.get("traid").getAsString());
        assertEquals("B01", sign.get("ownerid").getAsString());
        assertEquals(4, ((RecyclerView) phone.find("recycle_view")).getAdapter().getItemCount()); // header + 3
        assertNotNull(phone.find("加急"));
        assertNotNull(phone.find("拒签"));
        assertNotNull(phone.find("签收"));
        int signed = 0;
        // Counts every row of the table that has SIGN_UKID, including rows signed before this
        // test.
        for (JsonObject r : StandInTables.table(server, "sales_returns")) {
            if (r.has("SIGN_UKID")) signed++;
        }
        assertEquals(4, signed); // the three and SF0005, signed before
    }

    @Test
    public void wrongWaybillsAreRefused() {
        openSigning("顺丰速运");
        // Each case pairs a waybill with the dialog it should raise: unknown, another carrier,
        // another owner, or already signed.
        String[][] cases = {{"SF9999", "你扫入的运单号不存在"}, {"ZT0001", "该运单不属于此快递公司"},
                {"SF0009", "该运单不属于此货主"}, {"SF0005", "该运单已签收"}};
        for (String[] c : cases) {
            phone.scan(c[0]);
            // The expected text doubles as the failure message.
            assertNotNull(c[1], phone.find(c[1]));
            phone.tap("确定");
        }
        assertEquals(1, ((RecyclerView) phone.find("recycle_view")).getAdapter().getItemCount()); // the header only
    }

    @Test
    public void photographsAReturnWithTwoPictures() {
        signIn("single").tap("入库").tap("销退拍照").scan("SF0005");
        // The return type must be chosen before scanning.
        assertEquals("请先选择类型！", phone.toast());
        phone.tap("text_return_order_type").tap("拒收").scan("SF0009");
        assertEquals("你扫入的运单号不存在！", phone.toast()); // not signed yet
        phone.scan("SF0005");
        // The lookup after choosing 拒收 is sent with type 3.
        assertEquals("3", server.last("PrDeliveryRegisterWeb/ExistsByOutSid").param.get("type").getAsString());
        assertEquals("TH2405200005", core("text_return_order_no"));
        assertEquals("DD2405100005", core("text_order_no"));
        assertEquals("何五", core("text_name"));

        // Each tap on iv_add stores one photo row, and the assertion below shows the second tied
        // to RELATED_UKID 43005.
        phone.tap("iv_add").tap("iv_add");
        List<JsonObject> photos = StandInTables.table(server, "return_photos");
        assertEquals(2, photos.size());
        assertEquals("43005", photos.get(1).get("RELATED_UKID").getAsString());
        assertEquals(3, ((android.widget.GridView) phone.find("gv_upload_pic")).getAdapter().getCount()); // 2 + add
    }
}
