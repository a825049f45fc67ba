/*
 * Looks up where a picked batch's products were sown: a waybill is scanned on the 播种查询 screen,
 * then a product barcode, which lists the containers holding that product.
 */
package com.sellenex.picking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.recyclerview.widget.RecyclerView;
import com.sellenex.AppTestCase;
import com.sellenex.picking.activity.FrmPickingDetailContinueTaskActivity;
import org.junit.Test;

/** A picked batch's sowing looked up by waybill and product. */
public class SowingLookupTest extends AppTestCase {
    private int rows() {
        return ((RecyclerView) phone.find("rv_list")).getAdapter().getItemCount();
    }

    @Test
    public void listsTheContainersAProductWasSownInto() {
        signIn("single").tap("拣货").tap("按单拣选").tap("播种查询");
        assertEquals(FrmPickingDetailContinueTaskActivity.class, phone.top().getClass());
        phone.scan("JD9999");
        // An unknown waybill is reported by toast, not by dialog.
        assertEquals("运单号不存在", phone.toast());
        phone.scan("JD0005");
        assertNotNull(phone.find("JD0005"));
        phone.scan("6901234567891");
        assertEquals("录入的商品条码不存在数据！", phone.toast());
        // A barcode with no data in the batch leaves the list empty.
        assertEquals(0, rows());
        phone.scan("6901234567890");
        // The lookup is sent with the batch of the scanned waybill, 78001. Two containers are
        // listed: JC003 and JC004.
        assertEquals("78001", server.last("SePackageWeb/GetGoonListByProductCode").param.get("PICKING_BATCH_UKID").getAsString());
        assertEquals(2, rows());
        assertNotNull(phone.find("容器: JC003"));
        assertNotNull(phone.find("容器: JC004"));
    }
}
