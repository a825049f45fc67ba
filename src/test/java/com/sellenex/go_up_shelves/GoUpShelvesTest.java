/*
 * Drives the put-away screens (上架, 散件上架 and 库位上架) through scans, typed fields and taps. It then
 * checks the PrReceiptShelvesWeb requests sent, the warning dialogs shown and the server's stock
 * table. Helpers read view text, read and dismiss a warning's first line, summarise stock rows by
 * location or container, and claim containers so the detail screen opens. The tests cover shelving
 * by line and by whole container, making a new location group, and partial quantities. They also
 * cover each refusal: wrong container, malformed or unknown location, mixed products, groups
 * crossing floors, aisles or an existing group, area rules, and counts over what remains.
 */
package com.sellenex.go_up_shelves;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.sellenex.AppTestCase;
import com.sellenex.base_view.textView.BoxTextView;
import com.sellenex.base_view.textView.SingleRowTextView;
import com.sellenex.go_up_shelves.activity.GoUpShelvesActivity;
import com.sellenex.go_up_shelves.activity.GoUpShelvesDetailActivity;
import com.sellenex.stub.server.StubServer;
import java.util.List;
import org.junit.Test;

/** Putting received containers away (上架) and shelving loose pieces (散件上架) from the home menu. */
public class GoUpShelvesTest extends AppTestCase {
    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /**
     * SingleRowTextView is read through getCoreText, not as a TextView.
     */
    private String row(String id) {
        return ((SingleRowTextView) phone.find(id)).getCoreText();
    }

    /** The text of the warning on screen (its first line), confirmed away. */
    private String warning() {
        // Walks the dialog's content view: its first child is the message box, and the box's first
        // child is the message TextView, so this depends on the dialog's view order.
        ViewGroup box = (ViewGroup) ((ViewGroup) phone.dialog().findViewById(android.R.id.content)).getChildAt(0);
        String shown = ((TextView) box.getChildAt(0)).getText().toString();
        // Closing the dialog lets the next scan reach the screen instead of the warning.
        phone.tap("确定");
        return shown;
    }

    /** The stand-in's stock rows at a location or in a container: "PRODUCT_CODE xQTY" joined. */
    private String stock(String location) {
        StringBuilder sb = new StringBuilder();
        for (JsonObject r : server.table("stock")) {
            // Field values print as quoted JSON text, so quotes are stripped before comparing; a
            // row matches on either its location or its container, so one helper serves both.
            if (location.equals(String.valueOf(r.get("LOCATION_CODE")).replace("\"", "")) || location.equals(String.valueOf(r.get("CONTAINER_ID")).replace("\"", ""))) {
                // Rows are joined in table order with commas and no trailing separator, e.g.
                // "6901234567890 x5,6901234567891 x3".
                sb.append(sb.length() == 0 ? "" : ",").append(r.get("PRODUCT_CODE").getAsString()).append(" x").append(r.get("QTY").getAsInt());
            }
        }
        return sb.toString();
    }

    /** Opens 上架, scans the containers and a nearby location, and submits: the detail screen opens. */
    private void claim(String... containers) {
        for (String c : containers) phone.scan(c);
        // After all containers are scanned, the nearby location is typed and b_fourthBtn submits
        // the claim.
        phone.type("et_location_code", "S1A001-01-L1").tap("b_fourthBtn");
        // Fails at once if the claim did not open the detail screen, so later steps never run on
        // the wrong screen.
        assertEquals(GoUpShelvesDetailActivity.class, phone.top().getClass());
    }

    @Test
    public void putsTwoContainersAwayByLineAndOneWhole() throws Exception {
        signIn("single").tap("入库").tap("上架");
        claim("S-C001", "S-C002");
        // Claiming sends UpdateLocationUserID with the signed-in user's id.
        assertEquals("10001", server.last("PrReceiptShelvesWeb/UpdateLocationUserID").param.get("userID").getAsString());

        // line 1 (S-C001, 5 white shirts) into a new location group S1A001-03-L1 .. 04-L1
        assertEquals("S-C001", text("tv_transit_container_code"));
        // A location outside any group prompts to make a new group; after 是 the start and end
        // codes are scanned next.
        phone.scan("S-C001").scan("S1A001-03-L1").tap("是");
        phone.scan("S1A001-03-L1").scan("S1A001-04-L1");
        phone.scan("6901234567891");
        // A barcode of another product than the line's is refused.
        assertEquals("你扫入的商品条码不正确", warning());
        phone.scan("6901234567890").tap("提交");
        JsonObject in = server.last("PrReceiptShelvesWeb/ProductOutOrInToStock").param;
        assertEquals("5", in.get("qty").getAsString());
        // For the group just made, lastLocationGrpUkid equals locationGroupUkid; the next line,
        // shelved into the same group, sends "0" instead.
        assertEquals(in.get("locationGroupUkid").getAsString(), in.get("lastLocationGrpUkid").getAsString());
        // Shelving by line sends an empty containerID, unlike the whole-container batch below.
        assertEquals("", in.get("containerID").getAsString());

        // line 2 (S-C001, 3 black shirts) into the group just made; line 3 (S-C002) into S-LG1
        assertEquals("6901234567891", ((BoxTextView) phone.find("box_product_code")).getBoxText());
        phone.scan("S-C001").scan("S1A001-04-L1").scan("6901234567891").tap("提交");
        assertEquals("0", server.last("PrReceiptShelvesWeb/ProductOutOrInToStock").param.get("lastLocationGrpUkid").getAsString());
        phone.scan("S-C002").scan("S1A001-02-L1").scan("6901234567890").tap("提交");
        assertEquals(GoUpShelvesActivity.class, phone.top().getClass());
        // Once every line of both claimed containers is shelved, the screen returns to an empty
        // claim list.
        assertEquals(0, ((RecyclerView) phone.find("recycle_view")).getAdapter().getItemCount());

        // S-C003 whole: into S-LG2, put into its container S-BOX01, after confirming the 8 pieces
        claim("S-C003");
        // S-BOX01, scanned after the location, becomes the container the whole lot is put into.
        phone.scan("S-C003").scan("S1A001-05-L1").scan("S-BOX01").tap("整箱上架");
        // Whole-container shelving asks for the piece count before sending the batch.
        phone.type("et_number", "8").tap("确定");
        JsonObject batch = server.last("PrReceiptShelvesWeb/ProductOutOrInToStockBatch").param;
        assertEquals("S-BOX01", batch.get("containerID").getAsString());
        assertEquals("S-C003", batch.get("transContaierID").getAsString());
        assertEquals(GoUpShelvesActivity.class, phone.top().getClass());

        // Joining the three results checks that every source container has been emptied.
        assertEquals("", stock("S-C001") + stock("S-C002") + stock("S-C003"));
        assertEquals("6901234567890 x5,6901234567891 x3", stock("S1A001-03-L1"));
        assertEquals("6901234567890 x24", stock("S1A001-01-L1"));
        assertEquals("6901234567891 x2,B01-0011 x6", stock("S1A001-05-L1"));
    }

    @Test
    public void shelvesLoosePiecesIntoANewGroupPieceByPieceThenTheRest() throws Exception {
        // In 散件上架 the flow is container, location (here a new group), start and end codes, a
        // target container, then the product.
        signIn("single").tap("入库").tap("散件上架");
        phone.scan("S-C004").scan("S1A001-03-L1").tap("是");
        phone.scan("S1A001-03-L1").scan("S1A001-04-L1").scan("S-BOX02");
        phone.scan("6901234567890");
        // Three pieces of this product are left in S-C004 at first.
        assertEquals("3", row("tv_product_number"));
        phone.type("et_up_shelves_num", "2").tap("提交");
        assertEquals("2", server.last("PrReceiptShelvesWeb/ProductOutOrInToStock").param.get("qty").getAsString());
        phone.scan("6901234567890");
        // After 2 of 3 are shelved, the shown remainder drops to 1.
        assertEquals("1", row("tv_product_number"));
        // With no count typed, submitting shelves the remaining piece.
        phone.tap("提交");
        assertEquals("0", server.last("PrReceiptShelvesWeb/ProductOutOrInToStock").param.get("lastLocationGrpUkid").getAsString());

        // Whole-container shelving after the piece-by-piece steps sends the batch for what is left
        // in S-C004.
        phone.tap("整箱上架").type("et_number", "2").tap("确定");
        JsonObject batch = server.last("PrReceiptShelvesWeb/ProductOutOrInToStockBatch").param;
        assertEquals("S-BOX02", batch.get("containerID").getAsString());
        assertEquals("B01", batch.get("ownerID").getAsString());
        // After the batch the target container field is cleared.
        assertEquals("", row("tv_container_code"));
        assertEquals("6901234567890 x3,B01-0011 x2", stock("S1A001-03-L1"));
        assertEquals("", stock("S-C004"));
    }

    @Test
    public void refusesAWrongContainerAMixedGroupAndAGroupAcrossFloorsAislesOrGroups() {
        signIn("single").tap("入库").tap("上架");
        claim("S-C002");
        phone.scan("S-C001");
        assertEquals("你扫入的容器编码不正确", warning());
        phone.scan("S-C002").scan("S1A001-01");
        // "S1A001-01" is refused on length, since it is not 12 characters long.
        assertEquals("你扫入条码位数不等于12位", warning());
        // Each refused scan is retried at the same step, so the scans below keep testing the
        // location.
        phone.scan("S1A001-10-L1"); // S-LG4 holds black shirts only
        assertEquals("该库位组不允许混放商品", warning());
        // Start 03-L1 and end 09-L2 differ in floor.
        phone.scan("S1A001-03-L1").tap("是").scan("S1A001-03-L1").scan("S1A001-09-L2");
        assertEquals("你扫入的结束码和开始码不在同一个层", warning());
        // S1A002 differs in aisle from the start code.
        phone.scan("S1A002-01-L1");
        assertEquals("你扫入的结束码和开始码不在同一个通道", warning());
        // The span 03..07 contains an existing group, so it cannot become a new one.
        phone.scan("S1A001-07-L1"); // S-LG2 (05-06) lies between
        assertEquals("你扫入的开始码到结束码之间有动态库位组", warning());
        // None of the refusals sent a shelving request.
        assertNull(server.last("PrReceiptShelvesWeb/ProductOutOrInToStock"));
    }

    @Test
    public void aNewGroupAfterARefusedOneIsCheckedByItself() {
        signIn("single").tap("入库").tap("上架");
        claim("S-C002");
        // The refused group must not affect the new group made next, which the batch below proves.
        phone.scan("S-C002").scan("S1A001-10-L1"); // S-LG4 holds black shirts only
        assertEquals("该库位组不允许混放商品", warning());
        phone.scan("S1A001-03-L1").tap("是").scan("S1A001-03-L1").scan("S1A001-04-L1").tap("整箱上架");
        phone.type("et_number", "4").tap("确定");
        assertEquals("S-C002", server.last("PrReceiptShelvesWeb/ProductOutOrInToStockBatch").param.get("transContaierID").getAsString());
    }

    @Test
    public void locationFirstRefusesAnUnknownLocationAndTakesTheLinesItsAreaMayHold() {
        signIn("single").tap("入库").tap("库位上架");
        // An unknown location is refused before any container is scanned.
        phone.scan("S1A009-01-L1");
        assertEquals("请确认附近库位是否存在", warning());
        // A container scanned after the location is taken only when its lines may go to that
        // location's area.
        phone.scan("S1A001-10-L1").scan("S-C004"); // 件区B: the water must go to 件区A
        assertEquals("S1A001-10-L1", row("tv_location_code"));
        assertEquals("1种sku", text("tv_sku_number"));
        phone.scan("S-C005");
        assertEquals("该容器的商品不能上架到此区域", warning());
        phone.tap("b_fourthBtn");
        assertEquals(GoUpShelvesDetailActivity.class, phone.top().getClass());
        assertEquals("S-C004", text("tv_transit_container_code"));
        // The claim sends S-W6 as strWhere, for the S-C004 line kept.
        assertEquals("S-W6", server.last("PrReceiptShelvesWeb/UpdateLocationUserID").param.get("strWhere").getAsString());
    }

    @Test
    public void loosePiecesRefuseAnUnknownContainerAProductNotInItAndTheGroupsRules() {
        signIn("single").tap("入库").tap("散件上架");
        phone.scan("S-C009");
        assertEquals("你扫入的容器编码不正确", warning());
        phone.scan("S-C004").scan("S1A001-10-L1"); // S-LG4: 件区B, black shirts only
        phone.scan("6901234567891");
        // A product not in the container is refused before the group's rules are checked.
        assertEquals("你扫入的商品条码不在该托盘中或该商品条码已扫完", warning());
        phone.scan("6901234567890");
        // The shirt exists in S-C004 but is refused by S-LG4's single-product rule.
        assertEquals("该库位组不允许混放商品", warning());
        phone.scan("6909999000011");
        // A third product is refused by the storage rule.
        assertEquals("不符合储存规则", warning());
        assertNull(server.last("PrReceiptShelvesWeb/ProductOutOrInToStock"));
    }

    @Test
    public void aNewLoosePieceGroupIsCheckedByItselfAndItsStartLocationsArea() {
        signIn("single").tap("入库").tap("散件上架");
        phone.scan("S-C004").scan("S1A001-10-L1").scan("6901234567890"); // S-LG4 holds black shirts only
        assertEquals("该库位组不允许混放商品", warning());
        // 重新扫描 with 是 starts over from the container scan.
        phone.tap("重新扫描").tap("是");
        phone.scan("S-C004").scan("S1A001-03-L1").tap("是");
        phone.scan("S1A001-03-L1").scan("S1A001-04-L1").scan("S-BOX02").scan("6901234567890");
        assertEquals("3", row("tv_product_number"));
        phone.type("et_up_shelves_num", "3").tap("提交");
        // The water is accepted because the new group's start location lies in 件区A.
        phone.scan("B01-0011"); // the water may go to 件区A only, where the new group lies
        assertEquals("2", row("tv_product_number"));
    }

    @Test
    public void aRefusedSubmitLeavesTheCountToShelveWhole() {
        signIn("single").tap("入库").tap("散件上架");
        phone.scan("S-C004").scan("S1A001-03-L1").tap("是");
        phone.scan("S1A001-03-L1").scan("S1A001-04-L1").scan("S-BOX99").scan("6901234567890");
        phone.type("et_up_shelves_num", "2").tap("提交");
        // The failed submit shelved nothing, so the count is left unchanged.
        assertEquals("容器和容器的UKID对应关系有问题", warning()); // no module holds S-BOX99
        phone.tap("整箱上架").type("et_number", "5").tap("确定"); // all 5 pieces are still to shelve
        assertEquals("S-BOX99", server.last("PrReceiptShelvesWeb/ProductOutOrInToStockBatch").param.get("containerID").getAsString());
    }

    @Test
    public void anExceptionReportSkipsTheLineAndTheNextStartsAtItsContainer() {
        signIn("single").tap("入库").tap("上架");
        claim("S-C001");
        // 异常提报 with 是 reports the current line S-W1 through UpdateLocationFlag and skips it.
        phone.scan("S-C001").tap("异常提报").tap("是");
        assertEquals("S-W1", server.last("PrReceiptShelvesWeb/UpdateLocationFlag").param.get("waitLocationUkid").getAsString());
        // The next line's aisle is shown, and shelving it sends S-W2.
        assertEquals("通道：S1A001", text("tv_aisle_code"));
        phone.scan("S-C001").scan("S1A001-10-L1").scan("6901234567891").tap("提交");
        assertEquals("S-W2", server.last("PrReceiptShelvesWeb/ProductOutOrInToStock").param.get("waitLocationUkid").getAsString());
        assertEquals(GoUpShelvesActivity.class, phone.top().getClass());
        // The reported line is not offered again, so the claim list is empty.
        assertEquals(0, ((RecyclerView) phone.find("recycle_view")).getAdapter().getItemCount());
    }

    @Test
    public void aLineShelvedInPartKeepsItsCountWhenClaimedAgain() {
        signIn("single").tap("入库").tap("上架");
        claim("S-C001");
        phone.scan("S-C001").scan("S1A001-01-L1").scan("6901234567890");
        phone.type("et_up_shelves_num", "2").tap("提交");
        // Leaving with back then 退出 drops the claim, so claiming S-C001 again reloads its line.
        phone.back().tap("退出");
        claim("S-C001");
        phone.scan("S-C001").scan("S1A001-01-L1").scan("6901234567890");
        phone.type("et_up_shelves_num", "5").tap("提交");
        // 2 of 5 were shelved before, so 5 now exceeds the 3 that remain and is refused.
        assertEquals("上架的数量不能大于可以上架的数量", warning());
    }
}
