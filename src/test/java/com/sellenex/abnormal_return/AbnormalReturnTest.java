package com.sellenex.abnormal_return;

import static com.sellenex.abnormal_return.StandInTables.qty;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.sellenex.AppTestCase;
import com.sellenex.abnormal_return.activity.AbnormalReturnActivity;
import com.sellenex.abnormal_return.activity.AbnormalReturnDetailActivity;
import org.junit.Test;

/** Job 1 of issue 14: abnormal package containers returned to stock. */
public class AbnormalReturnTest extends AppTestCase {
    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    private int rows() {
        return ((RecyclerView) phone.find("recycle_view")).getAdapter().getItemCount();
    }

    /** Signs in, opens 异常返库, scans the nearby location and the containers, and taps 返库. */
    private void open(String... containers) {
        signIn("single").tap("入库").tap("异常返库").scan("AR0041AA0011");
        for (String c : containers) phone.scan(c);
        phone.tap("返库");
    }

    /** Dismisses the warning dialog after checking its message. */
    private void refused(String message) {
        assertNotNull(message, phone.find(message));
        phone.tap("确定");
    }

    @Test
    public void returnsTwoContainersToStock() {
        open("ARC001", "ARC002");
        assertEquals(AbnormalReturnDetailActivity.class, phone.top().getClass());
        JsonObject claim = server.last("SePackageWeb/UpdateDealUserID").param;
        assertEquals("40", claim.get("issueStatus").getAsString());
        assertEquals("10001", claim.get("userID").getAsString());
        assertEquals("ARC001", text("tv_transit_container_code"));
        assertNotNull(phone.find("AR0041AA0011 - AR0041AA0031")); // the location list tab

        // one row: transit container, location, target container, product, save
        phone.scan("ARC001").scan("AR0041AA0021").scan("ARB01").scan("6901234567890").tap("提交");
        JsonObject save = server.last("SePackageWeb/SwIssueOrderSave").param;
        assertEquals("82001", save.get("issueDetailUkid").getAsString());
        assertEquals("2", save.get("actualQty").getAsString());
        assertEquals("41001", save.getAsJsonObject("stLocationInventory").get("LOCATION_GROUP_UKID").getAsString());

        // the second container's two rows at once
        assertEquals("ARC002", text("tv_transit_container_code"));
        phone.scan("ARC002").scan("AR0041AA0011").scan("ARB01").tap("整箱");
        assertEquals("ARC002", server.last("SePackageWeb/SwIssueOrderBatchSave").param.get("transitContainerID").getAsString());
        assertEquals(AbnormalReturnActivity.class, phone.top().getClass());
        assertEquals(0, rows());
        assertEquals(13, qty(server, "AR0041AA0011", "ARB01", "6901234567890"));
        assertEquals(1, qty(server, "AR0041AA0011", "ARB01", "6901234567891"));
    }
}
