/*
 * Drives the new-employee approval screen through the app test harness by signing in, opening the
 * menu entry and selecting list rows. It then checks both the requests the server received and the
 * result screen that follows. The first test approves one row, then rejects the remaining one
 * after the list reloads. The second hands the screen crafted processApproval replies through its
 * private onSucceed callback, to show how the result titles and rows depend on each result's type.
 */
package com.sellenex.approve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.sellenex.AppTestCase;
import com.sellenex.approve.activity.ApproveNewUserActivity;
import com.sellenex.base_business.finishActivity.FinishedActivity;
import com.sellenex.home.activity.FunctionSubListActivity;
import java.lang.reflect.Method;
import java.util.HashMap;
import org.junit.Test;

/** Approving one new employee and rejecting another from the home menu entry. */
public class ApproveNewUserTest extends AppTestCase {
    /**
     * Assumes the id resolves to a TextView on the top screen; any other view type fails the cast.
     */
    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /**
     * Counts adapter items rather than laid-out children, so rows scrolled off screen are still
     * counted.
     */
    private int rows() {
        return ((RecyclerView) phone.find("rv_list")).getAdapter().getItemCount();
    }

    @Test
    public void approvesOneAndRejectsAnother() {
        signIn("single").tap("人员管理").tap("新员工审批");
        assertEquals("1001", server.last("auth.getApprovalRecord").param.get("stockId").getAsString());
        assertEquals(2, rows());
        assertEquals("赵六", text("tv_name"));
        // b_right stays disabled until a row is selected; selecting row 0 below enables it.
        assertFalse(phone.find("b_right").isEnabled());

        phone.item("rv_list", 0);
        assertTrue(phone.find("b_right").isEnabled());
        phone.tap("b_right");
        // The body is compared as exact JSON text, so key order and the number form of opType
        // matter; approval sends opType 1, and the rejection below sends 2.
        assertEquals("{\"approvalUkids\":[\"AP0001\"],\"opType\":1}", server.last("auth.processApproval").param.toString());
        assertEquals(FinishedActivity.class, phone.top().getClass());
        assertEquals("审批执行成功！", text("tv_main_title"));
        assertEquals("成功人员", text("tv_left_1"));
        assertEquals("已同意加入", text("tv_right_1"));

        // Records how many requests had arrived, so the index check below finds the first request
        // sent after tapping 继续审批, proving the list is fetched again rather than reused.
        int loads = server.received().size();
        phone.tap("继续审批");
        assertEquals(ApproveNewUserActivity.class, phone.top().getClass());
        assertEquals("auth.getApprovalRecord", server.received().get(loads).key);
        // Once AP0001 is approved, only one pending row is left.
        assertEquals(1, rows());
        assertEquals("周九", text("tv_name"));

        // b_left acts on the selected row, so the row is selected first; this rejects AP0002.
        phone.item("rv_list", 0).tap("b_left");
        assertEquals("{\"approvalUkids\":[\"AP0002\"],\"opType\":2}", server.last("auth.processApproval").param.toString());
        assertEquals("已拒绝加入", text("tv_right_1"));
        phone.tap("完成");
        assertEquals(FunctionSubListActivity.class, phone.top().getClass());
    }

    /** Hands the screen a processApproval reply, as the server would send it. */
    private void reply(String results) throws Exception {
        // onSucceed is private, so it is found by its exact parameter types (String, int, HashMap)
        // and made accessible; changing that signature makes this throw NoSuchMethodException.
        Method onSucceed = ApproveNewUserActivity.class.getDeclaredMethod("onSucceed", String.class, int.class, HashMap.class);
        onSucceed.setAccessible(true);
        // The reply wraps the given results in a code-0 envelope's data array; settle runs queued
        // main-thread work so the result screen is showing before the asserts.
        onSucceed.invoke(phone.top(), "{\"code\":0,\"msg\":\"操作成功\",\"data\":[" + results + "]}", 11, new HashMap<String, Object>());
        phone.settle();
    }

    @Test
    public void resultsAreTitledBySuccessFailureAndException() throws Exception {
        signIn("single").tap("人员管理").tap("新员工审批");

        // A lone type 1 result gives the failure title, with its msg shown as the row value.
        reply("{\"approvalUkid\":\"AP0001\",\"type\":1,\"msg\":\"审批记录不存在或已处理\"}");
        assertEquals("审批执行失败！", text("tv_main_title"));
        assertEquals("失败人员", text("tv_left_1"));
        assertEquals("审批记录不存在或已处理", text("tv_right_1"));
        phone.tap("继续审批");

        // A lone type 2 result gives the exception title.
        reply("{\"approvalUkid\":\"AP0002\",\"type\":2,\"msg\":\"该员工已在仓库中\"}");
        assertEquals("审批结果存在异常！", text("tv_main_title"));
        assertEquals("异常人员", text("tv_left_1"));
        phone.tap("继续审批");

        // Two type 0 results plus one type 2 give the success title with a partial-exception
        // subtitle, a count of "2位" in row 1 and the type 2 msg in row 2.
        reply("{\"approvalUkid\":\"AP0001\",\"type\":0,\"msg\":\"已同意加入\"},{\"approvalUkid\":\"AP0002\",\"type\":0,\"msg\":\"已同意加入\"},"
                + "{\"approvalUkid\":\"AP0003\",\"type\":2,\"msg\":\"该员工已在仓库中\"}");
        assertEquals("审批执行成功！", text("tv_main_title"));
        assertEquals("存在部分异常", text("tv_sub_title"));
        assertEquals("2位", text("tv_right_1"));
        assertEquals("异常人员", text("tv_left_2"));
        assertEquals("该员工已在仓库中", text("tv_right_2"));
    }
}
