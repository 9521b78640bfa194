/*
 * Builds the person-module settings screens with Robolectric and checks them against the seeded
 * backend and stored preferences. Small helpers read a text view, read the latest toast, and click
 * a touchable view by its text. pick drives the time-picker dialog and then advances the main
 * looper past the pickers' click debounce, so consecutive picks are not dropped.
 */
package com.dorrenor.module.personmodule;

import static com.talrivan.driver.StandIns.backend;
import static com.talrivan.driver.StandIns.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.bralevex.library.util.storage.SPUtil;
import com.dorrenor.module.personmodule.view.layout.TimePickHoursMinuteLayout;
import com.dorrenor.widget.viewgroup.tab.SettingTabLayout;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.talrivan.driver.StandIns;
import com.talrivan.driver.StandInsRun;
import com.torsavio.module.basecommon.config.NavSettingConfig;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account cancellation, personal info, navigation, order modes, time periods, face check. */
@RunWith(RobolectricTestRunner.class)
public class PersonSettingsTest extends StandInsRun {
    @Before public void signIn() { backend.reset(); StandIns.signIn(); }

    private static String text(Activity a, int id) { return String.valueOf(((TextView) a.findViewById(id)).getText()); }
    /**
     * An empty string stands for no toast or a toast without a view, so comparisons never meet
     * null.
     */
    private static String toast() { View v = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView(); return v == null ? "" : String.valueOf(((TextView) v).getText()); }
    /**
     * Only touchable text views are searched, in the order getTouchables returns them, and the
     * first exact match is clicked. A missing text fails the test and names the text.
     */
    private static void clickText(View root, String t) { for (View v : root.getTouchables()) if (v instanceof TextView && t.contentEquals(((TextView) v).getText())) { v.performClick(); return; } throw new AssertionError("no " + t); }

    @Test
    public void accountCancellationShowsRefusalReasonsOrCancelsAfterConfirming() {
        // Refusing with two reasons makes the result screen number them, one per line.
        backend.setLogoff(false, "有未完成订单", "钱包余额未提现");
        Activity notice = Robolectric.buildActivity(AccountCancelActivity.class).setup().get();
        assertTrue(text(notice, R.id.account_cancel_phone).endsWith("138****0000"));
        notice.findViewById(R.id.account_cancel_next).performClick();
        // The next button only records a start, so the test builds the result screen itself.
        assertEquals(AccountCancelResultActivity.class.getName(), shadowOf(notice).getNextStartedActivity().getComponent().getClassName());
        Activity refused = Robolectric.buildActivity(AccountCancelResultActivity.class).setup().get();
        assertTrue(waitUntil(() -> text(refused, R.id.reasons_tv).equals("1. 有未完成订单\n2. 钱包余额未提现"), 5000));
        assertEquals("抱歉，无法注销账号", text(refused, R.id.hint_tv));

        // With cancellation allowed, a fresh result screen shows the confirm path. The dialog's
        // confirm button must be clicked before the account is logged off and the success toast
        // appears.
        backend.setLogoff(true);
        Activity allowed = Robolectric.buildActivity(AccountCancelResultActivity.class).setup().get();
        assertTrue(waitUntil(() -> text(allowed, R.id.hint_tv).equals("注销后账号信息无法恢复，请谨慎"), 5000));
        assertEquals("确认注销", text(allowed, R.id.account_cancel_ok));
        allowed.findViewById(R.id.account_cancel_ok).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(waitUntil(() -> backend.isLoggedOff() && toast().equals("注销成功"), 5000));
    }

    @Test
    public void personalInfoShowsTheDriverAndTheirCertificatePhotos() {
        backend.addDriverPhotos("驾驶证", "http://127.0.0.1:1/a.png", "http://127.0.0.1:1/b.png");
        Activity a = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        // Name and city come from the signed-in driver's data, which is available as soon as the
        // screen is set up.
        assertEquals("张师傅", ((SettingTabLayout) a.findViewById(R.id.ll_name)).getSubTitle());
        assertEquals("北京市", ((SettingTabLayout) a.findViewById(R.id.ll_city)).getSubTitle());
        android.view.ViewGroup content = a.findViewById(R.id.ll_content);
        // The content fills asynchronously once the driver's photo data arrives, so its child
        // count is awaited.
        assertTrue(waitUntil(() -> content.getChildCount() == 5, 5000));
        assertTrue(StandIns.visibleTexts(content).contains("驾驶证"));
    }

    @Test
    public void navigationSettingsShowTheStoredValuesAndSaveAChange() {
        NavSettingConfig stored = new NavSettingConfig();
        stored.setAutoOpenNavigation(false);
        // The stored config has automatic navigation off, and the switch must reflect that when
        // the screen opens.
        SPUtil.INSTANCE.saveObject("nav_setting_config", stored);
        // Navigation turned off for this city code makes the screen hide the navigation chooser.
        backend.setNavigationEnabled("110100", false);
        ActivityController<NavigateSettingActivity> c = Robolectric.buildActivity(NavigateSettingActivity.class).setup();
        SwitchMaterial auto = c.get().findViewById(R.id.auto_nav_switch);
        assertEquals(false, auto.isChecked());
        assertTrue(waitUntil(() -> c.get().findViewById(R.id.ll_choose_navigate).getVisibility() == View.GONE, 5000));
        auto.performClick();
        ((SwitchMaterial) c.get().findViewById(R.id.tt_switch)).performClick();
        // The stored config is read only after destroy, so it holds whatever the screen saved up
        // to teardown. The auto switch went from false to true.
        c.pause().stop().destroy();
        NavSettingConfig saved = SPUtil.INSTANCE.getObject("nav_setting_config", NavSettingConfig.class);
        assertEquals(Boolean.TRUE, saved.isAutoOpenNavigation());
        assertEquals(Boolean.FALSE, saved.getUseTencentMap());
        // without a city code nothing is asked and no loading stays up
        com.bralevex.library.AppState.getInstance().getUser().setCityCode(null);
        Robolectric.buildActivity(NavigateSettingActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void orderModesLoadSaveWithCopiedFlagsAndOpenTheirEntries() {
        Activity a = Robolectric.buildActivity(ModeSettingActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.mode_recycler);
        // Two mode rows are expected, and their child entries supply the other two texts.
        assertTrue(waitUntil(() -> list.getChildCount() == 2, 5000));
        assertTrue(StandIns.visibleTexts(list).containsAll(java.util.Arrays.asList("实时单", "顺路区域", "预约单", "顺路回家")));
        ((SwitchMaterial) list.getChildAt(1).findViewById(R.id.mode_switch)).performClick();
        // The save count is checked only as a lower bound, because the exact number of saves does
        // not matter here. The saved body must carry the second mode as enabled and the first
        // mode's first child with filterEnable true.
        assertTrue(waitUntil(() -> backend.callCount("driver/mode/setting") >= 3, 5000));
        List<Map<String, Object>> saved = (List<Map<String, Object>>) backend.modeSetting().get("filterOrders");
        assertEquals(true, saved.get(1).get("enable"));
        Map<String, Object> child = ((List<Map<String, Object>>) saved.get(0).get("childrenOrders")).get(0);
        assertEquals(true, child.get("filterEnable"));

        RecyclerView homeChildren = list.getChildAt(1).findViewById(R.id.child_recycler);
        // way_layout opens the time-period screen and trip_img opens the region screen. Each
        // assertion consumes the next recorded start.
        homeChildren.getChildAt(0).findViewById(R.id.way_layout).performClick();
        assertEquals(DriverTimePeriodSetActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        homeChildren.getChildAt(0).findViewById(R.id.trip_img).performClick();
        assertEquals(RegionTripActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        com.bralevex.library.location.common.entity.VenusLocation here = new com.bralevex.library.location.common.entity.VenusLocation();
        here.setLatitude(39.9); here.setLongitude(116.4);
        // The first region lies 0.02 degrees of latitude and 0.04 of longitude from this location.
        // The second lies about 8.7 degrees of latitude away. Only the first is expected in the
        // list.
        com.bralevex.library.AppState.getInstance().saveLocation(here);
        backend.addRegion(7, "朝阳区", 39.92, 116.44, 0.05, false);
        backend.addRegion(8, "上海浦东", 31.2, 121.5, 0.05, false);
        Activity regions = Robolectric.buildActivity(RegionOrderActivity.class).setup().get();
        RecyclerView rl = regions.findViewById(R.id.region_recycler);
        assertTrue(waitUntil(() -> rl.getChildCount() == 1, 5000));
        rl.getChildAt(0).performClick();
        regions.findViewById(R.id.btn_confirm).performClick();
        assertTrue(waitUntil(() -> regions.isFinishing(), 5000));
        // Choosing the single row and confirming sends its id, 7.
        assertEquals(7, ((Number) backend.chosenRegions().get(0)).intValue());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void timePeriodsArePickedValidatedAndSaved() {
        backend.setConvenience("望京SOHO", 3);
        Activity a = Robolectric.buildActivity(DriverTimePeriodSetActivity.class).setup().get();
        // The seeded daily limit of 3 appears in the hint.
        assertTrue(waitUntil(() -> text(a, R.id.hint_tv).equals("每天最多可接3单顺路单"), 5000));
        RecyclerView rows = a.findViewById(R.id.recycler_view);
        pick(rows, R.id.start_layout, 9);
        // An end hour of 8 before a start hour of 9 is refused with a toast, and the end field
        // stays empty.
        pick(rows, R.id.end_layout, 8);
        assertEquals("开始时间不能大于结束时间", toast());
        assertEquals("", text(a, R.id.end_tv));
        // A later end hour of 18 is accepted and shown as 18:00. After saving, the first period is
        // sent as 09:00 to 18:00.
        pick(rows, R.id.end_layout, 18);
        assertEquals("18:00", text(a, R.id.end_tv));
        a.findViewById(R.id.save_btn).performClick();
        assertTrue(waitUntil(() -> a.isFinishing(), 5000));
        Map<String, Object> p = ((List<Map<String, Object>>) backend.convenience().get("periods")).get(0);
        assertEquals("09:00", p.get("periodStart"));
        assertEquals("18:00", p.get("periodEnd"));
    }

    /**
     * Opens the picker for the first row, sets the hour and confirms. It then runs pending
     * main-thread work and moves the clock 600 ms, more than the 500 ms debounce, so the next pick
     * is not ignored.
     */
    private static void pick(RecyclerView rows, int which, int hour) {
        rows.getChildAt(0).findViewById(which).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((TimePickHoursMinuteLayout) d.findViewById(R.id.daily_picker_layout)).getHourPicker().setValue(hour);
        d.findViewById(R.id.tv_confirm).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        SystemClockAdvance.by(600);
    }

    @Test
    public void faceVerificationChecksTheAccountFaceAndShowsFailure() {
        // Camera permission is granted first so the face check runs without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity ok = Robolectric.buildActivity(FaceVerifyActNormal.class).setup().get();
        assertTrue(waitUntil(() -> text(ok, R.id.res_tv).equals("身份核验通过"), 5000));
        assertEquals(1, backend.callCount("face/accounts/verify"));
        // The next verification returns a failed result, whose message must appear as the toast.
        backend.setFaceVerifyResult(1000, false, "不是本人", null);
        Activity failed = Robolectric.buildActivity(FaceVerifyActNormal.class).setup().get();
        assertTrue(waitUntil(() -> text(failed, R.id.res_tv).equals("身份核验失败") && toast().equals("不是本人"), 5000));
    }

    /** The debounced pickers ignore clicks closer than 500 ms of the clock. */
    static final class SystemClockAdvance {
        /**
         * idleFor moves the main looper's clock forward and runs every task that falls due within
         * that time.
         */
        static void by(long ms) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms)); }
    }
}
