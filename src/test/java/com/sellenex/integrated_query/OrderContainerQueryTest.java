/*
 * Looks up a package by waybill or container number. It reads the summary fields, then the 明细, 记录
 * and 库位 screens behind the buttons. A waybill goes to QueryOutSidInfo and a container to
 * QueryContainerInfo, both under param outsid. The second test shows that a button pressed before
 * any code asks for one, and that an unknown waybill leaves the summary empty and the detail list
 * showing 暂无数据.
 */
package com.sellenex.integrated_query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.sellenex.AppTestCase;
import com.sellenex.integrated_query.activity.OrderContainerQueryActivity;
import org.junit.Test;

/** A package found by waybill or container number, with its lines, log and locations. */
public class OrderContainerQueryTest extends AppTestCase {
    /**
     * Summary fields are compound views whose value sits in a child with base_view's tv_content
     * id, so this reads that child rather than the outer view.
     */
    private String core(String id) {
        return ((TextView) phone.find(id).findViewById(com.sellenex.base_view.R.id.tv_content)).getText().toString();
    }

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    private int rows() {
        return ((RecyclerView) phone.find("recycler_view")).getAdapter().getItemCount();
    }

    @Test
    public void showsAWaybillsPackageLinesLogAndLocationsThenAContainersPackage() {
        signIn("single").item("recycler_view", 6).tap("运单容器查询").tap("code_input_view").scan("IQYD1001");
        assertEquals("IQYD1001", server.last("SePackageWeb/QueryOutSidInfo").param.get("outsid").getAsString());
        assertEquals("优品旗舰店", core("shop_name"));
        assertEquals("IQC01", core("container_id"));
        assertEquals("是", core("is_urgent"));
        assertEquals("A区,B区", core("pick_up_area"));

        // Each sub-screen is left with back, so the next button acts on the same package. 明细 lists
        // two lines, the first picked 1 of 2.
        phone.tap("明细");
        assertEquals(2, rows());
        assertEquals("纯棉T恤", text("product_name"));
        assertEquals("拣选数：1/2", text("pick_up_num"));
        phone.back().tap("记录");
        assertEquals(2, rows());
        assertEquals("生成包裹", text("item_sku"));
        phone.back().tap("库位");
        assertEquals("库位：IQ0012000051", text("product_code"));
        phone.back();

        // The container lookup replaces the waybill result. Its 明细 then queries
        // QueryContainerProductsInfo, also keyed outsid.
        phone.tap("container_input_view").scan("IQC02");
        assertEquals("IQC02", server.last("SePackageWeb/QueryContainerInfo").param.get("outsid").getAsString());
        assertEquals("鲜享小店", core("shop_name"));
        assertEquals("否", core("is_urgent"));
        phone.tap("明细");
        assertEquals("IQC02", server.last("SePackageWeb/QueryContainerProductsInfo").param.get("outsid").getAsString());
        assertEquals("拣选数：1/1", text("pick_up_num"));
    }

    @Test
    public void aButtonBeforeAnyCodeAsksForOneAndAnUnknownWaybillShowsNoLines() {
        // 记录 is tapped before any code is entered. The dialog asks for a container or a waybill
        // number, and 确定 stays on the query screen.
        signIn("single").item("recycler_view", 6).tap("运单容器查询").tap("记录");
        assertNotNull(phone.find("容器号和快递单号必须填一个"));
        phone.tap("确定");
        assertEquals(OrderContainerQueryActivity.class, phone.top().getClass());

        phone.tap("code_input_view").scan("IQYD9999");
        // An unknown waybill leaves the shop field as an empty string, not a missing view.
        assertEquals("", core("shop_name"));
        phone.tap("明细");
        assertNotNull(phone.find("暂无数据"));
    }
}
