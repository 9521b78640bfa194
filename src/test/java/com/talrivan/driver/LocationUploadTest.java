/*
 * Feeds fixes through Robolectric's LocationManager shadow and checks what reaches the TCP side.
 * With the driver online, a fix goes out as the online message carrying its coordinates and a mark
 * field. After the status button is tapped to go offline, the next fix goes out as the offline
 * message. Location singletons are reset by reflection before every test. Further tests check that
 * starting with both providers off adds no extra lifecycle observer, and that starting without
 * permission opens PermissionActivity instead of calling the start endpoint.
 */
package com.talrivan.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import androidx.lifecycle.LifecycleRegistry;
import com.bralevex.library.LocationHelper;
import com.bralevex.library.location.tencent.TLocationManager;
import com.torsavio.module.basecommon.event.MainAction;
import java.lang.reflect.Field;
import java.time.Duration;
import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import com.bralevex.library.permission.PermissionActivity;
import com.torsavio.module.business.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.TcpStandIn;

/** Fixes from Android's location service are scored and uploaded as the work status picks. */
@RunWith(RobolectricTestRunner.class)
public class LocationUploadTest extends HomeRun {

    private static void feed(double lat, double lon) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        // The fix carries an 8 m accuracy and the current wall and elapsed times, so it reads as a
        // recent, precise GPS fix.
        fix.setAccuracy(8f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(fix);
    }

    /** The location singletons outlive a test's Application here (one process runs every test). */
    @Before
    public void freshLocationSingletons() throws Exception {
        Field instance = TLocationManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static field leaves the next TLocationManager access to build a fresh
        // instance under this test's Application.
        instance.set(null, null);
        Field locating = LocationHelper.class.getDeclaredField("isLocating");
        locating.setAccessible(true);
        // The LocationHelper instance is kept, but its isLocating flag goes back to false, so each
        // test starts with locating not yet in progress.
        locating.set(LocationHelper.Companion.getInstance(), false);
    }

    private static TcpStandIn.Packet nextTick(int type) {
        // Advancing 3.1 s of virtual time on the main looper lets the next timed upload run; the
        // packet is then awaited for up to 5 s on the real clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        return StandIns.tcp.awaitReceived(type, 5000);
    }

    @Test
    public void onlineThenOfflineFixesGoOutAsTheirMessages() throws Exception {
        grantLocation();
        StandIns.backend.setWorkStatus(1);
        openHome();
        // The upload travels over the TCP connection, so online status and exactly one connection
        // must both hold before the first fix.
        assertTrue(await(() -> "听单中".equals(text(home, R.id.tv_work_status)) && StandIns.tcp.connectedCount() == 1));

        feed(39.9087, 116.3975);
        TcpStandIn.Packet online = nextTick(TcpStandIn.TYPE_LOCATION_ONLINE);
        // The body must carry the fed latitude and a mark field.
        assertTrue(online.body.contains("39.9087") && online.body.contains("\"mark\""));

        home.findViewById(R.id.btn_work_status).performClick();
        assertTrue(await(() -> "出车".equals(text(home, R.id.btn_work_status))));
        // A real sleep rather than a looper advance, so wall-clock time also moves on before the
        // offline fix is fed.
        Thread.sleep(3100);
        feed(39.9100, 116.4000);
        nextTick(TcpStandIn.TYPE_LOCATION_OFFLINE);
        // nextTick returns the first offline packet, which may not hold the new fix, so every
        // offline packet is searched for the fed longitude; 116.4000 is matched as 116.4.
        assertTrue(await(() -> StandIns.tcp.getReceived(TcpStandIn.TYPE_LOCATION_OFFLINE).stream()
                .anyMatch(p -> p.body.contains("116.4"))));
    }

    @Test
    public void startsWhileTheLocationSwitchIsOffKeepOneTimeoutCheck() {
        grantLocation();
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        openHome();
        LifecycleRegistry helper = (LifecycleRegistry) LocationHelper.Companion.getInstance().getLifecycle();
        // The observer count before the start event is the baseline; a start with both providers
        // off must leave it unchanged.
        int checks = helper.getObserverCount();
        EventBus.getDefault().post(new MainAction(MainAction.Action.ACTION_START_DIRECTLY));
        assertEquals(checks, helper.getObserverCount());
    }

    @Test
    public void withoutPermissionTheStartControlAsksForIt() {
        openHome();
        assertTrue(await(() -> "出车".equals(text(home, R.id.btn_work_status))));
        home.findViewById(R.id.btn_work_status).performClick();
        Intent asked = shadowOf(home).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), asked.getComponent().getClassName());
        // No call to the start endpoint may be made while permission is missing.
        assertEquals(0, StandIns.backend.callCount("driver/work/start"));
    }
}
