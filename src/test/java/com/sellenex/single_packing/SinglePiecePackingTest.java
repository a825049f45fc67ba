/*
 * Pairs with the print PC, scans a batch container and packs single pieces. `toast` waits for the
 * answer that the print PC sends back, and `printed` reads the last print job that it received.
 * The tests first check that the job went to the print PC, then check the save request that
 * follows. Ending a batch early leads to the shortage screen and the lock/cancel report screens,
 * where waybills and containers are scanned in turn.
 */
package com.sellenex.single_packing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sellenex.AppTestCase;
import com.sellenex.single_packing.activity.single_piece_packing.SinglePiecePackingScanContainerActivity;
import java.util.List;
import org.junit.Test;

/** Single-piece packing of the batch in container SPJ01, its waybills printed on the print PC. */
public class SinglePiecePackingTest extends AppTestCase {
    /** Waits for the print PC's answer, which comes over the socket. */
    private String toast() {
        String toast = phone.toast();
        // This polls up to 20 settles and returns null if no toast has appeared by then.
        for (int i = 0; i < 20 && toast == null; i++, toast = phone.toast()) phone.settle();
        return toast;
    }

    private JsonObject printed() {
        List<String> sent = server.printPc().received();
        // At least one message must have reached the print PC, or `get(-1)` throws; only the
        // message's "data" object is returned.
        return JsonParser.parseString(sent.get(sent.size() - 1)).getAsJsonObject().getAsJsonObject("data");
    }

    private SinglePiecePackingTest pair() {
        // The pairing code is "K=PT,V=" followed by the print PC's address.
        signIn("single").tap("出库").tap("单件包装").tap("扫码连接").scan("K=PT,V=" + server.printPcAddress());
        assertEquals(SinglePiecePackingScanContainerActivity.class, phone.top().getClass());
        return this;
    }

    @Test
    public void packsOnePiecePrintsItsWaybillAndReportsTheShortage() {
        pair();
        phone.scan("SPJ01");
        assertNotNull(phone.find("打印批次号：PBJ2411001"));
        assertEquals("/1", ((TextView) phone.find("tv_total_number")).getText().toString());
        phone.scan("6901234567890");
        assertEquals("打印成功", toast());
        assertEquals("82101", printed().get("PackageUkid").getAsString());
        phone.settle();
        // The package is saved only after the print succeeds, so the test settles before reading
        // `DJPackageSave`.
        assertEquals("82101", server.last("SwPickingNewAndroidWeb/DJPackageSave").param.get("packageUkid").getAsString());
        assertEquals("1", ((TextView) phone.find("tv_scan_number")).getText().toString());

        phone.tap("结束包装");
        // Ending the batch with a piece left opens the shortage report, whose waybill is printed
        // next.
        assertEquals("少料提报", ((TextView) phone.find("title_text")).getText().toString());
        phone.tap("确认打印");
        assertEquals("打印成功", toast());
        assertEquals("82102", printed().get("PackageUkid").getAsString());
        phone.scan("YT1100102").scan("SPC01");
        assertEquals("82102", server.last("SwPickingNewAndroidWeb/SePackageDpYcSave").param.get("packageUkid").getAsString());
        // Finishing marks the batch packaged, sending its container id SPJ01.
        assertEquals("SPJ01", server.last("SwPickingNewAndroidWeb/UpdateBatchPackaged").param.get("containerid").getAsString());
        assertNotNull(phone.find("单件包装已完成"));
    }

    @Test
    public void unpackedPiecesGoShortThenCancelAndLockReports() {
        pair();
        phone.scan("SPJ00");
        assertNotNull(phone.find("容器对应的任务不存在"));
        phone.tap("确定").scan("SPJ02").scan("6901234567890");
        assertNotNull(phone.find("该商品在此批次中没有待包装的包裹"));
        phone.tap("确定").tap("结束包装");
        // Ending with an unpacked piece asks for confirmation, and confirming sends `packageOver`
        // for print batch 81102.
        assertNotNull(phone.find("还有1单商品未包装，结束包装后会提报少料，是否继续结束包装？"));
        phone.tap("结束包装");
        assertEquals("81102", server.last("SwPickingNewAndroidWeb/packageOver").param.get("PRINT_BATCH_UKID").getAsString());
        phone.scan("YT1100111").scan("SPC02");

        assertEquals("锁定/作废提报", ((TextView) phone.find("title_text")).getText().toString());
        phone.tap("无货异常提报").tap("提报");
        // The chosen packages go as a JSON array of ukids, compared here as raw JSON text.
        assertEquals("[\"82112\"]", server.last("SwPickingNewAndroidWeb/ListPackageRetrun").param.get("listPackage").toString());
        assertEquals("无货锁定单提报", ((TextView) phone.find("title_text")).getText().toString());
        phone.tap("确认打印");
        assertEquals("打印成功", toast());
        assertEquals("82113", printed().get("PackageUkid").getAsString());
        phone.scan("YT1100113").scan("SPC02");
        assertNotNull(phone.find("单件包装已完成"));
    }
}
