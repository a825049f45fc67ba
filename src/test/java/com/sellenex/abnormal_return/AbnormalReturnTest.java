/*
 * Drives the abnormal-return screens with Phone against the test server. Each test signs in, opens
 * 异常返库, scans a nearby location and transit containers, taps 返库, then shelves each container's
 * rows by scanning a location, a target container and a product. The tests check the requests
 * sent, the screen on top and the quantities that qty reads back. The cases are a normal return,
 * refused scans followed by an exit that releases the orders, and a stock that shelves by SKU.
 */
package com.sellenex.abnormal_return;

import static com.sellenex.abnormal_return.StandInTables.qty;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.sellenex.AppTestCase;
import com.sellenex.abnormal_return.activity.AbnormalReturnActivity;
import com.sellenex.abnormal_return.activity.AbnormalReturnDetailActivity;
import com.sellenex.base_view.textView.BoxTextView;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** Abnormal package containers returned to stock. */
public class AbnormalReturnTest extends AppTestCase {
    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    private int rows() {
        return ((RecyclerView) phone.find("recycle_view")).getAdapter().getItemCount();
    }

    /** Whether a row of the location list tab shows text (other modules' groups of the product are listed too). */
    private boolean shows(String text) {
        RecyclerView list = (RecyclerView) phone.find("recycle_view");
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // RecyclerView binds only the rows on screen, so each row is scrolled to, and the main
            // looper idled, before the text is searched for.
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            if (phone.find(text) != null) return true;
        }
        return false;
    }

    /** Signs in, opens 异常返库, scans the nearby location and the containers, and taps 返库. */
    private void open(String... containers) {
        signIn("single");
        returnFrom(containers);
    }

    private void returnFrom(String... containers) {
        phone.tap("入库").tap("异常返库").scan("AR0041AA0011");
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
        // Opening the detail screen has already claimed the orders through UpdateDealUserID, and
        // ARC001, the first container scanned, is the current one.
        JsonObject claim = server.last("SePackageWeb/UpdateDealUserID").param;
        assertEquals("40", claim.get("issueStatus").getAsString());
        assertEquals("10001", claim.get("userID").getAsString());
        assertEquals("ARC001", text("tv_transit_container_code"));
        assertTrue(server.last("PrReceiptShelvesWeb/GetLocationGroupListByProductCode") != null && shows("AR0041AA0011 - AR0041AA0031")); // the location list tab

        // one row: transit container, location, target container, product, save
        phone.scan("ARC001").scan("AR0041AA0021").scan("ARB01").scan("6901234567890").tap("提交");
        JsonObject save = server.last("SePackageWeb/SwIssueOrderSave").param;
        assertEquals("82001", save.get("issueDetailUkid").getAsString());
        assertEquals("2", save.get("actualQty").getAsString());
        assertEquals("41001", save.getAsJsonObject("stLocationInventory").get("LOCATION_GROUP_UKID").getAsString());

        // the second container's two rows at once
        assertEquals("ARC002", text("tv_transit_container_code"));
        // 整箱 saves all the rows left for ARC002 in one SwIssueOrderBatchSave; with no container
        // left, the app returns to the list, which is then empty.
        phone.scan("ARC002").scan("AR0041AA0011").scan("ARB01").tap("整箱");
        assertEquals("ARC002", server.last("SePackageWeb/SwIssueOrderBatchSave").param.get("transitContainerID").getAsString());
        assertEquals(AbnormalReturnActivity.class, phone.top().getClass());
        assertEquals(0, rows());
        assertEquals(13, qty(server, "AR0041AA0011", "ARB01", "6901234567890"));
        assertEquals(1, qty(server, "AR0041AA0011", "ARB01", "6901234567891"));
    }

    @Test
    public void wrongScansAreRefusedAndExitReleasesTheOrders() {
        // Each wrong scan below is refused with its own message, and that message is dismissed
        // before the next scan.
        signIn("single").tap("入库").tap("异常返库").scan("AR0041AA0099");
        refused("请确认附近库位是否存在");
        phone.scan("AR0041AA0011").scan("ARC003");
        refused("你扫入的容器信息对应了多个需作业执行的包裹信息");
        phone.scan("ARX999");
        refused("你扫入的容器信息不正确");
        phone.scan("ARC001").scan("ARC001");
        refused("该容器号正在使用");
        phone.scan("ARC002").tap("返库");

        // ARC001, the first container scanned, is current on the detail screen, so ARC002 is
        // refused.
        phone.scan("ARC002");
        refused("你扫入的容器编码不正确");
        phone.scan("ARC001").scan("AR0041AA0041"); // holds another product and takes one only
        refused("该库位组不允许混放商品");
        phone.scan("AR0041AA0021").scan("ARB09");
        refused("此库位组没有该容器");
        phone.scan("ARB01").scan("6901234567891");
        refused("你扫入的商品条码不正确");

        // Leaving through the confirm dialog releases the claim: issueStatus becomes 30, userID
        // becomes 0, and every order row ends with DEAL_USER_ID 0.
        phone.tap("退出").tap("退出"); // the confirm dialog's button
        JsonObject release = server.last("SePackageWeb/UpdateDealUserID").param;
        assertEquals("0", release.get("userID").getAsString());
        assertEquals("30", release.get("issueStatus").getAsString());
        assertEquals(AbnormalReturnActivity.class, phone.top().getClass());
        for (JsonObject r : StandInTables.table(server, "abnormal_return_issues")) {
            assertEquals("0", r.get("DEAL_USER_ID").getAsString());
        }
    }

    @Test
    public void skuShelvingSavesEveryRowOfTheProduct() {
        // The multi account picks 杭州二号仓, whose stock shelves by SKU, so the detail screen shows
        // 按SKU上架.
        signIn("multi").tap("杭州二号仓"); // shelves by SKU
        returnFrom("ARC004", "ARC005");
        assertNotNull(phone.find("按SKU上架"));
        // Counts only the requests sent after this point, so only the saves from this one submit
        // are measured.
        int before = server.received().size();
        phone.scan("ARC004").scan("AR0041AA0021").scan("ARB01").scan("6901234567890").tap("提交");
        int saves = 0;
        for (int i = before; i < server.received().size(); i++) {
            if (server.received().get(i).key.equals("SePackageWeb/SwIssueOrderSave")) saves++;
        }
        assertEquals(2, saves); // 82006 and 82008, both of 6901234567890
        assertEquals(13, qty(server, "AR0041AA0011", "ARB01", "6901234567890"));
        assertEquals("ARC005", text("tv_transit_container_code"));
        assertEquals("6901234567891", ((BoxTextView) phone.find("box_product_code")).getBoxText());
    }

    @Test
    public void skuShelvingSkipsRowsAlreadySavedWhole() {
        signIn("multi").tap("杭州二号仓");
        returnFrom("ARC004", "ARC005");
        // After 整箱 saves 82006 whole, the SKU submit for the same product saves only 82008, and
        // the quantity still comes to 13, as when one submit saved both rows.
        phone.scan("ARC004").scan("AR0041AA0021").scan("ARB01").tap("整箱"); // 82006 of 6901234567890 saved whole
        phone.scan("ARC005").scan("AR0041AA0021").scan("ARB01").scan("6901234567890").tap("提交");
        assertEquals("82008", server.last("SePackageWeb/SwIssueOrderSave").param.get("issueDetailUkid").getAsString());
        assertEquals(13, qty(server, "AR0041AA0011", "ARB01", "6901234567890"));
        assertEquals("6901234567891", ((BoxTextView) phone.find("box_product_code")).getBoxText());
    }
}
