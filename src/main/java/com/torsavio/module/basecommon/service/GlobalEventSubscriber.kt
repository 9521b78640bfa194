/*
 * Holds the handlers EventBus calls for app-wide events. The object keeps no state of its own, and
 * its sign-out path works through AppState, the activity stack and the router in a fixed order.
 */
package com.torsavio.module.basecommon.service

import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.bralevex.library.AppState
import com.bralevex.library.baselibrary.base.BaseApplication
import com.bralevex.library.baselibrary.entity.UserEntity
import com.bralevex.library.baselibrary.event.TokenExpiredEvent
import com.bralevex.library.util.app.ActivityLifecycleManager
import com.dorrenor.widget.toast.ToastUtils
import com.torsavio.module.basecommon.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * App-wide EventBus subscriber, registered while the home screen lives.
 */
object GlobalEventSubscriber {

    /**
     * Signs the driver out: the session's user is dropped (the home screen's teardown stops the
     * connection and the services), every screen closes and the sign-in screen opens. A revoked
     * token (isExpired) tells the driver why.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTokenExpired(event: TokenExpiredEvent) {
        // Only a revoked token stores and shows a reason; other sign-outs go straight to clearing
        // the session.
        if (event.isExpired) {
            // A null or blank server message falls back to the string resource.
            val reason = event.msg?.takeIf { it.isNotBlank() }
                ?: BaseApplication.appContext.getString(R.string.str_login_expired)
            AppState.getInstance().logoutReason = reason
            ToastUtils.show(reason)
        }
        AppState.getInstance().updateUser(UserEntity(), true)
        AppState.getInstance().resetRuntime()
        // An empty keep-list closes every open screen before the sign-in screen opens.
        ActivityLifecycleManager.clearStackExcept(emptyList())
        // NEW_TASK is required to start an Activity from the application context, and CLEAR_TASK
        // drops whatever task remains.
        ARouter.getInstance().build("/login/mobile")
            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .navigation(BaseApplication.appContext)
    }
}
