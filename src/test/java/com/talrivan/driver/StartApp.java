/*
 * Declares its own class hooks so that seedDemo runs right after start. seedDemo leaves three
 * tools, a banner picture, a summary of 3 orders and one message on the backend before any test
 * runs.
 */
package com.talrivan.driver;

import android.app.Activity;
import com.torsavio.module.business.ui.activity.MainActivity;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the backend stand-in with demo data, then the app under Robolectric as Android
 * runs it: the Application from the manifest, then the launcher activity. Prints the texts on screen
 * and writes target/screenshots/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @BeforeClass
    public static void startStandIns() {
        StandIns.start();
        // The summary's orderCount of 3 set here is the "3" that the test waits for on screen.
        StandIns.backend.seedDemo();
    }

    @AfterClass
    public static void stopStandIns() {
        StandIns.stop();
    }

    @Test
    public void start() throws Exception {
        // The session and config are in place before setup() takes the activity through its
        // start-up callbacks.
        StandIns.signIn();
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The result of waitUntil is ignored: on a timeout the test still prints and captures
        // whatever is shown.
        StandIns.waitUntil(() -> StandIns.visibleTexts(home.getWindow().getDecorView()).contains("3"), 5000);
        android.widget.ImageView banner = home.findViewById(com.torsavio.module.business.R.id.iv_banner);
        // The banner's URL points at the 750x300 PNG that seedDemo put on the backend; a timeout
        // here is also ignored.
        StandIns.waitUntil(() -> !(banner.getDrawable() instanceof android.graphics.drawable.GradientDrawable), 5000); // the picture, not its placeholder
        System.out.println("== Texts on screen:");
        for (String text : StandIns.visibleTexts(home.getWindow().getDecorView())) System.out.println("  " + text);
        System.out.println("== Screenshot: " + StandIns.screenshot(home, "home").getAbsolutePath());
    }
}
