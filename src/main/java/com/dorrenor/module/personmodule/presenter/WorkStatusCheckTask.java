/*
 * Passes when the app-wide work status is anything other than OFFLINE, read from shared app state
 * without a network call.
 */
package com.dorrenor.module.personmodule.presenter;

import android.os.Handler;

import com.dorrenor.module.personmodule.SelfTestActivity;
import com.bralevex.library.AppState;
import com.bralevex.library.baselibrary.entity.UserEntity;
import com.bralevex.library.log.LogUtil;

class WorkStatusCheckTask extends SelfTestPresenter.CheckTask {
    WorkStatusCheckTask(SelfTestPresenter presenter, int type, Handler handler, SelfTestActivity activity) {
        presenter.super(type, handler, activity);
    }

    boolean performCheck() {
        LogUtil.i("SelfTestPresenter", "检测出车状态:", AppState.getInstance().getWorkStatus());
        // Reads the status a second time, so the returned value may differ from the logged one if
        // the status changed in between.
        return AppState.getInstance().getWorkStatus() != UserEntity.WorkStatus.OFFLINE;
    }
}
