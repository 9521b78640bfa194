/*
 * Opens screens the way the app does: the router starts an activity on the application, and
 * Robolectric's record of that start is built into a created, started and resumed activity.
 * nextStarted takes the oldest recorded start off the queue each time it is called. Callers must
 * therefore consume recorded starts in order, or a later lookup returns an earlier intent.
 */
package com.dorrenor.module.personmodule;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.alibaba.android.arouter.facade.Postcard;
import com.bralevex.library.AppRouter;
import java.util.function.UnaryOperator;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opens a /person screen as the app does: through the router, then the intent it started. */
final class PersonRoutes {
    private PersonRoutes() {}

    @SuppressWarnings("unchecked")
    static <A extends Activity> A open(String path, UnaryOperator<Postcard> extras) throws Exception {
        // The extras operator may add arguments to the postcard before navigation. Passing p -> p
        // adds none.
        extras.apply(AppRouter.getInstance().build(path)).navigation(RuntimeEnvironment.getApplication());
        // The cast is unchecked, so a wrong target type fails only where the caller assigns the
        // result.
        return (A) started();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The activity that the last startActivity asked for, created and resumed. */
    static Activity started() throws Exception {
        Intent intent = nextStarted();
        // The class is taken from the intent's component, so the activity built is the one the
        // router resolved and keeps the router's extras.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
