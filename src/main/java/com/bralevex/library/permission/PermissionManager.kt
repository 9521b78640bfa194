/*
 * Tracks each permission request under an increasing id in a shared map. A request goes from
 * requestPermission through the optional explain step to PermissionActivity, then back to
 * onResult, which removes the entry and runs onGranted or onDenied. The single instance comes from
 * getInstance, and every access to the map synchronizes on it.
 */
package com.bralevex.library.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.SparseArray
import androidx.core.content.ContextCompat

/**
 * Runtime permission requests with a small DSL:
 * `requestPermission(activity, perms, explain) { onGranted {}; onDenied { map -> }; onExplain { pm, state -> pm.doNext(state) } }`.
 *
 * Only the permissions not yet held are asked for, through the transparent [PermissionActivity].
 * With `explain` true and an onExplain block, that block runs first and the system prompt comes
 * only when it calls [doNext]. onGranted runs when every permission is held afterwards; otherwise
 * onDenied gets each denied permission mapped to whether the system would still show its prompt.
 */
class PermissionManager private constructor() {

    /**
     * Each block is optional; if one is missing, that outcome does nothing.
     */
    class Callbacks {
        internal var granted: (() -> Unit)? = null
        internal var denied: ((Map<String, Boolean>) -> Unit)? = null
        internal var explain: ((PermissionManager, PermissionState) -> Unit)? = null

        fun onGranted(block: () -> Unit) {
            granted = block
        }

        fun onDenied(block: (Map<String, Boolean>) -> Unit) {
            denied = block
        }

        fun onExplain(block: (PermissionManager, PermissionState) -> Unit) {
            explain = block
        }
    }

    /** One pending request: what is still missing and whom to tell. */
    class PermissionState internal constructor(
        val id: Int,
        val permissions: Array<String>,
        internal val context: Context,
        internal val callbacks: Callbacks
    )

    /**
     * Requests waiting for their answer, by id. requestPermission adds entries and onResult
     * removes them.
     */
    private val pending = SparseArray<PermissionState>()
    /**
     * Incremented under the pending lock, so concurrent requests get different ids.
     */
    private var nextId = 1

    fun hasPermission(context: Context, permissions: Array<String>): Boolean =
        permissions.all { isGranted(context, it) }

    /**
     * Single-permission form of the array overload below.
     */
    @JvmOverloads
    fun requestPermission(
        activity: Activity,
        permission: String,
        explain: Boolean = false,
        block: Callbacks.() -> Unit
    ) = requestPermission(activity, arrayOf(permission), explain, block)

    @JvmOverloads
    fun requestPermission(
        activity: Activity,
        permissions: Array<String>,
        explain: Boolean = false,
        block: Callbacks.() -> Unit
    ) {
        val callbacks = Callbacks().apply(block)
        // Only missing permissions are asked for. For example, asking for camera and microphone
        // while camera is held prompts for microphone only, and onResult judges microphone alone.
        val missing = permissions.filter { !isGranted(activity, it) }.toTypedArray()
        // Below API 23, permissions come with the install, so onGranted runs at once with no
        // screen.
        if (missing.isEmpty() || Build.VERSION.SDK_INT < 23) {
            callbacks.granted?.invoke()
            return
        }
        val state = synchronized(pending) {
            // The state keeps the calling activity, which doNext later starts PermissionActivity
            // from.
            PermissionState(nextId++, missing, activity, callbacks).also { pending.put(it.id, it) }
        }
        val explainBlock = callbacks.explain
        // If explain is true but there is no onExplain block, the request goes straight to the
        // prompt.
        if (explain && explainBlock != null) {
            // The explain block must call doNext with this state for the prompt to appear; until
            // it does, no result callback runs.
            explainBlock(this, state)
        } else {
            doNext(state)
        }
    }

    /** Goes on from the explanation to the system prompt. */
    fun doNext(state: PermissionState) {
        val context = state.context
        val intent = Intent(context, PermissionActivity::class.java)
            .putExtra(PermissionActivity.EXTRA_ID, state.id)
            .putExtra(PermissionActivity.EXTRA_PERMISSIONS, state.permissions)
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Called by [PermissionActivity] with the system's answer. */
    internal fun onResult(activity: Activity, id: Int, permissions: Array<String>, grantResults: IntArray) {
        // The entry is taken out under the lock, so a second result for the same id, or an unknown
        // id, returns here.
        val state = synchronized(pending) {
            pending.get(id)?.also { pending.remove(id) }
        } ?: return
        val denied = LinkedHashMap<String, Boolean>()
        state.permissions.forEach { permission ->
            val index = permissions.indexOf(permission)
            // When the system's answer lacks a permission, it falls back to a live check, as with
            // the empty results sent for an empty list or a device below API 23.
            val granted = if (index >= 0 && index < grantResults.size) {
                grantResults[index] == PackageManager.PERMISSION_GRANTED
            } else {
                isGranted(activity, permission)
            }
            if (!granted) {
                // true means the system would still show the prompt. false means the permission
                // was refused in a way that the prompt may no longer be shown.
                denied[permission] = Build.VERSION.SDK_INT >= 23 &&
                        activity.shouldShowRequestPermissionRationale(permission)
            }
        }
        // The denied map keeps request order, because LinkedHashMap preserves insertion order.
        if (denied.isEmpty()) state.callbacks.granted?.invoke() else state.callbacks.denied?.invoke(denied)
    }

    private fun isGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    companion object {
        /**
         * The single instance is created eagerly; PermissionActivity reaches it to report results.
         */
        private val instance = PermissionManager()

        @JvmStatic
        fun getInstance(): PermissionManager = instance
    }
}
