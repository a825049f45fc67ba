/*
 * Opens the inbound-container query from entry 6 of the home list and scans container codes. A
 * known code opens its detail screen, which lists two products. An unknown code and a 31-digit
 * code each get their own refusal dialog.
 */
package com.sellenex.integrated_query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.sellenex.AppTestCase;
import com.sellenex.integrated_query.activity.in_storage_container.InStorageContainerDetailActivity;
import org.junit.Test;

/** What an inbound container holds. */
public class InStorageContainerQueryTest extends AppTestCase {
    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    @Test
    public void showsTheProductsOfAnInboundContainer() {
        // The scanned code is sent as containerId to GetNowContainerStatus. IQR01 then opens the
        // detail screen.
        signIn("single").item("recycler_view", 6).tap("入库容器查询").scan("IQR01");
        assertEquals("IQR01", server.last("SwPickingNewAndroidWeb/GetNowContainerStatus").param.get("containerId").getAsString());
        assertEquals(InStorageContainerDetailActivity.class, phone.top().getClass());
        assertEquals("容器号：IQR01", text("tv_container_code"));
        assertEquals(2, ((RecyclerView) phone.find("recycler_view")).getAdapter().getItemCount());
        assertEquals("纯棉T恤", text("tv_product_name"));
        assertEquals("数量：12", text("tv_number"));
    }

    @Test
    public void anUnknownOrTooLongContainerIsRefused() {
        signIn("single").item("recycler_view", 6).tap("入库容器查询").scan("IQR99");
        assertNotNull(phone.find("容器IQR99不存在"));
        // 确定 closes the not-found dialog. A 31-digit code then gets 请输入正确的容器号 instead of a
        // not-found message.
        phone.tap("确定").scan("1234567890123456789012345678901");
        assertNotNull(phone.find("请输入正确的容器号"));
    }
}
