/*
 * Opens OrderDetailActivity the way the app does: the router navigates to /order/detail, and the
 * activity is built from the intent it started. The tests then check what the screen shows for
 * in-progress, finished, cancelled and waiting orders held by the backend. They read routes and
 * tracks from the markers and polylines of the NavixStandIn.MapView inside the map container.
 * Cancel tests set a rule and counts on the backend and follow the dialogs to order/cancel or its
 * refusal. Others cover the chat badge, dialling, the more menu, and a track that arrives before
 * the screen is shown.
 */
package com.talrivan.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import com.bralevex.library.AppRouter;
import com.dorrenor.ordermodule.OrderDetailActivity;
import com.dorrenor.ordermodule.R;
import com.tencent.navix.standin.NavixStandIn;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The order detail screen opened through the router, on orders the stand-in holds. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest extends StandInsRun {
    private ActivityController<OrderDetailActivity> controller;

    /**
     * Order details and planned routes are cleared on their own, besides the backend's general
     * reset.
     */
    @Before
    public void reset() {
        StandIns.backend.reset();
        StandIns.backend.resetOrderDetails();
        NavixStandIn.reset();
    }

    @After
    public void close() {
        // Only the controller of the latest open is torn down; a test that opens twice destroys
        // the earlier screen itself.
        if (controller != null) controller.pause().stop().destroy();
    }

    static Map<String, Object> order(String no, int status) {
        // Shared fixture with passenger, pickup and drop-off coordinates, and the fare; only the
        // number and status vary between tests.
        return StandIns.backend.orderDetail(no, status, "王先生", "人民广场", 31.2304, 121.4737,
                "虹桥火车站", 31.1940, 121.3200, "56.80");
    }

    /** Opens /order/detail through the app's router, then the screen the router started. */
    private OrderDetailActivity open(String orderNo) {
        // Runs the rest of the lifecycle after create, ending as the top resumed activity, so the
        // map is shown and can load.
        return created(orderNo).start().postCreate(null).resume().visible().topActivityResumed(true).get();
    }

    /** The screen the router started for orderNo, created only: not yet shown, so its map has not loaded. */
    private ActivityController<OrderDetailActivity> created(String orderNo) {
        StandIns.signIn();
        Application app = RuntimeEnvironment.getApplication();
        // The router starts the screen through the Application, so the intent is read back from
        // the Application's shadow and keeps the target and extras the router set.
        AppRouter.getInstance().build("/order/detail").withString("ORDER_NO_EXTRA", orderNo).navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Only create runs here; open and the early-track test advance the lifecycle further.
        controller = Robolectric.buildActivity(OrderDetailActivity.class, intent).create();
        return controller;
    }

    private static String text(OrderDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static NavixStandIn.MapView map(OrderDetailActivity a) {
        // The map view is the first child of the mapView container.
        return (NavixStandIn.MapView) ((android.view.ViewGroup) a.findViewById(R.id.mapView)).getChildAt(0);
    }

    @Test
    public void inProgressShowsRouteAndAFaultCancelLeadsToTheReasonScreen() {
        Map<String, Object> o = order("D1", 2);
        o.put("predictDistance", "5.1"); // km: of the two routes the map plans, the 5.2 km one is nearest
        StandIns.backend.putOrderDetail(o);
        java.util.List<double[]> line = java.util.Arrays.asList(new double[] {31.2304, 121.4737}, new double[] {31.1940, 121.3200});
        // 4800 m and 5200 m differ from the 5.1 km prediction by 0.3 and 0.1 km, so the 5200 m
        // route with 900 s is chosen and shown as 5.2 km and 15 minutes.
        NavixStandIn.setNextRoutes(java.util.Arrays.asList(new NavixStandIn.Route(4800, 600, line), new NavixStandIn.Route(5200, 900, line)));
        // A cancel rule and cancel counts are set so that tapping cancel reaches the confirm
        // dialog and then the cancel endpoint.
        StandIns.backend.setCancelRule("D1", true, null, 0, 5, 100);
        StandIns.backend.setCancelCounts(2, 5);
        OrderDetailActivity a = open("D1");

        assertTrue(StandIns.waitUntil(() -> "全程约5.2公里，预计15分钟".equals(text(a, R.id.tv_itinerary_estimation_info))
                && "取消订单".equals(text(a, R.id.tv_order_status)), 5000));
        assertEquals("人民广场", text(a, R.id.tv_start_address));
        // The number is masked on this in-progress order, while on the finished order the same
        // view shows the passenger's name.
        assertEquals("****", text(a, R.id.tv_phone_num));
        // Only the chosen route is drawn, not both planned ones.
        assertEquals(1, map(a).polylines.size());

        a.findViewById(R.id.tv_order_status).performClick();
        // The confirm dialog can appear only after an asynchronous check, so the test waits until
        // it is showing.
        assertTrue(StandIns.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Application app = RuntimeEnvironment.getApplication();
        assertTrue(StandIns.waitUntil(() -> StandIns.backend.callCount("order/cancel") == 1, 5000));
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it pulled, since
        // getNextStartedActivity removes it from the queue.
        assertTrue(StandIns.waitUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null, 5000));
        assertEquals("com.dorrenor.ordermodule.ui.UpdateCancelReasonActivity", next[0].getComponent().getClassName());
        assertEquals("D1", next[0].getStringExtra("order_id"));
        // The backend now holds status 9 for D1, the same status the cancelled order D3 is built
        // with.
        assertEquals(9.0, ((Number) StandIns.backend.getOrderDetail("D1").get("orderStatus")).doubleValue(), 0);
    }

    @Test
    public void finishedShowsTheDrivenTrackAndFare() {
        StandIns.backend.putOrderDetail(order("D2", 6));
        // Four track points must become one polyline of four points.
        StandIns.backend.setTrack("D2", new double[][] {{31.23, 121.47}, {31.22, 121.42}, {31.20, 121.36}, {31.19, 121.32}});
        OrderDetailActivity a = open("D2");

        assertTrue(StandIns.waitUntil(() -> map(a).polylines.size() == 1, 5000));
        assertEquals(4, map(a).polylines.get(0).size());
        assertEquals("已完成", text(a, R.id.tv_order_status));
        assertEquals("56.80", text(a, R.id.tv_order_amount));
        assertEquals("王先生", text(a, R.id.tv_phone_num));
        // The fare view must be visible on a finished order.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_order_amount).getVisibility());
    }

    @Test
    public void aTrackThatComesBeforeTheMapHasLoadedIsDrawnOnceItHas() {
        StandIns.backend.putOrderDetail(order("D8", 6));
        StandIns.backend.setTrack("D8", new double[][] {{31.23, 121.47}, {31.22, 121.42}, {31.19, 121.32}});
        ActivityController<OrderDetailActivity> c = created("D8");
        // The track is requested during create, before the screen is shown.
        assertTrue(StandIns.waitUntil(() -> StandIns.backend.callCount("order/track") == 1, 5000));
        StandIns.waitUntil(() -> false, 500); // its answer comes while the screen is not shown
        // Completing the lifecycle now loads the map, and the track that arrived earlier must
        // still be drawn with all three of its points.
        OrderDetailActivity a = c.start().postCreate(null).resume().visible().topActivityResumed(true).get();
        assertTrue(StandIns.waitUntil(() -> map(a).polylines.size() == 1, 5000));
        assertEquals(3, map(a).polylines.get(0).size());
    }

    @Test
    public void theReasonScreenStartsNothingWithoutAnActivity() {
        // A null activity must start nothing and not throw.
        com.dorrenor.ordermodule.ui.UpdateCancelReasonActivity.Companion.start(null, "D1");
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void cancelledShowsItsStatusAndEndPoints() {
        StandIns.backend.putOrderDetail(order("D3", 9));
        OrderDetailActivity a = open("D3");

        assertTrue(StandIns.waitUntil(() -> "已取消".equals(text(a, R.id.tv_order_status)), 5000));
        // A cancelled order draws no route or track, only the end-point markers, at least two of
        // them.
        assertTrue(StandIns.waitUntil(() -> map(a).markers.size() >= 2, 5000));
        assertEquals(0, map(a).polylines.size());
    }

    @Test
    public void unreadBadgeOpensTheChatAndPhoneCallsThePassenger() {
        StandIns.backend.putOrderDetail(order("D4", 1));
        // Two messages are added for D4, and the unread badge is expected to read 2.
        StandIns.backend.setImPeer("D4", "王先生", true);
        StandIns.backend.addImMessage("D4", "到哪了", false);
        StandIns.backend.addImMessage("D4", "我在门口", false);
        OrderDetailActivity a = open("D4");

        assertTrue(StandIns.waitUntil(() -> "2".equals(text(a, R.id.msg_count_tv)), 5000));
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_message).getVisibility());
        a.findViewById(R.id.iv_message).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals("com.dorrenor.ordermodule.ConversationActivity", chat.getComponent().getClassName());
        assertEquals("D4", chat.getStringExtra("orderNo"));

        a.findViewById(R.id.iv_phone).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        // ACTION_DIAL only opens the dialler with the number; no call is placed.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());
    }

    @Test
    public void moreMenuCallsServiceAndCopiesTheOrderNumber() {
        StandIns.backend.putAppConfig("safePhone", "400-100-2000");
        StandIns.backend.putOrderDetail(order("D5", 6));
        OrderDetailActivity a = open("D5");
        // the app config, as the home screen loads it at the start
        com.torsavio.module.basecommon.config.ConfigHelper.INSTANCE.loadConfig(
                com.bralevex.library.ServiceLocator.get(com.torsavio.module.basecommon.LxApi.class), true, null);
        // The config loads asynchronously, so the test waits until the cached common config holds
        // the support phone before using the menu.
        assertTrue(StandIns.waitUntil(() -> "400-100-2000".equals(
                com.bralevex.library.baselibrary.cache.CommonCacheModel.getInstance().getCommonConfig().getSupportPhone()), 5000));
        assertTrue(StandIns.waitUntil(() -> "已完成".equals(text(a, R.id.tv_order_status)), 5000));

        // Invoking the menu listener opens the more sheet as a dialog, which then becomes the
        // latest dialog.
        a.getMenuListener().invoke();
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.ll_copy_order_no);
        sheet.performClick();
        // Tapping copy opens a confirm AlertDialog; the order number is copied only after its
        // positive button.
        AlertDialog copy = (AlertDialog) ShadowDialog.getLatestDialog();
        copy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper finishes any work queued by the click before the clipboard is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("D5", cm.getPrimaryClip().getItemAt(0).getText().toString());

        a.getMenuListener().invoke();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_contact_customer_service).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        // The dialled number is the safePhone value the config load put into the cache, passed
        // through unchanged.
        assertEquals("tel:400-100-2000", dial.getDataString());
    }

    @Test
    public void noFaultCancelAfterWaitingNearThePickupGoesStraightToAConfirm() {
        Map<String, Object> o = order("D6", 2);
        // Arrival ten minutes ago, as a millisecond string.
        o.put("driverArriveTime", String.valueOf(System.currentTimeMillis() - 10 * 60_000L));
        StandIns.backend.putOrderDetail(o);
        StandIns.backend.setCancelRule("D6", true, null, 1, 5, 100);
        // The saved location is 0.0001 degrees of latitude from the pickup, about 11 m, so the
        // driver counts as near it.
        com.bralevex.library.location.common.entity.VenusLocation here = new com.bralevex.library.location.common.entity.VenusLocation();
        here.setLatitude(31.2305);
        here.setLongitude(121.4737);
        com.bralevex.library.AppState.getInstance().saveLocation(here);
        OrderDetailActivity a = open("D6");
        assertTrue(StandIns.waitUntil(() -> "取消订单".equals(text(a, R.id.tv_order_status)), 5000));

        a.findViewById(R.id.tv_order_status).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(StandIns.waitUntil(() -> StandIns.backend.callCount("order/cancel") == 1, 5000));
        assertEquals(0, StandIns.backend.callCount("order/cancel/count"));
        // A no-fault cancel skips the cancel-count check and goes out with cancelType 1; the
        // body's number is compared as a double.
        assertEquals(1.0, ((Number) StandIns.backend.lastBody("order/cancel").get("cancelType")).doubleValue(), 0);
    }

    @Test
    public void aDisabledRuleShowsItsMessageAndNoCancelsLeftSendNoCancel() {
        StandIns.backend.putOrderDetail(order("D7", 1));
        StandIns.backend.setCancelRule("D7", false, "乘客已上车，不可取消", 0, 5, 100);
        OrderDetailActivity a = open("D7");
        assertTrue(StandIns.waitUntil(() -> "取消订单".equals(text(a, R.id.tv_order_status)), 5000));
        a.findViewById(R.id.tv_order_status).performClick();
        // The refusal text comes from the rule itself and is shown inside the dialog.
        assertTrue(StandIns.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("乘客已上车，不可取消"));

        StandIns.backend.setCancelRule("D7", true, null, 0, 5, 100);
        StandIns.backend.setCancelCounts(0, 4);
        // The first screen is destroyed by hand before reopening, because open replaces controller
        // and close only tears down the second one.
        controller.pause().stop().destroy();
        OrderDetailActivity b = open("D7");
        assertTrue(StandIns.waitUntil(() -> "取消订单".equals(text(b, R.id.tv_order_status)), 5000));
        b.findViewById(R.id.tv_order_status).performClick();
        // With no cancels left, the tap queries order/cancel/count once and the refusal comes back
        // as a toast.
        assertTrue(StandIns.waitUntil(() -> StandIns.backend.callCount("order/cancel/count") == 1, 5000));
        assertTrue(StandIns.waitUntil(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null
                && "今日取消次数已用完".equals(((TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView()).getText().toString()), 5000));
    }
}
