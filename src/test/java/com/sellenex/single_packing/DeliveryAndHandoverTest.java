/*
 * Scans parcels on the handover screen and checks the weight sent with `HandOverByAndroid`. A
 * parcel with a recorded weight is handed over at its scan, while another parcel has its weight
 * typed in before handover. The second test checks the dialogs that refuse a scan.
 */
package com.sellenex.single_packing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.sellenex.AppTestCase;
import com.sellenex.single_packing.activity.delivery_and_handover.DeliveryAndHandoverDetailActivity;
import org.junit.Test;

/** Outbound handover of packed parcels, the weight typed where none was recorded. */
public class DeliveryAndHandoverTest extends AppTestCase {
    private String sentWeight() {
        // This returns the weight parameter, as a string, of the latest recorded handover request.
        return server.last("SwPickingNewAndroidWeb/HandOverByAndroid").param.get("weight").getAsString();
    }

    @Test
    public void handsTwoParcelsOver() {
        signIn("single").tap("出库").tap("出库交接");
        phone.scan("SF1100201");
        // A parcel with a recorded weight is handed over straight from the scan, sending 350.
        assertEquals("350", sentWeight());
        assertEquals("交接成功", phone.toast());

        phone.scan("SF1100202").tap("录入重量");
        assertNotNull(phone.find("PKD202"));
        phone.type("tv_input_weight", "150").tap("确认交接");
        // 150 is refused as over the allowed value, and 300 is then accepted and sent.
        assertEquals("重量超过允许值", phone.toast());
        phone.type("tv_input_weight", "300").tap("确认交接");
        assertEquals("300", sentWeight());
        assertEquals(DeliveryAndHandoverDetailActivity.class, phone.top().getClass());
        assertNotNull(phone.find("300g"));
    }

    @Test
    public void refusesParcelsNotPackedOrAlreadyHandedOver() {
        signIn("single").tap("出库").tap("出库交接");
        phone.scan("SF1100003");
        assertNotNull(phone.find("该包裹未包装完成，不能交接"));
        // Each refusal dialog must be dismissed with the confirm button before the next scan takes
        // effect.
        phone.tap("确定").scan("SF1100201").scan("SF1100201");
        assertNotNull(phone.find("该包裹已交接"));
        phone.tap("确定").scan("SF9999999");
        assertNotNull(phone.find("快递单号不存在"));
    }
}
