package com.torsavio.module.basecommon.utils.result

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import java.util.concurrent.atomic.AtomicInteger

/**
 * Starts a screen for its result from anywhere, at any time of the host's life: each launch
 * registers a one-off entry in the host's ActivityResultRegistry and removes it when the result
 * has been delivered.
 */
object ResultLauncherProvider {
    private val seq = AtomicInteger()

    class Launcher internal constructor(private val activity: ComponentActivity) {
        fun launch(intent: Intent, options: ActivityOptionsCompat?, callback: ActivityResultCallback<ActivityResult>) {
            val key = "result_launcher_${seq.incrementAndGet()}"
            var launcher: androidx.activity.result.ActivityResultLauncher<Intent>? = null
            launcher = activity.activityResultRegistry.register(key, ActivityResultContracts.StartActivityForResult()) {
                launcher?.unregister()
                callback.onActivityResult(it)
            }
            launcher.launch(intent, options)
        }
    }

    /** null when the host cannot deliver results this way (not a ComponentActivity). */
    @JvmStatic
    fun getLauncher(activity: Activity): Launcher? = (activity as? ComponentActivity)?.let { Launcher(it) }
}
