/*
 * Checks the home menu after sign-in. Top items open a sub-list, whose item opens its screen with
 * the chosen MenuItemBean under "data". Sync refetches the warehouse list and the menu for the
 * warehouse already chosen, and pressing back twice closes the app. items reads each laid-out
 * row's tv_text, and count tallies received requests by key.
 */
package com.sellenex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.sellenex.AppTestCase;
import com.sellenex.approve.activity.ApproveNewUserActivity;
import com.sellenex.home.activity.FunctionSubListActivity;
import com.sellenex.home.activity.HomeActivity;
import com.sellenex.home.bean.MenuItemBean;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class HomeMenuTest extends AppTestCase {

    /** The texts of the items a RecyclerView shows. */
    private List<String> items(String id) {
        RecyclerView list = (RecyclerView) phone.find(id);
        List<String> out = new ArrayList<>();
        // getChildCount covers only laid-out rows, so items off screen are not read.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(com.sellenex.home.R.id.tv_text)).getText().toString());
        }
        return out;
    }

    private long count(String key) {
        return server.received().stream().filter(r -> r.key.equals(key)).count();
    }

    @Test
    public void topItemsOpenTheirChildrenAndAChildOpensItsScreenByRoute() {
        signIn("single");
        assertEquals("1001", server.last("auth.getUserAllAuth").param.get("stockId").getAsString());
        assertEquals(Arrays.asList("人员管理", "出库", "设备"), items("recycler_view").subList(0, 3));

        phone.item("recycler_view", 0);
        assertEquals(FunctionSubListActivity.class, phone.top().getClass());
        assertEquals(Arrays.asList("新员工审批"), items("recycler_view").subList(0, 1));

        phone.item("recycler_view", 0);
        assertEquals(ApproveNewUserActivity.class, phone.top().getClass());
        // The opened screen gets the clicked MenuItemBean as the "data" extra.
        assertEquals("新员工审批", ((MenuItemBean) phone.top().getIntent().getExtras().getSerializable("data")).getAuthName());
    }

    @Test
    public void syncKeepsTheChosenWarehouseAndReloadsItsMenu() {
        // The "multi" account shows a warehouse list; row 2, stockId 1003, is chosen.
        signIn("multi").item("rv_list", 2);
        // Counts taken before the sync, so each request must arrive exactly once more.
        long lists = count("auth.getUserStockList"), menus = count("auth.getUserAllAuth");
        phone.tap("tv_syc_update");
        assertEquals(lists + 1, count("auth.getUserStockList"));
        assertEquals(menus + 1, count("auth.getUserAllAuth"));
        assertEquals("1003", server.last("auth.getUserAllAuth").param.get("stockId").getAsString());
        assertEquals(HomeActivity.class, phone.top().getClass());
        assertEquals("上海仓", ((TextView) phone.find("tv_header_sub_text")).getText().toString());
        assertEquals(Arrays.asList("设备"), items("recycler_view"));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        signIn("single").back();
        assertEquals("再按一次退出", phone.toast());
        assertEquals(HomeActivity.class, phone.top().getClass());
        phone.back();
        // Once the second back closes the last screen, top returns null.
        assertNull(phone.top());
    }
}
