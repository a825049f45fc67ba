/*
 * Checks the refusals of the move-down task screen, the free move-down, put-away and pallet-move
 * screens by scanning wrong codes and finding each warning. A refused quantity must leave the
 * stock and the server's records unchanged.
 */
package com.sellenex.whole_storage;

import static com.sellenex.whole_storage.MoveTaskDownTest.stock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.inputmethod.EditorInfo;
import com.sellenex.AppTestCase;
import com.sellenex.base_view.editText.SingleRowEditView;
import org.junit.Test;

/** The refusals the move-down, put-away and pallet-move jobs rest on: wrong codes, goods and quantities. */
public class StockMoveRulesTest extends AppTestCase {
    /** Scans a code, expects the screen's warning and closes it. */
    private void refused(String code, String warning) {
        // The warning doubles as the assertion message so a failure names the missing text; 确定
        // closes the dialog so the next scan reaches the screen's input.
        phone.scan(code);
        assertNotNull(warning, phone.find(warning));
        phone.tap("确定");
    }

    @Test
    public void moveDownRefusesWrongLocationProductAndContainer() throws Exception {
        signIn("single").tap("库内").tap("生成移库下架任务").tap("生成任务");
        // Four characters fail the 12-character length check before any lookup.
        refused("WS01", "你扫入条码位数不等于12位");
        refused("WS0002AA0011", "你扫入的库位任意码不正确");
        phone.scan("WS0001AA0011");
        refused("6901234567891", "你扫入的商品条码不正确");
        phone.scan("6901234567890").tap("keep_one");
        refused("WT9999", "你扫入的容器不正确");
        refused("WP0005", "该容器是库位上的托盘");
        // Two backs return to the screen that offers 移货下架.
        phone.back().back();

        phone.tap("移货下架");
        refused("WS0009AA0011", "你扫入的库位任意码不正确");
        phone.scan("WS0002AA0011");
        refused("6901234567890", "该库位没有此商品的库存");
        phone.scan("B01-0011");
        refused("WT0004", "该容器已放入其他商品");
        phone.scan("WT0003").type("sold_out_quantity", "9");
        ((SingleRowEditView) phone.find("sold_out_quantity")).getEt_editText().onEditorAction(EditorInfo.IME_ACTION_DONE);
        phone.settle();
        phone.tap("保存");
        assertNotNull(phone.find("下架数量大于库存数量"));
        // Refused on save, so the 8 on the location stay.
        assertEquals(8, stock(server, "WS0002AA0011", "B01-0011"));
    }

    @Test
    public void putAwayAndPalletMoveRefuseWrongScans() throws Exception {
        signIn("single").tap("库内").tap("移库上架");
        refused("WT9999", "你扫入的容器不正确");
        refused("WT0001", "你扫入的容器信息不正确");
        phone.scan("WT0004").tap("上架");
        refused("WT0001", "你扫入的容器编码不正确");
        phone.scan("WT0004");
        refused("WS0004AA0011", "该库位组不允许混放商品");
        phone.scan("WS0003AA0011");
        refused("6901234567891", "你扫入的商品条码不正确！");
        phone.scan("6901234567890").type("put_away_qty", "6").tap("上架");
        // 6 is more than the 5 WT0004 holds.
        assertNotNull(phone.find("输入的数量大于可以上架的数量"));
        phone.tap("确定");
        // The refused quantity sends no put-away request at all.
        assertNull(server.last("SmLocationTransferWeb/TransferUpInsert"));
        phone.back().back();

        phone.tap("整托移库").scan("WS0009AA0011");
        // The pallet move reports an unknown location as a toast, not a dialog.
        assertEquals("扫入的库位不存在", phone.toast());
        phone.scan("WS0003AA0011").scan("WS0006AA0011").tap("b_right");
        // With no stock on the down location, the move is refused.
        assertNotNull(phone.find("下架库位没有库存"));
    }
}
