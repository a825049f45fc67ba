/*
 * Drives the product/location query screen. A bar code lists the locations holding a product, and
 * a location code lists what that location holds. Owner, quality and zero-stock choices switch the
 * request to GetOwnerIdLocationListByProductCodeNew with extra params. routeAsked accepts either
 * ARouter's missing-route toast or the destination ARouter resolves for the path. shows scrolls
 * the list because rows off screen have no views to find.
 */
package com.sellenex.integrated_query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sellenex.AppTestCase;
import com.sellenex.integrated_query.activity.ProductLocationProductDetailActivity;
import com.sellenex.integrated_query.activity.ProductLocationQueryActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** Stock of a product by bar code (with owner, quality and zero-stock choices) and of a location by code. */
public class ProductLocationQueryTest extends AppTestCase {
    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    private int rows() {
        return ((RecyclerView) phone.find("recycler_view")).getAdapter().getItemCount();
    }

    /** Whether a row of the list shows text (the shared stock also holds other modules' rows of a product). */
    private boolean shows(String text) {
        RecyclerView list = (RecyclerView) phone.find("recycler_view");
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling to each position and idling the main looper makes the RecyclerView bind
            // that row, so find can reach views that were off screen. The method returns false
            // only after every row has been checked.
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            if (phone.find(text) != null) return true;
        }
        return false;
    }

    /** The button opened the screen of the route, or (without that module in the build) ARouter said it has no such route. */
    private void routeAsked(String button, String path) {
        phone.tap(button);
        String toast = phone.toast();
        // A toast naming the path means this build has no such route, which still proves the
        // button asked for it.
        if (toast != null && toast.contains("Path = [" + path + "]")) return;
        // Otherwise completion resolves the path as ARouter does and fills in the postcard's
        // destination class. That class must be the top activity, and back must return to the
        // product detail screen.
        Postcard route = ARouter.getInstance().build(path);
        LogisticsCenter.completion(route);
        assertEquals(route.getDestination(), phone.top().getClass());
        phone.back();
        assertEquals(ProductLocationProductDetailActivity.class, phone.top().getClass());
    }

    @Test
    public void showsWhereAProductIsAndWhatALocationHolds() {
        signIn("single").item("recycler_view", 6).tap("商品库位查询");
        assertEquals(ProductLocationQueryActivity.class, phone.top().getClass());
        phone.tap("product_code").scan("6901234567890");
        // The product code reaches the server wrapped in single quotes.
        assertEquals("'6901234567890'", server.last("SyBaseInfoWeb/GetLocationListByProductCodeNew").param.get("productCode").getAsString());
        assertEquals("纯棉T恤", text("tv_product_name"));
        // The two texts are searched separately, so they may sit in different rows.
        assertTrue(shows("12行 005 ~ 009分1层") && shows("库位数：20"));

        phone.tap("条码：6901234567890");
        assertEquals("白色 L", ((TextView) phone.find("sku_name").findViewById(com.sellenex.base_view.R.id.tv_content)).getText().toString());
        assertEquals("59.00", ((TextView) phone.find("unit_sell_price").findViewById(com.sellenex.base_view.R.id.tv_content)).getText().toString());
        // Two backs leave the detail screens, so location_code can be tapped on the query screen.
        phone.back().back();

        phone.tap("location_code").scan("IQ0012000051");
        assertEquals("库位：12行 005 ~ 009分1层   商品数量：25", text("product_code"));
        assertEquals(2, rows());
        assertEquals("6901234567890", text("item1"));
    }

    @Test
    public void ownerQualityAndZeroStockNarrowOrWidenTheProductsLocations() {
        signIn("single").item("recycler_view", 6).tap("商品库位查询");
        // Choosing this owner sends ownerId B02, and switch0 sends ckZero "true". Together they
        // widen the list to the zero-stock location 库位数：0.
        phone.tap("owner_id").tap("鲜享食品有限公司").tap("switch0");
        phone.tap("product_code").scan("6909999000011");
        assertEquals("B02", server.last("SyBaseInfoWeb/GetOwnerIdLocationListByProductCodeNew").param.get("ownerId").getAsString());
        assertEquals("true", server.last("SyBaseInfoWeb/GetOwnerIdLocationListByProductCodeNew").param.get("ckZero").getAsString());
        assertTrue(shows("库位数：0"));
        phone.back();

        phone.tap("quality_id");
        assertEquals("选品质", text("title_text"));
        // Quality 次品 is sent as QualityType B. With the other owner and zero stock, the list holds
        // location 14行 001 ~ 001分1层.
        phone.tap("次品").tap("owner_id").tap("优品商贸有限公司").tap("switch0").tap("product_code").scan("6901234567890");
        assertEquals("B", server.last("SyBaseInfoWeb/GetOwnerIdLocationListByProductCodeNew").param.get("QualityType").getAsString());
        assertTrue(shows("14行 001 ~ 001分1层"));
    }

    @Test
    public void unknownCodesShowNoDataAndTheButtonsAskForTheCountAndMoveDownRoutes() {
        // Unknown product and location codes each show 暂无数据. back returns to the query screen
        // between scans.
        signIn("single").item("recycler_view", 6).tap("商品库位查询").tap("product_code").scan("6900000000000");
        assertNotNull(phone.find("暂无数据"));
        phone.back().tap("location_code").scan("IQ9999000011");
        assertNotNull(phone.find("暂无数据"));
        phone.back().tap("product_code").scan("6901234567890");

        // the count and move-down screens are other modules': the buttons ask ARouter for their routes
        routeAsked("库位盘点", "/warehouse_location_inventory/WarehouseLocationInventory");
        routeAsked("移库下架", "/Transfer/FrmMoveTaskDownShelves");
    }
}
