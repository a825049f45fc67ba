package com.sellenex.warehouse_location_inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;
import com.sellenex.AppTestCase;
import com.sellenex.abnormal_return.StandInTables;
import com.sellenex.base_view.textView.SingleRowTextView;
import org.junit.Test;

/** Job 2 of issue 17: location stock count, single and full. */
public class LocationInventoryCheckTest extends AppTestCase {
    private String core(String id) {
        return ((SingleRowTextView) phone.find(id)).getCoreText();
    }

    private int qty(String ukid) {
        for (JsonObject r : StandInTables.table(server, "stock")) {
            if (r.get("LOCATION_INVENTORY_UKID").getAsString().equals(ukid)) return r.get("QTY").getAsInt();
        }
        return -1;
    }

    private void refused(String message) {
        assertNotNull(message, phone.find(message));
        phone.tap("确定");
    }

    @Test
    public void countsOneLocationSinglyAndAnotherInFull() {
        signIn("single").tap("库内").tap("库位盘点").scan("WI0044AA0011");
        assertEquals("WI0044AA0011", core("tv_start_location_code"));
        assertEquals("WI0044AA0021", core("tv_end_location_code"));
        phone.scan("WIB01").scan("6901234567890").scan("7");
        assertEquals("7", core("tv_total_qty"));
        phone.tap("单盘");
        assertNotNull(phone.find("明细中存在盘点数量不等于系统数量,是否提交？"));
        phone.tap("是");
        JsonObject single = server.last("SmLocationCheckWeb/LocationCheckInsertByAndroid").param;
        assertEquals(true, single.get("isFirstSave").getAsBoolean());
        assertEquals(7, qty("44301"));
        assertEquals("", core("tv_start_location_code"));

        // a location without containers, counted in full: what was not counted is gone
        phone.scan("WI0044AA0031").scan("6901234567891").scan("4").tap("全盘").tap("是");
        JsonObject full = server.last("SmLocationCheckWeb/LocationCheckBatchInsert").param;
        assertEquals(false, full.get("isFirstSave").getAsBoolean());
        assertEquals(single.get("checkInventoryUkid").getAsString(), full.get("checkInventoryUkid").getAsString());
        assertEquals(4, qty("44302"));
        assertEquals(0, qty("44303"));
    }

    @Test
    public void wrongScansAreRefused() {
        signIn("single").tap("库内").tap("库位盘点").scan("WI0044AA001");
        refused("你扫入条码位数不等于12位");
        phone.scan("WI0044AA0099");
        refused("你扫入的库位任意码不正确");
        phone.scan("WI0044AA0021").scan("WIB09");
        refused("此库位组没有该容器");
        phone.scan("WIB01").scan("6901234567891");
        refused("你扫入的商品条码不存在库位组上");
    }
}
