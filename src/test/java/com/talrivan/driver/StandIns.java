/*
 * Starts the backend, TCP and OSS servers on free local ports, gives the backend driver's token to
 * the TCP server and publishes the three ports in the driver.local system property. For that
 * reason start must run before the app under test is created, and stop after its tests. The static
 * fields are the handles tests use to seed and inspect the servers. signIn reads the driver and
 * the app config through the app's own LxApi, so it needs start first. waitUntil, visibleTexts and
 * screenshot let a test wait for, and read, what an activity shows.
 */
package com.talrivan.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.bralevex.library.AppState;
import com.bralevex.library.baselibrary.cache.CommonCacheModel;
import com.bralevex.library.ServiceLocator;
import com.bralevex.library.baselibrary.entity.UserEntity;
import com.torsavio.module.basecommon.LxApi;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import standin.BackendStandIn;
import standin.OssStandIn;
import standin.TcpStandIn;

/** Starts the stand-ins, points the app at them and signs the driver in, as the start does. */
public final class StandIns {
    /**
     * Null until start runs; stop leaves them set, so code running after stop still holds closed
     * servers.
     */
    public static BackendStandIn backend;
    public static TcpStandIn tcp;
    public static OssStandIn oss;

    private StandIns() {}

    /** Before the Application is created: the app reads driver.local in onCreate. */
    public static void start() {
        backend = new BackendStandIn().start();
        tcp = new TcpStandIn().start();
        // The token is read once here, and it is standin-token-10001 after a reset; a token
        // changed later on the driver map does not reach the TCP server.
        tcp.setAcceptedToken(backend.getToken());
        try {
            oss = new OssStandIn(Files.createTempDirectory("oss-standin").toFile()).start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        oss.createBucket("standin-bucket"); // the bucket of the backend stand-in's upload credentials
        System.setProperty("driver.local", "127.0.0.1:" + backend.getPort() + ":" + tcp.getPort() + ":" + oss.getPort());
    }

    public static void stop() {
        backend.stop();
        tcp.stop();
        oss.stop();
        // Without clearing it, a later class that skips start would read the ports of closed
        // servers.
        System.clearProperty("driver.local");
    }

    /**
     * ARouter keeps the context of its one init (one Application per process on a phone); each
     * Robolectric test makes a new Application, so a call with no context is pointed at this one.
     */
    public static void routerToThisApp() throws Exception {
        java.lang.reflect.Field held = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        held.setAccessible(true);
        held.set(null, RuntimeEnvironment.getApplication());
    }

    /** What a finished sign-in leaves: the stand-in's driver in the app's session holder. */
    public static void signIn() {
        // blockingFirst holds the test thread until the backend answers GET driver/info; getData
        // unwraps the data field of its code/msg/data reply.
        UserEntity user = ServiceLocator.get(LxApi.class).getDriverInfo().blockingFirst().getData();
        AppState.getInstance().updateUser(user, true);
        // a sign-in leaves the app config (brand, cloud type) saved
        CommonCacheModel.getInstance().saveCommonConfig(ServiceLocator.get(LxApi.class).getAppConfig().blockingFirst().getData());
    }

    /** Runs the main looper until cond holds (HTTP answers arrive from other threads). */
    public static boolean waitUntil(BooleanSupplier cond, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            // Runs what other threads have posted to the main looper; without it, a condition on
            // UI state could never turn true.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set for the caller and gives up without a last check.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // One more check after the deadline, so a change during the last sleep still counts.
        return cond.getAsBoolean();
    }

    public static List<String> visibleTexts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A GONE or INVISIBLE view hides its whole subtree; empty texts are skipped, and Buttons
        // count because they are TextViews.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    public static File screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the decor view must already be laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }
}
