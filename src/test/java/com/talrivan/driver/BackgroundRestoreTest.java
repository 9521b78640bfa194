/*
 * Tests what happens when the home screen is sent to the background, and the dialog that restores
 * an order already in service. The first test takes the home screen from online, through stop, to
 * spoken tip, floating window service and touches on that window, and then back to resume, which
 * removes the window. The second test starts with an order in service and follows the restore
 * dialog's confirm button to the order screen. spoken() reads SpeechManager's private static
 * engine through reflection and completes its init, so queued speech shows up in the shadow's
 * spoken list.
 */
package com.talrivan.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import com.bralevex.library.tts.SpeechManager;
import com.torsavio.module.business.R;
import com.torsavio.module.business.ui.window.SuspendWindowLayout;
import com.torsavio.module.business.ui.window.WindowSuspendService;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import standin.BackendStandIn;

/** Going to the background while online speaks the tip and shows the float window, whose tap brings the app back; the service-order dialog. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundRestoreTest extends HomeRun {

    /** What SpeechManager's engine was asked to say; the engine answers its init as a device's does. */
    static List<String> spoken() {
        // Reflection is needed because SpeechManager keeps its engine in a private static field
        // named tts.
        try {
            java.lang.reflect.Field f = SpeechManager.class.getDeclaredField("tts");
            f.setAccessible(true);
            TextToSpeech tts = (TextToSpeech) f.get(null);
            // Before anything has been spoken there is no engine yet, so the method returns an
            // empty list rather than failing.
            if (tts == null) return java.util.Collections.emptyList();
            ShadowTextToSpeech shadow = shadowOf(tts);
            // Robolectric never calls the init listener on its own; firing SUCCESS here releases
            // any speech queued before init, so it reaches the spoken list.
            shadow.getOnInitListener().onInit(TextToSpeech.SUCCESS);
            return shadow.getSpokenTextList();
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test with the reflection error, rather than
            // reading as nothing spoken.
            throw new AssertionError(e);
        }
    }

    /**
     * Follows the home screen while online: going to the background speaks the tip and shows the
     * floating window, touches on that window act, and returning to the app removes it.
     */
    @Test
    public void backgroundWhileOnlineSpeaksAndShowsTheFloatWindowUntilTheAppReturns() {
        // The app shows the overlay only when it may draw over other apps, so permission is
        // granted first.
        ShadowSettings.setCanDrawOverlays(true);
        grantLocation();
        // Work status 1 means the driver is online, which the home screen shows as the listening
        // state checked below.
        StandIns.backend.setWorkStatus(1);
        openHome();
        // A driver/tts/config count of one marks the point where the presenter has finished its
        // setup; going to the background before then would skip the tip.
        assertTrue(await(() -> "听单中".equals(text(home, R.id.tv_work_status))
                && StandIns.backend.callCount("driver/tts/config") == 1));

        // Pausing and stopping the activity is what counts as the app going to the background.
        controller.pause().stop();
        assertTrue(await(() -> spoken().contains("您已切换到后台，仍在听单中")));
        Intent started;
        // Started services are drained until the floating window service appears; the loop ends
        // with null if it never does, which the next assertion catches.
        do started = shadowOf(app()).getNextStartedService();
        while (started != null && !WindowSuspendService.class.getName().equals(started.getComponent().getClassName()));
        assertTrue(started != null);
        // Robolectric does not run services that were started, so the service is built from its
        // Intent and created by hand, which adds the window.
        WindowSuspendService service = Robolectric.buildService(WindowSuspendService.class, started).create().get();
        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        // The floating layout is found among the views added through the window manager; get fails
        // the test if it was never added.
        View window = windows.getViews().stream().filter(v -> v instanceof SuspendWindowLayout).findFirst().get();
        // a tap on its top strip brings the app's task to the front
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        // Gives the ActivityManager one task, so that the window's tap handler has a task to move
        // to the front.
        shadowOf((ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE)).setAppTasks(java.util.Collections.singletonList(task));
        // A touch at y=5 counts as a tap on the window's top strip; the down and up events must
        // both be sent for it to register as a tap.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 5, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 20, 5, 0));
        assertTrue(((ShadowAppTask) Shadow.extract(task)).hasMovedToFront());
        // a tap below it stops work
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 100, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 20, 100, 0));
        assertTrue(await(() -> StandIns.backend.getWorkStatus() == 0));

        // Bringing the activity back to the foreground must remove the floating window and stop
        // its service.
        controller.start().resume();
        assertTrue(await(() -> windows.getViews().stream().noneMatch(v -> v instanceof SuspendWindowLayout)));
        // The service stopped next must be the floating window service, which proves that the
        // resume stopped it.
        Intent stopped = shadowOf(app()).getNextStoppedService();
        assertEquals(WindowSuspendService.class.getName(), stopped.getComponent().getClassName());
    }

    /**
     * With an order already in service, opening home brings up the restore dialog, and its confirm
     * button opens that order's screen without finishing home.
     */
    @Test
    public void anOrderInServiceBringsBackItsDialogWhoseConfirmOpensTheOrder() {
        grantLocation();
        // The backend reports the in-service status together with a current order, which is what
        // makes the home screen show the restore dialog.
        StandIns.backend.setWorkStatus(BackendStandIn.WORK_ON_SERVICE);
        StandIns.backend.setCurrentOrder(BackendStandIn.order("O2001", "10001", 2, "西直门", "国贸", "3.2"));
        openHome();
        assertTrue(await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's message must equal the restore-on-service string resource word for word.
        assertEquals(home.getString(R.string.str_restore_on_service), shadowOf(dialog).getMessage().toString());

        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertTrue(await(() -> !dialog.isShowing()));
        // /order/operation opens OrderOperationActivity with the order number.
        Intent next = shadowOf(app()).getNextStartedActivity();
        // Started activities are drained until one from the order module appears; launches from
        // other packages are skipped.
        while (next != null && next.getComponent() != null
                && !next.getComponent().getClassName().startsWith("com.dorrenor")) {
            next = shadowOf(app()).getNextStartedActivity();
        }
        assertEquals("com.dorrenor.ordermodule.OrderOperationActivity", next.getComponent().getClassName());
        // The order number set on the backend must reach the order screen unchanged, in the
        // ORDER_NO_EXTRA extra.
        assertEquals("O2001", next.getStringExtra("ORDER_NO_EXTRA"));
        assertFalse(home.isFinishing());
    }
}
