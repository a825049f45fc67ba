package com.sellenex.location_arrange_warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.sellenex.AppTestCase;
import com.sellenex.abnormal_return.StandInTables;
import com.sellenex.base_view.textView.SingleChooseTextView;
import com.sellenex.base_view.textView.SingleRowTextView;
import org.junit.Test;

/** Job 1 of issue 17: location tidy-up and release of a location group. */
public class LocationArrangeTest extends AppTestCase {
    private String core(String id) {
        return ((SingleRowTextView) phone.find(id)).getCoreText();
    }

    private void refused(String message) {
        assertNotNull(message, phone.find(message));
        phone.tap("确定");
    }

    private JsonObject stock(String ukidOrLot) {
        for (JsonObject r : StandInTables.table(server, "stock")) {
            if (r.get("LOCATION_INVENTORY_UKID").getAsString().equals(ukidOrLot) || ukidOrLot.equals(r.has("LOT_NO") ? r.get("LOT_NO").getAsString() : "")) return r;
        }
        return null;
    }

    @Test
    public void tidiesALocationByMovingPartOfALotToAnother() {
        signIn("single").tap("库内").tap("定位理库").scan("LA0043AA0011").scan("LAB01").scan("B01-0011");
        assertEquals("5", core("tv_system_qty"));
        assertEquals("LOT2405A", ((SingleChooseTextView) phone.find("tv_lot_no")).getChooseText());
        phone.scan("2"); // the counted quantity of the first lot

        phone.scan("B01-0011").tap("ll_item").tap("LOT2406B");
        assertEquals("0", core("tv_system_qty"));
        phone.scan("3");
        assertEquals(2, ((RecyclerView) phone.find("recycler_view")).getAdapter().getItemCount());
        assertNotNull(phone.find("B01-0011"));

        phone.tap("提交");
        JsonObject save = server.last("SmLocationTransferWeb/LocateCollegeInsert").param;
        assertEquals(2, save.getAsJsonArray("dt").size());
        assertEquals("LAB01", save.get("containerID").getAsString());
        assertEquals(2, stock("43301").get("QTY").getAsInt());
        assertEquals(3, stock("LOT2406B").get("QTY").getAsInt());
        assertEquals("", core("tv_location_code"));

        // the next tidy of this screen goes on the same adjustment
        phone.scan("LA0043AA0011").scan("LAB01").scan("6901234567891").scan("4").tap("提交");
        JsonObject next = server.last("SmLocationTransferWeb/LocateCollegeInsert").param;
        assertEquals(false, next.get("isFirstSave").getAsBoolean());
        assertEquals(save.get("adjustUkid").getAsString(), next.get("adjustUkid").getAsString());
        assertEquals(4, stock("43302").get("QTY").getAsInt());
    }

    @Test
    public void releasesAnEmptyGroupOnly() {
        signIn("single").tap("库内").tap("定位理库").scan("LA0043AA0041");
        refused("该库位组有未完成的上架任务");
        phone.scan("LA0043AA0011").tap("释放库位组");
        refused("你扫入的库位组商品的库存数量不等于零");
        phone.tap("重新扫描").tap("是");

        phone.scan("LA0043AA0031").tap("释放库位组");
        assertNotNull(phone.find("是否释放该库位？"));
        phone.tap("是");
        assertEquals("库位释放成功", phone.toast());
        assertEquals("43002", StandInTables.table(server, "released_groups").get(0).get("LOCATION_GROUP_UKID").getAsString());
        phone.scan("LA0043AA0031");
        refused("你扫入的库位任意码不正确");
    }
}
