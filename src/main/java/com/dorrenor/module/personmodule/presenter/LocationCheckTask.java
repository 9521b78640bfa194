/*
 * Checks location readiness on the self-test worker thread. The permission list is fixed when the
 * task is built, while performCheck reads the activity, the permission grants and the two location
 * switches each time it runs.
 */
package com.dorrenor.module.personmodule.presenter;

import android.content.pm.PackageManager;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import com.dorrenor.module.personmodule.SelfTestActivity;
import com.bralevex.library.location.common.util.LocationUtil;
import com.bralevex.library.log.LogUtil;
import com.bralevex.library.util.app.AppHelper;

class LocationCheckTask extends SelfTestPresenter.CheckTask {
    final SelfTestPresenter presenter;
    /**
     * Computed once at construction, so the list checked is the one from when the presenter built
     * the task; an empty array skips straight to the switch checks.
     */
    String[] permissions = LocationUtil.INSTANCE.setupPermissions(false);

    LocationCheckTask(SelfTestPresenter presenter, int type, Handler handler, SelfTestActivity activity) {
        presenter.super(type, handler, activity);
        this.presenter = presenter;
    }

    /**
     * Fails when the activity is gone or cannot continue, or when any listed permission is not
     * granted. It also fails unless GPS and network location are both
     * switched on.
     */
    boolean performCheck() {
        if (presenter.activityRef.get() != null && presenter.activityRef.get().canContinue()) {
            for (String permission : this.permissions) {
                if (ContextCompat.checkSelfPermission(presenter.activityRef.get(), permission) != PackageManager.PERMISSION_GRANTED) {
                    LogUtil.i("SelfTestPresenter", "检测定位-权限未开");
                    return false;
                }
            }

            // Both switches are read before testing so the log line can report each value; for
            // example gps true with net false fails and logs both.
            boolean gpsState = AppHelper.getGpsState(presenter.activityRef.get());
            boolean netLocationState = AppHelper.getNetLocationState(presenter.activityRef.get());
            if (!gpsState || !netLocationState) {
                LogUtil.i("SelfTestPresenter", "检测定位-定位开关，gps:" + gpsState + ",net:" + netLocationState);
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }
}
