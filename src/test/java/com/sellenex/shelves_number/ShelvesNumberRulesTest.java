/*
 * Tests the receiving count's rules through the chooser screens, the keypad and the resumed scan
 * screen. `openNoOrderReturnInSNC002` builds the shared starting state used by two of the tests.
 * Each test then counts with `count` and reads list rows with `row`. Resuming is checked by going
 * back and tapping the menu entry again, then comparing the restored screen.
 */
package com.sellenex.shelves_number;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.sellenex.AppTestCase;
import com.sellenex.shelves_number.activity.in_storage.ShelvesNumberNoOrderReturnScanNumberActivity;
import org.junit.Test;

/** The receiving count's rules: no-order returns and resuming, return orders, owner/supplier, containers. */
public class ShelvesNumberRulesTest extends AppTestCase {
    private void choose(String id, int row) {
        ((ViewGroup) phone.find(id)).findViewById(R.id.ll_item).performClick();
        phone.settle();
        phone.item("recycler_view", row);
    }

    private void count(String code, String qty) {
        // The whole `qty` is tapped as a single key, so this helper only suits one-character
        // quantities such as "2" or "0".
        phone.scan(code).tap(qty).tap("确定");
    }

    /** A no-order return count of owner 0's shop 0, into container SNC002. */
    private void openNoOrderReturnInSNC002() {
        signIn("single").tap("入库").tap("2B入库点数");
        choose("tv_owner", 0);
        // Type row 1 asks for a shop instead of a supplier before Next is tapped.
        choose("tv_type", 1);
        choose("tv_shop", 0);
        phone.tap("下一步").scan("SNC002");
    }

    private String row(int n) {
        RecyclerView list = (RecyclerView) phone.find("recycler_view");
        return ((TextView) list.findViewHolderForAdapterPosition(n).itemView.findViewById(R.id.tv_number)).getText().toString();
    }

    @Test
    public void countsANoOrderReturnAndResumesIt() {
        openNoOrderReturnInSNC002();
        count("6901234567890", "2");
        // The no-order return sends relatedType "N" with each counted product.
        assertEquals("N", server.last("SwPickingNewAndroidWeb/ReceiptScanNum").param.get("relatedType").getAsString());
        assertEquals("2件", row(0));
        // the keypad closed with Back: the product can be scanned again
        phone.scan("6901234567891").back().scan("6901234567891");
        assertNotNull(phone.dialog());
        phone.tap("1").tap("确定");
        assertEquals("1件", row(1));

        // Leaving and re-entering resumes the open count with the same activity, the SNC002
        // container and both counted rows.
        phone.back().tap("2B入库点数");
        assertEquals(ShelvesNumberNoOrderReturnScanNumberActivity.class, phone.top().getClass());
        assertEquals("SNC002", ((com.sellenex.base_view.textView.SingleRowTextView) phone.find("tv_container_code")).getCoreText());
        assertEquals(2, ((RecyclerView) phone.find("recycler_view")).getAdapter().getItemCount());
    }

    @Test
    public void aRefusedQuantityGivesTheProductStepBack() {
        openNoOrderReturnInSNC002();
        count("6901234567890", "0");
        // A zero quantity is refused with a toast, and the next scan of the same product still
        // opens the keypad.
        assertEquals("数量必须大于0", phone.toast());
        count("6901234567890", "2");
        assertEquals("2件", row(0));
    }

    @Test
    public void countsAReturnOrderOnlyForItsProducts() {
        signIn("single").tap("入库").tap("2B入库点数");
        choose("tv_owner", 0);
        // Type row 2 lists return orders: the first one shows 2 SKUs and 5 pieces, and its row 0
        // expects 3 pieces.
        choose("tv_type", 2);
        phone.tap("下一步");
        assertNotNull(phone.find("2SKU5件商品"));
        phone.item("recycler_view", 0);
        assertEquals("0/3件", row(0));
        phone.scan("SNC003");
        // The chosen order's ukid travels with the container scan.
        assertEquals("83001", server.last("SwPickingNewAndroidWeb/ReceiptScanContainer").param.get("orderReturnUkid").getAsString());
        phone.scan("6909999000011");
        // A bar code not among the order's lines is refused.
        assertEquals("不是退货单中的商品", phone.toast());
        count("6901234567891", "2");
        // Rows read as counted over expected: 2 of the 2 expected pieces.
        assertEquals("2/2件", row(1));
        // resumed, the count still knows the order's lines
        phone.back().tap("2B入库点数");
        // The resumed count still shows the order's expected totals.
        assertEquals("2/2件", row(1));
        count("6901234567890", "1");
        assertEquals("1/3件", row(0));
        phone.tap("完成");
        assertEquals("点数完成", phone.toast());
    }

    @Test
    public void aNewOwnerDropsTheSupplierAndUnknownContainersAreRefused() {
        signIn("single").tap("入库").tap("2B入库点数");
        choose("tv_owner", 0);
        choose("tv_type", 0);
        choose("tv_supplier", 0);
        choose("tv_owner", 1);
        assertFalse(phone.find("下一步").isEnabled());
        // Changing the owner clears the chosen supplier and disables Next again.
        assertEquals("", ((TextView) phone.find("tv_supplier").findViewById(R.id.tv_content)).getText().toString());
        choose("tv_supplier", 0);
        phone.tap("下一步").scan("SNC999");
        // An unknown container code is refused with a toast.
        assertEquals("容器不存在", phone.toast());
        phone.scan("SNC004");
        assertEquals("SP03", server.last("SwPickingNewAndroidWeb/ReceiptScanContainer").param.get("supplierID").getAsString());
        assertEquals(2, ((com.sellenex.base_view.textView.SingleRowTextView) phone.find("tv_container_code")).getRightType());
    }
}
