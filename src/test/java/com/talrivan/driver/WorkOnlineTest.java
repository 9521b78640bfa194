/*
 * Each test starts from a home screen after exactly one work-status request, with the work control
 * reading 出车. The first test sets the backend so that going online needs a face check. It follows
 * the started FaceVerifyAct through a passing check, then checks the online state and stops work
 * again. The second test queues a business failure for the start request and checks that its
 * message is shown as a toast while the backend stays offline.
 */
package com.talrivan.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import com.torsavio.module.business.R;
import com.torsavio.module.business.ui.activity.FaceVerifyAct;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The start control runs the face check, then the start request; stop goes offline; a refused start. */
@RunWith(RobolectricTestRunner.class)
public class WorkOnlineTest extends HomeRun {

    private void openOfflineHome() {
        grantLocation();
        openHome();
        // callCount counts every recorded request whose normalized path matches, so this also
        // fails if the screen asked for the status twice.
        assertTrue(await(() -> StandIns.backend.callCount("driver/work/status") == 1
                && "出车".equals(text(home, R.id.btn_work_status))));
    }

    @Test
    public void faceCheckThenStartShowsOnlineAndStopShowsOffline() {
        // needVerify true, not in penalty, authorized, no message: face/need-verify answers that a
        // check is needed.
        StandIns.backend.setFaceCheck(true, false, true, null);
        openOfflineHome();
        home.findViewById(R.id.btn_work_status).performClick();

        // peek leaves the intent in place; getNextStartedActivity below consumes it.
        assertTrue(await(() -> shadowOf(home).peekNextStartedActivity() != null));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(FaceVerifyAct.class.getName(), intent.getComponent().getClassName());
        // Built from the captured intent, so the activity gets whatever extras the home screen put
        // in it.
        FaceVerifyAct face = Robolectric.buildActivity(FaceVerifyAct.class, intent).setup().get();
        face.findViewById(R.id.btn_verify).performClick();
        // The verify call passes only with a bizToken that face/token issued; an unknown token
        // answers code 2001. The assertion message lists every request for a failure.
        assertTrue(StandIns.backend.calls().toString() + text(face, R.id.res_tv), await(() -> "身份核验通过".equals(text(face, R.id.res_tv))));
        face.findViewById(R.id.btn_ret_main).performClick();

        assertTrue(await(() -> "听单中".equals(text(home, R.id.tv_work_status))));
        // Exactly one start request: the return from the face check must not send a second one.
        assertEquals(1, StandIns.backend.callCount("driver/work/start"));
        // 1 is WORK_ONLINE; startWork sets it because driverStatus is 1 and no order is current.
        assertEquals(1, StandIns.backend.getWorkStatus());
        assertEquals("收车", text(home, R.id.btn_work_status));

        // The same control now stops work; stopWork sets 0 because no unfinished order exists.
        home.findViewById(R.id.btn_work_status).performClick();
        assertTrue(await(() -> "出车".equals(text(home, R.id.btn_work_status))));
        assertEquals(0, StandIns.backend.getWorkStatus());
        assertEquals("已收车", text(home, R.id.tv_work_status));
    }

    @Test
    public void aRefusedStartShowsTheCodesMessage() {
        // Queued for the next start request only. The handler answers it with HTTP 200 and this
        // code without routing the request, so startWork never runs and the work status stays 0.
        StandIns.backend.failNext("driver/work/start", 102001, "账号异常，暂不能出车");
        openOfflineHome();
        home.findViewById(R.id.btn_work_status).performClick();

        boolean ok = await(() -> StandIns.backend.callCount("driver/work/start") == 1
                && ShadowToast.getLatestToast() != null);
        assertTrue(StandIns.backend.calls().toString(), ok);
        // Throws ClassCastException if the toast's view is not a TextView.
        assertEquals("账号异常，暂不能出车", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals(0, StandIns.backend.getWorkStatus());
        assertEquals("出车", text(home, R.id.btn_work_status));
    }
}
