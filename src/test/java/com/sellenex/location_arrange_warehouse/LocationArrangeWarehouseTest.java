/*
 * Drives the location-tidy screen. The first test scans a location and a product, picks a target
 * lot, scans a quantity and submits. It then releases an empty location group and shows that it
 * can no longer be scanned. stock reads the server's stock table to check quantities per lot after
 * the move. The other tests check that an unfinished second product blocks the save until its
 * quantity is entered, and cover the refusals for a pending move task, stock left in a group, and
 * a container not in the group.
 */
package com.sellenex.location_arrange_warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.sellenex.AppTestCase;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

/** Tidy a location (a product's lot moved to another) and release an empty location group. */
public class LocationArrangeWarehouseTest extends AppTestCase {
    /** Lot number -> quantity of the stand-in's stock on a location group. */
    private Map<String, Integer> stock(String group) {
        Map<String, Integer> out = new HashMap<>();
        for (JsonObject r : server.table("stock")) {
            // String.valueOf gives the element's JSON text, so a string id keeps its quotes and
            // the group is quoted to match. If a lot repeats within the group, the later row's
            // quantity wins.
            if (String.valueOf(r.get("LOCATION_GROUP_UKID")).equals("\"" + group + "\"")) out.put(r.get("LOT_NO").getAsString(), r.get("QTY").getAsInt());
        }
        return out;
    }

    @Test
    public void movesALotToAnotherThenReleasesAnEmptyGroup() {
        signIn("single").tap("库内").tap("定位理库");
        phone.scan("L10101010031").scan("6901234567890");
        assertTrue(phone.find("20261101") != null);
        // Row 1 of the lot list is the target lot (LOT_UKID LL2) and 8 is scanned as its quantity.
        // On group L1, lot 20261101 ends at 0 and lot 20261115 at 8.
        phone.tap("tv_lot_no").item("recycler_view", 1).scan("8").tap("提交");
        JsonObject save = server.last("SmLocationTransferWeb/LocateCollegeInsert").param;
        assertEquals("LL2", save.getAsJsonArray("dt").get(0).getAsJsonObject().get("LOT_UKID").getAsString());
        assertEquals("{20261101=0, 20261115=8}", stock("L1").toString());

        phone.scan("L10101030011").tap("释放库位").tap("是");
        assertEquals("库位释放成功", phone.toast());
        // The released group stays in the table, marked by a RELEASED key.
        assertTrue(server.table("locationGroups").stream().anyMatch(g -> g.get("LOCATION_GROUP_UKID").getAsString().equals("L3") && g.has("RELEASED")));
        phone.scan("L10101030011");
        // Either refusal proves the released group can no longer be scanned.
        assertTrue(phone.find("库位不存在: L10101030011") != null || phone.find("你扫入的库位任意码不正确") != null); // the group is gone
    }

    @Test
    public void aPendingProductBlocksTheSave() {
        signIn("single").tap("库内").tap("定位理库");
        phone.scan("L10101010031").scan("6901234567890");
        // Scanning the product again before 提交 leaves a second line without a quantity, so the
        // save is blocked.
        phone.tap("tv_lot_no").item("recycler_view", 1).scan("8").scan("6901234567890").tap("提交");
        assertNotNull(phone.find("你还有一条数据未处理，请确认"));
        phone.tap("确定").scan("3").tap("提交");
        // After 3 is entered, exactly one insert is sent, carrying both lines in dt.
        assertEquals(1, server.received().stream().filter(r -> r.key.equals("SmLocationTransferWeb/LocateCollegeInsert")).count());
        assertEquals(2, server.last("SmLocationTransferWeb/LocateCollegeInsert").param.getAsJsonArray("dt").size());
    }

    @Test
    public void blockedGroupsStockedReleasesAndForeignContainersAreRefused() {
        signIn("single").tap("库内").tap("定位理库");
        // This group has an unfinished move task. After 确定, group L10101010011 still holds stock,
        // so releasing it is refused.
        phone.scan("L10101040011");
        assertNotNull(phone.find("库位组有未完成的移库任务"));
        phone.tap("确定").scan("L10101010011").tap("释放库位");
        assertNotNull(phone.find("你扫入的库位组商品的库存数量不等于零"));
        // After 重新扫描, container LC0002 is refused because it does not belong to group
        // L10101020011.
        phone.tap("确定").tap("重新扫描").tap("是").scan("L10101020011").scan("LC0002");
        assertNotNull(phone.find("此库位组没有该容器"));
    }
}
