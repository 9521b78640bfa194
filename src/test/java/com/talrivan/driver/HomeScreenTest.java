/*
 * Checks that MainActivity shows the driver's work status and today's summary as the backend
 * returns them. It also checks that a failed status query and a failed summary call leave the
 * status at UNKNOWN_PASSIVE, with zeroed figures and the activity still open.
 */
package com.talrivan.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bralevex.library.DriverManager;
import com.bralevex.library.baselibrary.entity.UserEntity;
import com.torsavio.module.business.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home screen shows what MainPresenter loads from the stand-in, and its error path. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends HomeRun {
    @Test
    public void showsTodaysSummaryAndTheDriversWorkStatus() {
        StandIns.backend.setWorkStatus(1);
        StandIns.backend.setSummary(7, "123.40", 65);
        openHome();

        // The order count and the DriverManager status load asynchronously, so both are awaited
        // together; the other labels are then read directly.
        assertTrue(StandIns.waitUntil(() -> "7".equals(text(home, R.id.tv_order_count))
                && DriverManager.instance().workStatus() == UserEntity.WorkStatus.ONLINE, 5000));
        assertEquals("123.40", text(home, R.id.tv_income));
        // The 65 from setSummary becomes 1 hour 5 minutes: 65 / 60 = 1, remainder 5.
        assertEquals("1时5分", text(home, R.id.tv_online_time));
        assertEquals("听单中", text(home, R.id.tv_work_status));
        assertEquals("收车", text(home, R.id.btn_work_status));
    }

    @Test
    public void aFailedStatusQueryLeavesTheStatusUnknownWithoutACrash() {
        StandIns.backend.setWorkStatus(1);
        // One failure is a business error code in the reply, the other an HTTP 500, so both error
        // paths run in the same start.
        StandIns.backend.failNext("driver/work/status", 500100, "服务繁忙");
        StandIns.backend.failNextHttp("driver/summary/today", 500);
        openHome();

        assertTrue(StandIns.waitUntil(() -> StandIns.backend.callCount("driver/work/status") == 1
                && StandIns.backend.callCount("driver/summary/today") >= 1, 5000));
        // A condition that is never true makes this a plain 300 ms wait, giving late callbacks
        // from the failed calls time to land before the asserts.
        StandIns.waitUntil(() -> false, 300);
        // The backend holds 1, but the query failed, so the status was never read and stays
        // UNKNOWN_PASSIVE, shown with the off-duty label.
        assertEquals(UserEntity.WorkStatus.UNKNOWN_PASSIVE, DriverManager.instance().workStatus());
        assertEquals("已收车", text(home, R.id.tv_work_status));
        assertEquals("0", text(home, R.id.tv_order_count));
        assertFalse(home.isFinishing());
    }
}
