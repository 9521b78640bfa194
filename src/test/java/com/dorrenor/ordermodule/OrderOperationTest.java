/*
 * Drives an order through the driver app from start to finish under Robolectric. Each test seeds
 * the backend with order O100 and grants the location, storage, audio and camera permissions. It
 * then places the driver near the pickup point and reaches the order screen, either from the home
 * screen's dialog or by a direct intent. Helpers read view text, toasts and dialogs, fire the
 * slide control's completion callback and poll with waitUntil, because the screens load through
 * background calls. Started activities come from one application-wide queue that
 * getNextStartedActivity empties as it reads, so the order of those calls across helpers matters.
 */
package com.dorrenor.ordermodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import com.bralevex.library.AppState;
import com.bralevex.library.location.common.entity.VenusLocation;
import com.dorrenor.widget.slide.SlideRightView;
import com.talrivan.driver.StandIns;
import com.talrivan.driver.StandInsRun;
import com.torsavio.module.business.ui.activity.MainActivity;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Orders in service, from the home screen's service-order dialog to the end of the order. */
@RunWith(RobolectricTestRunner.class)
public class OrderOperationTest extends StandInsRun {
    /**
     * Pickup point of the dispatched order; the navigation hand-off and the route hints are
     * expected to be computed from these coordinates.
     */
    static final double START_LAT = 39.9087, START_LON = 116.3975;
    private ActivityController<MainActivity> home;

    @Before
    public void dispatch() {
        // Clears earlier calls and orders before dispatching, so call counts such as order/arrive
        // start from zero in every test.
        StandIns.backend.reset();
        StandIns.backend.resetOrders();
        // The destination 39.8946, 116.3219 is reused later to end the trip on the spot, and 8.0
        // matches the total mileage the completion screen is expected to show.
        StandIns.backend.dispatchOrder("O100", "天安门", START_LAT, START_LON, "北京西站", 39.8946, 116.3219,
                "李女士", "13912345678", 8.0);
        // Granted up front so no permission prompt comes between the test and the dialogs and
        // activities it waits for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // Resets the app's current order so state from an earlier test does not carry into this
        // one.
        AppState.getInstance().clearCurrentOrder();
        at(START_LAT + 0.02, START_LON); // about 2 km from the pickup point
    }

    @After
    public void close() {
        if (home != null) home.pause().stop().destroy();
    }

    /**
     * Saves a position as the app's location, which the screens read when planning or judging
     * distance; moving it before a slide changes what that slide does. For example, at the
     * destination the trip ends with no prompt.
     */
    static void at(double lat, double lon) {
        VenusLocation l = new VenusLocation();
        l.setLatitude(lat);
        l.setLongitude(lon);
        AppState.getInstance().saveLocation(l);
    }

    /** Home: the service-order dialog's confirm opens /order/operation for the stand-in's order. */
    OrderOperationActivity openFromHome() {
        // The default expected status is the one a freshly dispatched order shows before arrival.
        return openFromHome("去接乘客");
    }

    OrderOperationActivity openFromHome(String statusShow) {
        StandIns.signIn();
        home = Robolectric.buildActivity(MainActivity.class).setup();
        // The home screen shows the service-order dialog after loading, so the test waits up to
        // five seconds before clicking its confirm button.
        assertTrue(StandIns.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 5000));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = null;
        // Polls for up to five seconds. getNextStartedActivity removes each intent it returns, so
        // starts of other activities by the home screen are dropped and only the order screen's
        // intent is kept.
        for (long end = System.currentTimeMillis() + 5000; next == null && System.currentTimeMillis() < end; ) {
            StandIns.waitUntil(() -> peek() != null, 200);
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent().getClassName().endsWith("OrderOperationActivity")) next = i;
        }
        assertNotNull(next);
        assertEquals(OrderOperationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("O100", next.getStringExtra("ORDER_NO_EXTRA"));
        // Robolectric records the start but does not launch it, so the intent is built into a live
        // activity by hand.
        OrderOperationActivity op = Robolectric.buildActivity(OrderOperationActivity.class, next).setup().get();
        // Returns only after the status loaded from the backend is on screen, so callers can act
        // on the screen at once.
        assertTrue(StandIns.waitUntil(() -> statusShow.equals(text(op, R.id.tv_order_status)), 5000));
        return op;
    }

    /**
     * Reads without removing, unlike getNextStartedActivity, so a later call still sees the same
     * intent.
     */
    static Intent peek() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when no toast has been shown yet, which lets waitUntil poll it before the
     * screen has reacted.
     */
    static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : String.valueOf(((TextView) ShadowToast.getLatestToast().getView()).getText());
    }

    /**
     * Invokes the completion callback directly instead of dragging; the drag itself is covered by
     * theSlidePaintsItsTrailAndStaysWhereSlid.
     */
    static void slide(OrderOperationActivity op) {
        ((SlideRightView) op.findViewById(R.id.slide_view)).getOnSlideComplete().invoke();
    }

    /**
     * Acts on the most recent dialog, so it must be called right after the step that opened the
     * intended one.
     */
    static void clickDialog(int which) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(which).performClick();
    }

    boolean status(OrderOperationActivity op, String show) {
        return StandIns.waitUntil(() -> show.equals(text(op, R.id.tv_order_status)), 5000);
    }

    /** Arrive (far: 1000019 and its confirm), phone tail (wrong, then right), end the trip, send the bill. */
    @Test
    public void walksTheStagesOfAnOrder() {
        OrderOperationActivity op = openFromHome();
        slide(op);
        // The driver is about 2 km from pickup, so the first slide is answered with a warning
        // whose message contains 较远.
        assertTrue(StandIns.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("较远"), 5000));
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(status(op, "等待乘客上车"));
        // The first arrive call produced the warning and the second was sent after the confirm.
        assertEquals(2, StandIns.backend.callCount("order/arrive"));

        slide(op);
        // In the waiting stage the slide opens passenger verification for a result instead of
        // changing the status.
        Intent verify = shadowOf(op).getNextStartedActivityForResult().intent;
        Activity v = Robolectric.buildActivity(VerifyPassengerPhoneActivity.class, verify).setup().get();
        assertEquals("李女士", text(v, R.id.tv_passenger_name));
        ((EditText) v.findViewById(R.id.et_phone_tail)).setText("1234");
        v.findViewById(R.id.btn_verify).performClick();
        // 1234 does not match the last four digits of the dispatched phone, so the screen stays
        // open with this toast; 5678 matches and the screen finishes.
        assertTrue(StandIns.waitUntil(() -> "手机尾号不正确，请核对乘客信息".equals(toast()), 5000));
        ((EditText) v.findViewById(R.id.et_phone_tail)).setText("5678");
        v.findViewById(R.id.btn_verify).performClick();
        assertTrue(StandIns.waitUntil(v::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(v).getResultCode());
        // Robolectric does not pass results between separately built activities, so the OK result
        // is delivered to the order screen by hand.
        shadowOf(op).receiveResult(verify, Activity.RESULT_OK, null);
        assertTrue(status(op, "行程中"));

        // Moving onto the destination lets the end-of-trip slide go straight through to the bill
        // stage.
        at(39.8946, 116.3219);
        slide(op);
        assertTrue(status(op, "待发送账单"));
        // 30.00 is the fare the backend returns for O100, formatted with two decimals.
        assertTrue(StandIns.waitUntil(() -> "30.00".equals(text(op, R.id.tv_bill_amount)), 5000));
        ((EditText) op.findViewById(R.id.et_parking_fee)).setText("5");
        slide(op);
        assertTrue(StandIns.waitUntil(op::isFinishing, 5000));
        // The backend's own order record, not the screen, confirms that the bill was sent.
        assertEquals(5, StandIns.backend.orderStatusOf("O100"));
        // The parking fee typed above must reach the bill request body as entered.
        assertEquals("5", String.valueOf(StandIns.backend.lastBody("order/bill").get("parkingFee")));
        boolean complete = false;
        // Drains every recorded start, since the bill step may start more than one activity, and
        // passes if any of them is the completion screen for O100.
        for (Intent i; (i = shadowOf(op).getNextStartedActivity()) != null; ) {
            complete |= i.getComponent().getClassName().equals(CompleteActivity.class.getName())
                    && "O100".equals(i.getStringExtra("order_id"));
        }
        assertTrue(complete);
    }

    /** A recording left from O099; a trip at status 3 whose recording the microphone filled, then ended: {trip, old}. */
    java.io.File[] recordAndEndTheTrip() throws Exception {
        // Leaves a three-byte recording in O099's directory, as an earlier trip might have; its
        // length lets the upload tests tell it apart from this trip's two-byte file.
        java.io.File old = new java.io.File(com.bralevex.library.recoder.RecordUtil.INSTANCE.getDirByOrderId("O099"), "1.m4a");
        old.getParentFile().mkdirs();
        java.nio.file.Files.write(old.toPath(), new byte[] {1, 2, 3});
        // Status 3 makes the order open already in the trip stage, so openFromHome waits for 行程中
        // instead of the pickup status.
        StandIns.backend.setOrderStatus(3);
        OrderOperationActivity op = openFromHome("行程中");
        // 7480 m is shown as 7.5 km, and 748 s truncates to 12 minutes.
        assertTrue(StandIns.waitUntil(() -> "距目的地7.5公里，约12分钟".equals(text(op, R.id.tv_route_hint)), 5000)); // 7480 m at 10 m/s
        // Overwriting the recorder's file for this trip with two bytes gives the upload a known
        // content to check.
        java.io.File trip = com.bralevex.library.recoder.AudioRecorderManager.getInstance().getRecordingFile();
        java.nio.file.Files.write(trip.toPath(), new byte[] {4, 5}); // what the microphone gave
        at(39.8946, 116.3219);
        slide(op);
        assertTrue(status(op, "待发送账单"));
        // Both files are returned so callers can check that each reached storage and that both
        // were removed from the device.
        return new java.io.File[] {trip, old};
    }

    /** The trip is recorded; when it ends, its recording and one left from an earlier trip are uploaded. */
    @Test
    public void uploadsTheTripRecordings() throws Exception {
        java.io.File[] files = recordAndEndTheTrip();
        // Uploads on the default cloud type land under the app's files directory, keyed by order
        // number and file name.
        java.io.File bucket = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "cos/standin-bucket/record");
        // Passes only once the stored lengths are 2 and 3 and both local files are gone, which
        // shows the earlier recording is sent with this trip's and deleted afterwards.
        assertTrue(StandIns.waitUntil(() -> new java.io.File(bucket, "O100/" + files[0].getName()).length() == 2
                && new java.io.File(bucket, "O099/1.m4a").length() == 3 && !files[0].exists() && !files[1].exists(), 5000));
    }

    /** With cloudType 0 the recordings go to Aliyun OSS in parts: the OSS replacement holds them, the device no longer. */
    @Test
    public void uploadsTheTripRecordingsToOss() throws Exception {
        // Only the cloud type differs from the default test; the trip flow and the expected local
        // deletion are the same.
        StandIns.backend.putAppConfig("cloudType", 0);
        java.io.File[] files = recordAndEndTheTrip();
        assertTrue(StandIns.waitUntil(() -> !files[0].exists() && !files[1].exists(), 10000));
        java.io.File stored = StandIns.oss.objectFile("standin-bucket", "record/O100/" + files[0].getName());
        // The bytes are compared as text so a failure shows both arrays.
        assertEquals("[4, 5]", java.util.Arrays.toString(java.nio.file.Files.readAllBytes(stored.toPath())));
        java.io.File storedOld = StandIns.oss.objectFile("standin-bucket", "record/O099/1.m4a");
        assertEquals("[1, 2, 3]", java.util.Arrays.toString(java.nio.file.Files.readAllBytes(storedOld.toPath())));
    }

    /**
     * Consumes started intents until one's toString contains part and discards the rest. Each call
     * therefore sees only starts after the previous match, so callers must look for intents in the
     * order they were started.
     */
    static Intent started(String part) {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.toString().contains(part)) return i;
        }
        return null;
    }

    /** The order map plans to the pickup point, hint, road switch, call, detail, chat, Baidu hand-off, wait timer, uploads. */
    @Test
    public void orderMapNavigates() throws Exception {
        com.tencent.navix.standin.NavixStandIn.reset();
        StandIns.routerToThisApp();
        com.torsavio.module.basecommon.config.NavSettingConfig nav = new com.torsavio.module.basecommon.config.NavSettingConfig();
        // Baidu is saved as the navigation choice and its package is installed, so the
        // start-navigation button hands off to that app.
        nav.setNavType(com.torsavio.module.basecommon.config.NavType.BAIDU);
        com.bralevex.library.util.storage.SPUtil.saveObject("nav_setting_config", nav);
        android.content.pm.PackageInfo baidu = new android.content.pm.PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baidu);
        OrderOperationActivity op = openFromHome();
        android.view.View map = op.getSupportFragmentManager().findFragmentByTag("OrderMapFragment").requireView();
        // 2224 m is shown as 2.2 km, and 222 s truncates to 3 minutes; the time shown is
        // orderBelongTime plus 3 minutes, so the check does not depend on the clock.
        String hint = pickupHint("2.2", 3); // 2224 m at 10 m/s
        assertTrue(StandIns.waitUntil(() -> hint.equals(((TextView) map.findViewById(R.id.tv_route_hint)).getText().toString()), 5000));
        // Exactly one route plan happens while the screen opens.
        assertEquals(1, com.tencent.navix.standin.NavixStandIn.planCount);
        // The pickup route is reported to the backend once.
        assertTrue(StandIns.waitUntil(() -> StandIns.backend.callCount("order/route/reception") == 1, 5000));

        map.findViewById(R.id.toggle_road_type).performClick();
        assertEquals(java.util.Collections.singletonList("main:2"), com.tencent.navix.standin.NavixStandIn.roadSwitches);
        map.findViewById(R.id.iv_call).performClick();
        assertEquals("tel:17012340000", started("android.intent.action.DIAL").getDataString());
        map.findViewById(R.id.tv_menu).performClick();
        // started drops what it skips, so the detail intent must be looked for after the dial
        // intent and before the chat one.
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, started("OrderDetailActivity")).setup().get();
        assertTrue(StandIns.waitUntil(() -> "30.00".equals(text(detail, R.id.tv_order_amount)) && "取消订单".equals(text(detail, R.id.tv_order_status)), 5000));
        // The chat icon appears only after loading, so the test waits for it before clicking.
        assertTrue(StandIns.waitUntil(() -> map.findViewById(R.id.iv_message).isShown(), 5000));
        map.findViewById(R.id.iv_message).performClick();
        assertEquals("O100", started("ConversationActivity").getStringExtra("orderNo"));
        map.findViewById(R.id.rl_start_nav).performClick();
        Intent nav2 = started("baidumap:");
        assertEquals("com.baidu.BaiduMap", nav2.getPackage());
        // The hand-off URI's destination is the pickup point, written with Java's double
        // formatting as START_LAT,START_LON.
        assertTrue(nav2.getDataString().contains("destination=" + START_LAT + "," + START_LON));

        // The driver is still about 2 km away, so the far warning comes again and is confirmed to
        // start the waiting stage.
        slide(op);
        assertTrue(StandIns.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing(), 5000));
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(status(op, "等待乘客上车"));
        com.tencent.navix.standin.NavixStandIn.MapView mv = (com.tencent.navix.standin.NavixStandIn.MapView)
                ((android.view.ViewGroup) map.findViewById(R.id.navigator_view_stub)).getChildAt(0);
        // The waiting timer sits in a marker view; a match on 00:0 followed by one digit means the
        // timer has started and is under ten seconds.
        assertTrue(StandIns.waitUntil(() -> mv.markerViews.values().stream().anyMatch(v ->
                ((TextView) v.findViewById(R.id.tv_waiting_time)).getText().toString().matches("00:0\\d")), 5000));
    }

    static String pickupHint(String km, int minutes) {
        // orderBelongTime is held as a string of epoch milliseconds. For example, with minutes 10
        // the expected arrival is 600000 ms later, formatted as HH:mm in the default time zone.
        long eta = Long.parseLong((String) StandIns.backend.getOrderDetail("O100").get("orderBelongTime")) + minutes * 60_000L;
        return "距上车点" + km + "公里，预计" + new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date(eta)) + "到达";
    }

    /** With a predicted distance the plan takes the route nearest to it, and each new plan's pickup time is shown. */
    @Test
    public void aPlanTakesTheRouteNearestThePredictionAndShowsItsPickupTime() {
        com.tencent.navix.standin.NavixStandIn.reset();
        // A predicted distance of 3 makes the plan choose among routes by how close each is to it.
        StandIns.backend.getOrderDetail("O100").put("predictDistance", "3");
        OrderOperationActivity op = openFromHome();
        com.dorrenor.ordermodule.fragments.OrderMapFragment map =
                (com.dorrenor.ordermodule.fragments.OrderMapFragment) op.getSupportFragmentManager().findFragmentByTag("OrderMapFragment");
        TextView hint = map.requireView().findViewById(R.id.tv_route_hint);
        assertTrue(StandIns.waitUntil(() -> pickupHint("2.2", 3).equals(hint.getText().toString()), 5000));
        List<double[]> line = java.util.Arrays.asList(new double[] {START_LAT + 0.02, START_LON}, new double[] {START_LAT, START_LON});
        // 3100 m is 100 m from the prediction and 2000 m is 1000 m away, so the second route must
        // win. Its 3100 and 600 show as 3.1 km and 10 minutes.
        com.tencent.navix.standin.NavixStandIn.setNextRoutes(java.util.Arrays.asList(
                new com.tencent.navix.standin.NavixStandIn.Route(2000, 300, line), new com.tencent.navix.standin.NavixStandIn.Route(3100, 600, line)));
        map.onRoutePlanEvent(new com.torsavio.module.basecommon.event.RoutePlanEvent()); // as the bus brings it to this map
        assertTrue(StandIns.waitUntil(() -> pickupHint("3.1", 10).equals(hint.getText().toString()), 5000));
    }

    boolean loadError() {
        // The expected message is read from resources, so the test follows any change to that
        // string.
        String error = RuntimeEnvironment.getApplication().getString(R.string.str_order_info_error_and_finish);
        return StandIns.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && error.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()), 5000);
    }

    /** Before any position is known: the load error shows, and its retry plans the route once one is. */
    @Test
    public void theLoadErrorsRetryPlansTheRoute() {
        com.tencent.navix.standin.NavixStandIn.reset();
        // With no last location the first plan cannot run, and the screen shows the load error.
        AppState.getInstance().setLastLocation(null);
        openFromHome();
        assertTrue(loadError());
        // A position is supplied before the retry, so the retry's plan is the first and only one.
        at(START_LAT + 0.02, START_LON);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(StandIns.waitUntil(() -> com.tencent.navix.standin.NavixStandIn.planCount == 1, 5000));
    }

    /** A detail without the point the map plans to (here the pickup) shows the load error. */
    @Test
    public void aDetailWithoutItsPickupPointShowsTheLoadError() {
        // Removing startLat leaves the pickup point incomplete, which the map reports as a load
        // error.
        StandIns.backend.getOrderDetail("O100").remove("startLat");
        openFromHome();
        assertTrue(loadError());
    }

    /** Runs the main looper, its clock going on, until cond holds (the fare's retries wait a second each). */
    static boolean advanceUntil(java.util.function.BooleanSupplier cond) {
        // Runs at most 150 rounds of 200 ms, or 30 s of looper time. The 20 ms real wait in each
        // round lets background calls hand their results to the looper before the next idle.
        for (int k = 0; k < 150 && !cond.getAsBoolean(); k++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            StandIns.waitUntil(() -> false, 20);
        }
        return cond.getAsBoolean();
    }

    /** A fare load left before its retry ran does not shorten the tries of the next bill's load. */
    @Test
    public void aFareRetryLeftBehindDoesNotShortenTheNextLoad() {
        StandIns.signIn();
        // Status 4 opens the screen in the bill stage, whose load fetches the fare.
        StandIns.backend.setOrderStatus(4);
        // Six failures are queued. The first screen uses one, leaving five that the second screen
        // must retry past before it reaches a success.
        for (int k = 0; k < 6; k++) StandIns.backend.failNextHttp("order/fare", 500);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderOperationActivity.class).putExtra("ORDER_NO_EXTRA", "O100");
        ActivityController<OrderOperationActivity> left = Robolectric.buildActivity(OrderOperationActivity.class, i).setup();
        // Waits for exactly the first fare call before destroying that screen, so its retry is
        // still pending.
        assertTrue(StandIns.waitUntil(() -> StandIns.backend.callCount("order/fare") == 1, 5000));
        left.pause().stop().destroy();
        OrderOperationActivity op = Robolectric.buildActivity(OrderOperationActivity.class, i).setup().get();
        assertTrue(status(op, "待发送账单"));
        assertTrue(advanceUntil(() -> "30.00".equals(text(op, R.id.tv_bill_amount))));
        // The total of 7 is 1 call from the destroyed screen plus 6 from the new one: 5 failures,
        // then the success.
        assertEquals(7, StandIns.backend.callCount("order/fare"));
    }

    /** The slid part is painted under the content, and a relayout after the slide keeps the content where it was slid. */
    @Test
    public void theSlidePaintsItsTrailAndStaysWhereSlid() {
        android.widget.FrameLayout parent = new android.widget.FrameLayout(RuntimeEnvironment.getApplication());
        SlideRightView slide = new SlideRightView(RuntimeEnvironment.getApplication());
        // A fixed 400 x 100 size gives the drag a known width.
        parent.addView(slide, 400, 100);
        parent.measure(android.view.View.MeasureSpec.makeMeasureSpec(400, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(100, android.view.View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 400, 100);
        long t = android.os.SystemClock.uptimeMillis();
        // The drag moves 400 px right, from x 10 to 410, which should leave the content's left
        // edge at 400.
        slide.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 50, 0));
        slide.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, 410, 50, 0));
        slide.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_UP, 410, 50, 0));
        android.view.View content = slide.findViewById(R.id.slideContent);
        assertEquals(400, content.getLeft());

        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(400, 100, android.graphics.Bitmap.Config.ARGB_8888));
        parent.draw(canvas);
        org.robolectric.shadows.ShadowCanvas drawn = shadowOf(canvas);
        boolean trail = false;
        // The trail counts as painted if some rect drawn with a shader reaches the right edge at
        // 400.
        for (int k = 0; k < drawn.getRectPaintHistoryCount(); k++) {
            trail |= drawn.getDrawnRect(k).paint.getShader() != null && drawn.getDrawnRect(k).right == 400;
        }
        assertTrue(trail);

        // New right text forces another measure and layout, which must not move the content back
        // to its start.
        slide.setRightText("3.1公里");
        parent.measure(android.view.View.MeasureSpec.makeMeasureSpec(400, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(100, android.view.View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 400, 100);
        assertEquals(400, content.getLeft());
    }

    public static class Sub {
        final List<Object> posted;
        Sub(List<Object> posted) { this.posted = posted; }
        @org.greenrobot.eventbus.Subscribe
        public void on(com.torsavio.module.basecommon.event.MainAction a) { posted.add(a.getAction()); }
    }

    /** The fare the stand-in computed, the countdown, continue posts MainAction; a relay order opens the next order. */
    @Test
    public void completeShowsTheFareThenGoesOnListening() {
        List<Object> posted = new java.util.ArrayList<>();
        Sub sub = new Sub(posted);
        // Registered before the screen opens so the post at the end of the countdown is caught;
        // unregistered below because the default bus outlives the test.
        org.greenrobot.eventbus.EventBus.getDefault().register(sub);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CompleteActivity.class).putExtra("order_id", "O100");
        Activity c = Robolectric.buildActivity(CompleteActivity.class, i).setup().get();
        assertTrue(StandIns.waitUntil(() -> "30.00".equals(text(c, R.id.tv_total_fee)), 5000));
        assertEquals("实际行程总里程8.0公里", text(c, R.id.tv_spend_total));
        // The six-second wait covers the countdown, after which the label reads zero seconds.
        assertTrue(StandIns.waitUntil(() -> !posted.isEmpty(), 6000)); // the countdown ran out
        assertEquals("0秒后继续听单", text(c, R.id.tv_continue));
        assertEquals(java.util.Collections.singletonList(com.torsavio.module.basecommon.event.MainAction.Action.ACTION_START_DIRECTLY), posted);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(sub);

        Intent r = new Intent(RuntimeEnvironment.getApplication(), CompleteActivity.class)
                .putExtra("order_id", "O100").putExtra("relay_order_id", "O200");
        Activity relay = Robolectric.buildActivity(CompleteActivity.class, r).setup().get();
        // With a relay order the continue label mentions 连环派 and stop is disabled, so continuing
        // goes to the relay order.
        assertTrue(StandIns.waitUntil(() -> text(relay, R.id.tv_continue).contains("连环派"), 5000));
        assertTrue(!relay.findViewById(R.id.tv_stop).isEnabled());
        relay.findViewById(R.id.tv_continue).performClick();
        // The continue click opens the order screen for O200 with the same extra the home flow
        // uses.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("O200", next.getStringExtra("ORDER_NO_EXTRA"));
    }

    /** Cancel while the rule allows (status <= 2) with its confirm, home; then the fault-cancel reasons. */
    @Test
    public void cancelThenGiveTheReason() {
        StandIns.signIn();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderOperationActivity.class).putExtra("ORDER_NO_EXTRA", "O100");
        OrderOperationActivity op = Robolectric.buildActivity(OrderOperationActivity.class, i).setup().get();
        // The cancel action shows only after the order has loaded.
        assertTrue(StandIns.waitUntil(() -> op.findViewById(R.id.tv_cancel).isShown(), 5000));
        op.findViewById(R.id.tv_cancel).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // 9 is the status the backend records after the confirmed cancel.
        assertTrue(StandIns.waitUntil(() -> StandIns.backend.orderStatusOf("O100") == 9, 5000));
        // peek leaves the intent in the queue, so the check can keep polling until the home
        // screen's start is recorded.
        assertTrue(StandIns.waitUntil(() -> peek() != null && peek().getComponent().getClassName().endsWith("MainActivity"), 5000));

        Intent u = new Intent(RuntimeEnvironment.getApplication(), com.dorrenor.ordermodule.ui.UpdateCancelReasonActivity.class)
                .putExtra("order_id", "O100");
        Activity a = Robolectric.buildActivity(com.dorrenor.ordermodule.ui.UpdateCancelReasonActivity.class, u).setup().get();
        androidx.recyclerview.widget.RecyclerView rv = a.findViewById(R.id.mRecyclerView);
        assertTrue(StandIns.waitUntil(() -> rv.getAdapter().getItemCount() == 4, 5000)); // 3 reasons + input footer
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> ad = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter();
        // Position 2 is the third reason, the one that reveals the footer's text input.
        ad.getOnItemClickListener().onItemClick(ad, rv, 2);
        EditText input = (EditText) ad.getFooterLayout().getChildAt(0);
        assertTrue(input.getVisibility() == android.view.View.VISIBLE);
        // 车坏了 has 3 characters, under the 5 the submit requires; 车辆故障无法接驾 has 8.
        input.setText("车坏了");
        a.findViewById(R.id.mSubmitBtn).performClick();
        assertEquals("取消原因不能少于5个字", toast());
        input.setText("车辆故障无法接驾");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)); // past the button's 500 ms debounce
        a.findViewById(R.id.mSubmitBtn).performClick();
        assertTrue(StandIns.waitUntil(() -> "车辆故障无法接驾".equals(StandIns.backend.getSubmittedCancelReason("O100")), 5000));
    }
}
