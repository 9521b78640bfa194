/*
 * Base for the home-screen tests. Before each test it resets the backend and TCP objects held in
 * StandIns and makes the TCP side accept the backend's current token, so the connection opened
 * after sign-in authenticates. openHome then signs in, marks today's start video as watched and
 * builds MainActivity through to the visible state. The after-test hook tears that activity down.
 * Subclasses call openHome once per test and read views through text and await.
 */
package com.talrivan.driver;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.widget.TextView;
import com.bralevex.library.LocationPermissionHelper;
import com.torsavio.module.business.ui.activity.MainActivity;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The README's start for the tests of issues 3 and 4: stand-ins, sign-in, the home screen. */
public abstract class HomeRun extends StandInsRun {
    protected ActivityController<MainActivity> controller;
    protected MainActivity home;

    @Before
    public void resetStandIns() {
        StandIns.backend.reset();
        StandIns.tcp.reset();
        // Runs after both resets, so the accepted token is the one the freshly reset backend hands
        // out at sign-in.
        StandIns.tcp.setAcceptedToken(StandIns.backend.getToken());
    }

    @After
    public void closeHome() {
        // controller and home are set together in openHome, so a non-null controller means home is
        // non-null too; tests that never opened home, or already destroyed it, are skipped.
        if (controller != null && !home.isDestroyed()) controller.pause().stop().destroy();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void grantLocation() {
        // Background location is granted on its own, after the foreground set that
        // LocationPermissionHelper lists.
        shadowOf(app()).grantPermissions(LocationPermissionHelper.INSTANCE.getLocationPermissions());
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    protected MainActivity openHome() {
        StandIns.signIn();
        // The driver has seen today's start video (VideoDialog keeps the day it was watched).
        app().getSharedPreferences("LastLoginTime", 0).edit()
                .putString("LoginTime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())).commit();
        // Robolectric's setup() runs create, start, postCreate, resume and visible, so the home
        // screen's first loads begin here.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        home = controller.get();
        return home;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static boolean await(java.util.function.BooleanSupplier cond) {
        // Five seconds is the shared limit; the result tells whether cond became true in time.
        return StandIns.waitUntil(cond, 5000);
    }
}
