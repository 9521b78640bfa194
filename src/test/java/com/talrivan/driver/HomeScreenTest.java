package com.talrivan.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;
import com.bralevex.library.DriverManager;
import com.bralevex.library.baselibrary.entity.UserEntity;
import com.torsavio.module.business.R;
import com.torsavio.module.business.ui.activity.MainActivity;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J2: the home screen shows what MainPresenter loads from the stand-in, and its error path. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private ActivityController<MainActivity> controller;

    @BeforeClass
    public static void startStandIns() {
        StandIns.start();
    }

    @AfterClass
    public static void stopStandIns() {
        StandIns.stop();
    }

    @Before
    public void resetStandIns() {
        StandIns.backend.reset();
    }

    @After
    public void closeHome() {
        if (controller != null) controller.pause().stop().destroy();
    }

    private Activity openHome() {
        StandIns.signIn();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTodaysSummaryAndTheDriversWorkStatus() {
        StandIns.backend.setWorkStatus(1);
        StandIns.backend.setSummary(7, "123.40", 65);
        Activity home = openHome();

        assertTrue(StandIns.waitUntil(() -> "7".equals(text(home, R.id.tv_order_count))
                && DriverManager.instance().workStatus() == UserEntity.WorkStatus.ONLINE, 5000));
        assertEquals("123.40", text(home, R.id.tv_income));
        assertEquals("1时5分", text(home, R.id.tv_online_time));
        assertEquals("听单中", text(home, R.id.tv_work_status));
        assertEquals("收车", text(home, R.id.btn_work_status));
    }

    @Test
    public void aFailedStatusQueryLeavesTheStatusUnknownWithoutACrash() {
        StandIns.backend.setWorkStatus(1);
        StandIns.backend.failNext("driver/work/status", 500100, "服务繁忙");
        StandIns.backend.failNextHttp("driver/summary/today", 500);
        Activity home = openHome();

        assertTrue(StandIns.waitUntil(() -> StandIns.backend.callCount("driver/work/status") == 1
                && StandIns.backend.callCount("driver/summary/today") >= 1, 5000));
        StandIns.waitUntil(() -> false, 300);
        assertEquals(UserEntity.WorkStatus.UNKNOWN_PASSIVE, DriverManager.instance().workStatus());
        assertEquals("已收车", text(home, R.id.tv_work_status));
        assertEquals("0", text(home, R.id.tv_order_count));
        assertFalse(home.isFinishing());
    }
}
