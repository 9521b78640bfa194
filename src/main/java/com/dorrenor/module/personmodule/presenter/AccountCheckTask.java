/*
 * Checks the driver account by fetching driver info over HTTP, and passes only when the returned
 * driver status equals the normal state. The request is posted to the shared handler while the
 * calling executor thread waits on a one-count latch. The callbacks and performCheck therefore
 * meet only through the success flag and the latch. The fetched user also replaces the app-wide
 * user record before its status is tested.
 */
package com.dorrenor.module.personmodule.presenter;

import android.os.Handler;

import com.dorrenor.module.personmodule.SelfTestActivity;
import com.bralevex.library.AppState;
import com.bralevex.library.baselibrary.entity.UserEntity;
import com.bralevex.library.baselibrary.http.LxHttpUtil;
import com.bralevex.library.http.entity.VenusApiException;
import com.bralevex.library.http.api.FailResult;
import com.bralevex.library.log.LogUtil;

import java.util.concurrent.CountDownLatch;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

class AccountCheckTask extends SelfTestPresenter.CheckTask {
    final SelfTestPresenter presenter;
    /**
     * Starts true and is cleared only by an abnormal status, so HTTP and API failures leave this
     * check passing.
     */
    boolean success = true;
    /**
     * Has one count, released by whichever callback fires; once it is at zero later awaits return
     * at once, so each instance checks reliably only once.
     */
    final CountDownLatch latch = new CountDownLatch(1);

    AccountCheckTask(SelfTestPresenter presenter, int type, Handler handler, SelfTestActivity activity) {
        // The qualified super call is needed because CheckTask is an inner class of
        // SelfTestPresenter and must be bound to an enclosing instance.
        presenter.super(type, handler, activity);
        this.presenter = presenter;
    }

    boolean performCheck() {
        LogUtil.i("SelfTestPresenter", "检测账户");
        presenter.handler.post(new Runnable() {
            public void run() {
                LxHttpUtil.exec(presenter.api.getDriverInfo(), presenter.activityRef.get(), new Function1<UserEntity, Unit>() {
                            public Unit invoke(UserEntity userEntity) {
                                AppState.getInstance().updateUser(userEntity, false);
                                if (userEntity.getDriverStatus() != UserEntity.DriverStatus.NORMAL.getState()) {
                                    success = false;
                                }
                                LogUtil.i("SelfTestPresenter", "检测账户-userStatus:" + userEntity.getDriverStatus() + "(" + userEntity.getDriverStatusShow() + ")");
                                latch.countDown();
                                return null;
                            }
                        }, new Function1<VenusApiException, Unit>() {
                            public Unit invoke(VenusApiException venusHttpError) {
                                LogUtil.i("SelfTestPresenter", "检测账户-httpError");
                                latch.countDown();
                                return null;
                            }
                        },
                        new Function1<FailResult<?>, Unit>() {
                            public Unit invoke(FailResult<?> failResult) {
                                LogUtil.i("SelfTestPresenter", "检测账户-ApiError");
                                latch.countDown();
                                return null;
                            }
                        });
            }
        });
        // Block until the driver-info request reports back
        try {
            // Waiting on the latch also makes the callback's write to success visible to this
            // thread.
            latch.await();
        } catch (InterruptedException e) {
            // On interrupt the method returns whatever success holds at that moment: true unless a
            // callback has already cleared it.
            LogUtil.e(e);
        }
        return success;
    }
}
