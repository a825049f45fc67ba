package com.sellenex.warehouse_location_inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;
import com.sellenex.AppTestCase;
import java.util.List;
import org.junit.Test;

/** Count a location with a container singly (with a difference), then one without fully. */
public class WarehouseLocationInventoryTest extends AppTestCase {
    private int qty(String locationInventoryUkid) {
        return server.table("stock").stream().filter(r -> String.valueOf(r.get("LOCATION_INVENTORY_UKID")).equals("\"" + locationInventoryUkid + "\""))
                .findFirst().get().get("QTY").getAsInt();
    }

    @Test
    public void countsTwoLocationsIntoOneCheck() {
        signIn("single").tap("库内").tap("库位盘点");
        phone.scan("L10101020011").scan("LC0001").scan("6901234567891").scan("5");
        // a quantity with no product scanned is not added to the saved row
        phone.tap("et_input_num").scan("3").tap("单盘");
        assertNotNull(phone.find("明细中存在盘点数量不等于系统数量,是否提交？"));
        phone.tap("是");
        assertEquals(5, qty("L201"));

        // the next location has no container: its stock is not looked up under the last one's
        phone.scan("L10101010011").scan("6901234567890").scan("7").tap("全盘").tap("是");
        assertEquals(7, qty("L101"));
        List<JsonObject> checks = server.table("locationChecks");
        assertEquals(1, checks.size());
        assertEquals(2, checks.get(0).getAsJsonArray("details").size());
    }
}
