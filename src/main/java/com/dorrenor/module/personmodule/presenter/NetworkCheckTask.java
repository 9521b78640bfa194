/*
 * Passes when the shared TCP connection reports itself connected, without sending any request of
 * its own.
 */
package com.dorrenor.module.personmodule.presenter;

import android.os.Handler;

import com.torsavio.module.basecommon.tcp.TcpUtil;
import com.dorrenor.module.personmodule.SelfTestActivity;
import com.bralevex.library.log.LogUtil;

class NetworkCheckTask extends SelfTestPresenter.CheckTask {
    NetworkCheckTask(SelfTestPresenter presenter, int type, Handler handler, SelfTestActivity activity) {
        presenter.super(type, handler, activity);
    }

    boolean performCheck() {
        LogUtil.i("SelfTestPresenter", "检测网络:", TcpUtil.Companion.getInstance().isConnected());
        // Reads the state a second time, so the returned result can differ from the logged one if
        // the connection changed in between.
        return TcpUtil.Companion.getInstance().isConnected();
    }
}
