/*
 * Walks mend picking for three issue packages and checks the server's pickIssues and stock tables
 * after each step. One container is kept on 取消, then deleted and handed to customer service
 * (status 60). A second is deleted before submitting, so only issue 72001 goes to
 * SwMendPickingInsert. On the detail screen a container not in the list is refused, and the right
 * one saves quantity 1, lowering the stock row to 9 while 72003 stays open.
 */
package com.sellenex.picking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sellenex.AppTestCase;
import com.sellenex.picking.activity.FrmMendPickingDetailActivity;
import org.junit.Test;

/** Mend picking of issue packages: one kept on 取消 then deleted and handed to customer service, one deleted, one picked. */
public class MendPickingTest extends AppTestCase {
    private int rows() {
        return ((RecyclerView) phone.find("rv_list")).getAdapter().getItemCount();
    }

    private String status(String table, String field, String value, String column) {
        // Returns the column of the first row whose field, read as a string, equals value. Rows
        // without the field are skipped, and null means no row matched.
        for (JsonObject r : server.table(table)) if (r.has(field) && value.equals(r.get(field).getAsString())) return r.get(column).getAsString();
        return null;
    }

    @Test
    public void picksTheMissingItemIntoTheIssueContainer() {
        signIn("single").tap("拣货").tap("补拣");
        phone.scan("710007010011").scan("JC006");
        phone.tap("取消"); // the dialog closes and the container is kept
        assertNull(phone.dialog());
        // One row is still listed and issue 72002 is still open.
        assertEquals(1, rows());
        assertEquals("open", status("pickIssues", "ISSUE_ORDER_UKID", "72002", "STATUS"));
        // Deleting the row and scanning JC006 again brings up the customer-service question. 提交
        // then sets 72002 to status 60.
        phone.item("rv_list", 0).tap("删除").scan("JC006");
        assertNotNull(phone.find("托盘JC006所需的商品在可拣选区域库存不足，是否提交客服处理？"));
        phone.tap("提交");
        assertEquals("60", status("pickIssues", "ISSUE_ORDER_UKID", "72002", "STATUS"));
        phone.scan("JC007").scan("JC004");
        assertEquals(2, rows());
        phone.item("rv_list", 0).tap("删除");
        assertEquals(1, rows());
        phone.tap("提交");
        // Of the two rows added, row 0 was deleted, so dt holds only the line for issue 72001.
        JsonArray dt = server.last("SePackageWeb/SwMendPickingInsert").param.getAsJsonArray("dt");
        assertEquals(1, dt.size());
        assertEquals("72001", dt.get(0).getAsJsonObject().get("ISSUE_ORDER_UKID").getAsString());
        assertEquals(FrmMendPickingDetailActivity.class, phone.top().getClass());

        // Location, product, then JC003, which is not in the list, is refused. JC004 is accepted
        // and saved.
        phone.scan("710007010014").scan("6901234567890").scan("JC003");
        assertNotNull(phone.find("你扫入的容器编码不在列表中"));
        phone.tap("确定").scan("JC004").tap("提交");
        assertEquals(1, server.last("SePackageWeb/MendPickingSave").param.get("qty").getAsInt());
        assertEquals("拣选已完成", phone.toast());
        assertEquals("9", status("stock", "LOCATION_INVENTORY_UKID", "77001", "QTY"));
        assertEquals("picked", status("pickIssues", "ISSUE_ORDER_UKID", "72001", "STATUS"));
        assertEquals("open", status("pickIssues", "ISSUE_ORDER_UKID", "72003", "STATUS"));
    }
}
