/*
 * Exercises 库位组新增, where a start and an end location code define a location group. A scanned code
 * that belongs to a group fills both fields from that group, while a free code prompts to add a
 * new one. Each refused scan opens a dialog, which refused() finds by its text and closes with 确定.
 * Results are read from the server's location_groups table.
 */
package com.sellenex.pr_receipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.sellenex.AppTestCase;
import com.sellenex.abnormal_return.StandInTables;
import com.sellenex.base_view.textView.SingleRowTextView;
import java.util.List;
import org.junit.Test;

/** Creating location groups. */
public class LocationGroupAddTest extends AppTestCase {
    private String core(String id) {
        // An empty result means the field was cleared.
        return ((SingleRowTextView) phone.find(id)).getCoreText();
    }

    private void refused(String message) {
        // The message doubles as the assertion text, so a failure names the dialog that did not
        // appear.
        assertNotNull(message, phone.find(message));
        phone.tap("确定");
    }

    /** Opens 库位组新增 and answers 是 to adding a group for a free location. */
    private void openAddMode() {
        // PR0042AA0031 belongs to no group, which is why the add prompt appears.
        signIn("single").tap("库内").tap("库位组新增").scan("PR0042AA0031");
        assertNotNull(phone.find("你扫入的任意码不在该库位组，是否新增库位组"));
        phone.tap("是");
    }

    @Test
    public void addsTwoLocationGroupsOneAfterAnother() {
        openAddMode();
        // In add mode the first scan sets the start and the second sets the end.
        phone.scan("PR0042AA0031").scan("PR0042AA0041");
        assertEquals("PR0042AA0041", core("end_location_textview"));
        phone.tap("提交");
        String first = server.last("PrReceiptShelvesWeb/StLocationGroupOrListAdd").param.get("locationGrpUkid").getAsString();
        // Submitting clears the start field, so the next two scans begin a new group.
        assertEquals("", core("start_location_textview"));

        phone.scan("PR0042AA0051").scan("PR0042AA0071").tap("提交");
        JsonObject second = server.last("PrReceiptShelvesWeb/StLocationGroupOrListAdd").param;
        // Each submit gets its own locationGrpUkid.
        assertNotEquals(first, second.get("locationGrpUkid").getAsString());
        List<JsonObject> groups = StandInTables.table(server, "location_groups");
        JsonObject last = groups.get(groups.size() - 1);
        assertEquals("PR0042AA0051", last.get("START_LOCATION_CODE").getAsString());
        assertEquals("PR0042AA0071", last.get("END_LOCATION_CODE").getAsString());
        // The earlier group stays in the table as the second to last row, ending at PR0042AA0041.
        assertEquals("PR0042AA0041", groups.get(groups.size() - 2).get("END_LOCATION_CODE").getAsString());
    }

    @Test
    public void findsAGroupAndRefusesWrongRanges() {
        signIn("single").tap("库内").tap("库位组新增").scan("PR0042AA001");
        // PR0042AA001 has eleven characters, and codes must have exactly twelve.
        refused("你扫入条码位数不等于12位");
        phone.scan("PR0042AA0021");
        // A code inside an existing group shows that group's whole range, here 0011 to 0021.
        assertEquals("PR0042AA0011", core("start_location_textview"));
        assertEquals("PR0042AA0021", core("end_location_textview"));
        // 重新扫描 asks for confirmation, and the second 是 answers the add prompt for the free code.
        phone.tap("重新扫描").tap("是").scan("PR0042AA0031").tap("是");

        phone.scan("PR0042AA0099");
        refused("你扫入的库位码不存在");
        phone.scan("PR0042AA0021");
        // PR0042AA0021 already belongs to the group found above.
        refused("你扫入的库位码被占用");
        phone.scan("PR0042AA0031").scan("PR0042AA0012");
        refused("你扫入的结束码和开始码不在同一个层");
        // The start 0031 is kept after each refusal, so only the end is scanned again. Here it
        // equals the start and is refused.
        phone.scan("PR0042AA0031");
        refused("你扫入的开始码等于结束码");
        phone.scan("PR0042AA0101");
        refused("你扫入的开始码到结束码之间存在固定库位码");

        // a fixed location is a group of its own
        phone.tap("重新扫描").tap("是").scan("PR0042AA0091").tap("是").scan("PR0042AA0091");
        // For a fixed location the end may equal the start.
        assertEquals("PR0042AA0091", core("end_location_textview"));
        phone.tap("提交");
        JsonObject add = server.last("PrReceiptShelvesWeb/StLocationGroupOrListAdd").param;
        assertEquals("PR0042AA0091", add.get("endLocationCode").getAsString());
    }

    @Test
    public void aRefusedEndIsNotSubmitted() {
        openAddMode();
        // Counts rows before the scans, so the check below compares with this test's own baseline.
        int groups = StandInTables.table(server, "location_groups").size();
        phone.scan("PR0042AA0031").scan("PR0042AA0101");
        refused("你扫入的开始码到结束码之间存在固定库位码");
        phone.tap("提交");
        // server.last gives null here because the add call was never made.
        assertNull(server.last("PrReceiptShelvesWeb/StLocationGroupOrListAdd"));
        assertEquals(groups, StandInTables.table(server, "location_groups").size());
    }
}
