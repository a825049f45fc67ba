/*
 * Re-checks two packages on one collection location. The first is counted by scanning each product
 * and entering its count, and saved with status 420. The second is counted by tapping a list line
 * and saved short with status 940. A finished package leaves the location, so the list shrinks
 * from two rows to one, then to none.
 */
package com.sellenex.shelves_number;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;
import com.sellenex.AppTestCase;
import com.sellenex.home.activity.FunctionSubListActivity;
import com.sellenex.shelves_number.activity.second_check.SecondCheckChooseTypeActivity;
import org.junit.Test;

/** Re-checking the packages on a collection location, one by scanning (checked), one by the list (short). */
public class SecondCheckTest extends AppTestCase {
    private int rows() {
        return ((RecyclerView) phone.find("recycler_view")).getAdapter().getItemCount();
    }

    private void count(String code, String qty) {
        // Scans a product, taps the count key and confirms it.
        phone.scan(code).tap(qty).tap("确定");
    }

    @Test
    public void checksOnePackageByScanningAndOneShortByTheList() {
        signIn("single").tap("出库").tap("复核").scan("SN0001JH0011");
        assertEquals(2, rows());
        phone.item("recycler_view", 0);
        // Choosing the row sends its packageUkid 81001.
        assertEquals("81001", server.last("SwPickingNewAndroidWeb/ChoosePackage").param.get("packageUkid").getAsString());
        assertEquals(SecondCheckChooseTypeActivity.class, phone.top().getClass());

        phone.tap("扫码复核");
        count("6901234567890", "1");
        count("6901234567891", "1");
        // 6901234567890 is counted again, 1 + 1, bringing its line to 2.
        count("6901234567890", "1");
        // the server keeps the line's checked total
        assertEquals(2, server.last("SwPickingNewAndroidWeb/UpdateDetailQty").param.get("LOCATION_QTY").getAsInt());
        assertEquals("2/2件", ((android.widget.TextView) phone.find("tv_number")).getText().toString());
        phone.tap("完成");
        assertEquals("复核完成", phone.toast());
        assertEquals("420", server.last("SwPickingNewAndroidWeb/SavePackage").param.get("status").getAsString());
        // Finishing also clears the package from the location.
        assertEquals("81001", server.last("SwPickingNewAndroidWeb/ClearPacakageByLocation").param.get("PACKAGE_UKID").getAsString());
        assertEquals(FunctionSubListActivity.class, phone.top().getClass());

        // the checked package has left the location
        phone.tap("复核").scan("SN0001JH0011");
        assertEquals(1, rows());
        phone.item("recycler_view", 0).tap("列表复核");
        phone.item("recycler_view", 1);
        // Tapping the second list line sends LOCATION_QTY 2 for it.
        assertEquals(2, server.last("SwPickingNewAndroidWeb/UpdateDetailQty").param.get("LOCATION_QTY").getAsInt());
        // 完成 on this package asks for 确认 before saving.
        phone.tap("完成").tap("确认");
        assertEquals("940", server.last("SwPickingNewAndroidWeb/SavePackage").param.get("status").getAsString());
        assertEquals("复核完成", phone.toast());
        phone.tap("复核").scan("SN0001JH0011");
        // With both packages gone, the location has no orders left.
        assertEquals("此集货位无出库单", phone.toast());
    }
}
