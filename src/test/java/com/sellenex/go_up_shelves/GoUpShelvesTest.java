package com.sellenex.go_up_shelves;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.sellenex.AppTestCase;
import com.sellenex.go_up_shelves.activity.GoUpShelvesActivity;
import com.sellenex.go_up_shelves.activity.GoUpShelvesDetailActivity;
import com.sellenex.stub.server.StubServer;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import org.junit.Test;

/** Job 1: putting received containers away from the home menu entry 上架. */
public class GoUpShelvesTest extends AppTestCase {
    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /** The stand-in's stock rows at a location: "PRODUCT_CODE xQTY" joined. */
    @SuppressWarnings("unchecked")
    private String stock(String location) throws Exception {
        Field data = StubServer.class.getDeclaredField("data");
        data.setAccessible(true);
        Object d = data.get(server);
        Method table = d.getClass().getDeclaredMethod("table", String.class);
        table.setAccessible(true);
        StringBuilder sb = new StringBuilder();
        for (JsonObject r : (List<JsonObject>) table.invoke(d, "stock")) {
            if (location.equals(r.get("LOCATION_CODE").getAsString())) {
                sb.append(sb.length() == 0 ? "" : ",").append(r.get("PRODUCT_CODE").getAsString()).append(" x").append(r.get("QTY").getAsInt());
            }
        }
        return sb.toString();
    }

    /** Opens 上架, scans the containers and a nearby location, and submits: the detail screen opens. */
    private void claim(String... containers) {
        for (String c : containers) phone.scan(c);
        phone.type("et_location_code", "S1A001-01-L1").tap("b_fourthBtn");
        assertEquals(GoUpShelvesDetailActivity.class, phone.top().getClass());
    }

    @Test
    public void putsTwoContainersAwayByLineAndOneWhole() throws Exception {
        signIn("single").tap("入库").tap("上架");
        claim("S-C001", "S-C002");
        assertEquals("10001", server.last("PrReceiptShelvesWeb/UpdateLocationUserID").param.get("userID").getAsString());

        // line 1 (S-C001, 5 white shirts) into a new location group S1A001-03-L1 .. 04-L1
        assertEquals("S-C001", text("tv_transit_container_code"));
        phone.scan("S-C001").scan("S1A001-03-L1").tap("是");
        phone.scan("S1A001-03-L1").scan("S1A001-04-L1");
        phone.scan("6901234567891");
        assertEquals("你扫入的商品条码不正确", ((TextView) phone.find("你扫入的商品条码不正确")).getText().toString());
        phone.tap("确定").scan("6901234567890").tap("提交");
        JsonObject in = server.last("PrReceiptShelvesWeb/ProductOutOrInToStock").param;
        assertEquals("5", in.get("qty").getAsString());
        assertEquals(in.get("locationGroupUkid").getAsString(), in.get("lastLocationGrpUkid").getAsString());
        assertEquals("", in.get("containerID").getAsString());

        // line 2 (S-C001, 3 black shirts) into the group just made; line 3 (S-C002) into S-LG1
        assertEquals("6901234567891", ((com.sellenex.base_view.textView.BoxTextView) phone.find("box_product_code")).getBoxText());
        phone.scan("S-C001").scan("S1A001-04-L1").scan("6901234567891").tap("提交");
        assertEquals("0", server.last("PrReceiptShelvesWeb/ProductOutOrInToStock").param.get("lastLocationGrpUkid").getAsString());
        phone.scan("S-C002").scan("S1A001-02-L1").scan("6901234567890").tap("提交");
        assertEquals(GoUpShelvesActivity.class, phone.top().getClass());
        assertEquals(0, ((RecyclerView) phone.find("recycle_view")).getAdapter().getItemCount());

        // S-C003 whole: into S-LG2, put into its container S-BOX01, after confirming the 8 pieces
        claim("S-C003");
        phone.scan("S-C003").scan("S1A001-05-L1").scan("S-BOX01").tap("整箱上架");
        phone.type("et_number", "8").tap("确定");
        JsonObject batch = server.last("PrReceiptShelvesWeb/ProductOutOrInToStockBatch").param;
        assertEquals("S-BOX01", batch.get("containerID").getAsString());
        assertEquals("S-C003", batch.get("transContaierID").getAsString());
        assertEquals(GoUpShelvesActivity.class, phone.top().getClass());

        assertEquals("6901234567890 x3,B01-0011 x2,6901234567891 x1", stock("S-WAIT-01")); // S-C004, S-C005 left
        assertEquals("6901234567890 x5,6901234567891 x3", stock("S1A001-03-L1"));
        assertEquals("6901234567890 x24", stock("S1A001-01-L1"));
        assertEquals("6901234567891 x2,B01-0011 x6", stock("S1A001-05-L1"));
    }
}
