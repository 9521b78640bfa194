/*
 * Keeps one AppUpdate per process. It asks the backend for the newest release, caches the answer
 * in appUpdateInfo and compares its versionCode with the installed one. checkUpdate offers any
 * newer release; checkForceUpdate offers only a forced one and can reuse the cached answer. The
 * dialog is held in a field so a second check cannot stack another dialog on top, and its update
 * button opens the download link in a browser.
 */
package com.bralevex.library.appupdate

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.lifecycle.LifecycleOwner
import com.bralevex.library.R
import com.bralevex.library.ServiceLocator
import com.bralevex.library.baselibrary.http.exec
import com.bralevex.library.http.base.VenusHttpClientHelper
import com.bralevex.library.log.LogUtil
import com.dorrenor.widget.toast.ToastUtils
import com.torsavio.module.basecommon.LxApi

/**
 * Checks the backend for a newer release and offers it. A forced release shows a dialog that
 * cannot be dismissed; the download opens in the browser.
 */
class AppUpdate private constructor() {

    /** The last answer of the release check; null until one has succeeded. */
    @Volatile
    var appUpdateInfo: AppUpdateInfo? = null
        private set

    private var dialog: AlertDialog? = null

    private val api: AppUpdateApi by lazy {
        // The LxApi definition configures the shared base builder; this reuses it.
        ServiceLocator.get(LxApi::class.java)
        VenusHttpClientHelper.getInstance().getBaseBuilder().build().create(AppUpdateApi::class.java)
    }

    /** Fetches the release info and offers any newer release; showLatestTip toasts when there is none. */
    fun checkUpdate(activity: Activity, showLatestTip: Boolean) {
        // When the fetch fails nothing is shown, not even the latest-version toast, because fetch
        // calls back only on success.
        fetch(activity) { info ->
            when {
                info != null && isNewer(activity, info) -> showDialog(activity, info)
                showLatestTip -> ToastUtils.show(activity.getString(R.string.str_already_latest_version))
            }
        }
    }

    /**
     * Shows the update dialog only for a forced newer release. The info already fetched is used
     * unless refresh is true or there is none; showLatestTip toasts when nothing is forced.
     */
    fun checkForceUpdate(activity: Activity, showLatestTip: Boolean, refresh: Boolean) {
        val check = { info: AppUpdateInfo? ->
            if (info != null && info.force && isNewer(activity, info)) {
                showDialog(activity, info)
            } else if (showLatestTip) {
                ToastUtils.show(activity.getString(R.string.str_already_latest_version))
            }
        }
        val known = appUpdateInfo
        // With a cached answer and refresh false no request is made; otherwise the answer is
        // fetched and cached first.
        if (known != null && !refresh) check(known) else fetch(activity, check)
    }

    private fun fetch(activity: Activity, done: (AppUpdateInfo?) -> Unit) {
        // The call is scoped to the activity's lifecycle only when the activity is a
        // LifecycleOwner; otherwise null is passed. The installed versionCode goes along as the
        // query parameter.
        api.latestVersion(installedVersionCode(activity)).exec(activity as? LifecycleOwner, {
            // Cached before done runs, so a later checkForceUpdate can reuse it.
            appUpdateInfo = it
            done(it)
        }, {
            LogUtil.e(TAG, "release check failed: ${it.msg}")
        }, {
            LogUtil.e(TAG, "release check refused: ${it.msg}")
        })
    }

    private fun showDialog(activity: Activity, info: AppUpdateInfo) {
        // Skipped while an earlier update dialog is still showing.
        if (activity.isFinishing || dialog?.isShowing == true) return
        val builder = AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.str_new_version_title, info.versionName ?: ""))
            .setMessage(info.content)
            .setCancelable(!info.force)
            .setPositiveButton(R.string.str_update, null)
        // A forced release gets no "later" button and cannot be cancelled, leaving update as the
        // only action.
        if (!info.force) builder.setNegativeButton(R.string.str_update_later) { d, _ -> d.dismiss() }
        dialog = builder.show().also { shown ->
            // The positive button is wired here so that a forced dialog stays open after it.
            shown.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                openDownload(activity, info)
                if (!info.force) shown.dismiss()
            }
        }
    }

    private fun openDownload(activity: Activity, info: AppUpdateInfo) {
        val url = info.downloadUrl
        // Without a link the button does nothing. An exception from startActivity, for instance
        // when no app handles the link, is only logged.
        if (url.isNullOrEmpty()) return
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            LogUtil.e(e)
        }
    }

    /**
     * Installed 120 and offered 121 counts as newer; an offered 120 or less does not.
     */
    private fun isNewer(activity: Activity, info: AppUpdateInfo): Boolean =
        info.versionCode > installedVersionCode(activity)

    @Suppress("DEPRECATION")
    private fun installedVersionCode(activity: Activity): Int {
        val pi = activity.packageManager.getPackageInfo(activity.packageName, 0)
        // From API 28 the code is read from longVersionCode and narrowed to Int; before that the
        // deprecated int field is used.
        return if (Build.VERSION.SDK_INT >= 28) pi.longVersionCode.toInt() else pi.versionCode
    }

    companion object {
        private const val TAG = "AppUpdate"
        /**
         * lazy in its default mode is synchronized, so concurrent first calls share one instance.
         */
        private val INSTANCE by lazy { AppUpdate() }

        @JvmStatic
        fun instance(): AppUpdate = INSTANCE
    }
}
