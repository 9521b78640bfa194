/*
 * Runs one driver-info request and hands a successful result to WorkViewModel.applyDriverInfo; the
 * starting intent carries no data.
 */
package com.torsavio.module.basecommon.service

import android.app.IntentService
import android.content.Intent
import com.bralevex.library.ServiceLocator
import com.bralevex.library.WorkViewModel
import com.bralevex.library.baselibrary.base.BaseApplication
import com.bralevex.library.baselibrary.http.LxHttpUtil
import com.torsavio.module.basecommon.LxApi

/**
 * Reloads the driver's info after the long connection refused its authentication. A driver whose
 * review is not passed is signed out; otherwise the session's user is replaced.
 */
@Suppress("DEPRECATION")
class GetUserInfoIntentService : IntentService("GetUserInfoIntentService") {

    companion object {
        @JvmStatic
        fun start() {
            // Uses the application context, so start needs no Activity.
            val context = BaseApplication.appContext
            context.startService(Intent(context, GetUserInfoIntentService::class.java))
        }
    }

    /**
     * IntentService calls this on its worker thread and stops itself when no intents remain. The
     * error and failure callbacks do nothing here.
     */
    override fun onHandleIntent(intent: Intent?) {
        val api = ServiceLocator.get(LxApi::class.java)
        LxHttpUtil.exec(api.getDriverInfo(), null, false,
            success = { WorkViewModel.applyDriverInfo(it) },
            error = {},
            failure = {})
    }
}
