/*
 * Keeps one process-wide location session running: requests start when the repository's GPS flag
 * emits or start is called, every result enters handleLocationResult, and accepted fixes pass
 * through handleLocation to AppState, the TCP upload and the repository store. The shared fields
 * isLocating, failCount and sameLocationCount decide when a fix is skipped, a request is repeated
 * or the service is restarted. A restart stops the manager and requests again three seconds later,
 * and a one-minute check restarts when the last fix is more than a minute behind server time. The
 * class is its own LifecycleOwner, so the delayed and periodic streams are bound to the ON_DESTROY
 * that release sends.
 */
package com.bralevex.library

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.torsavio.module.basecommon.tcp.TcpUtil
import com.bralevex.library.baselibrary.base.BaseApplication
import com.bralevex.library.http.extens.async
import com.bralevex.library.http.extens.bindLifecycle
import com.bralevex.library.http.util.VenusTimeManager
import com.bralevex.library.location.common.entity.VenusLocation
import com.bralevex.library.location.common.util.LocationUtil
import com.bralevex.library.location.common.util.Logger
import com.bralevex.library.location.tencent.TLocationManager
import com.bralevex.library.log.LogUtil
import com.bralevex.library.permission.PermissionManager
import com.bralevex.library.permission.utils.ManuallyPermission
import com.bralevex.library.util.app.ActivityLifecycleManager
import com.bralevex.library.util.device.RomUtil
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class LocationHelper : LifecycleOwner {
    private val TAG = "LocationHelper"
    /**
     * Driven only by onCreate and release; the restart and periodic-check streams are bound to its
     * ON_DESTROY event.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    /**
     * Set by start and cleared when GPS or a permission is missing, so repeated unforced start
     * calls do nothing while a session runs.
     */
    private var isLocating = false
    /**
     * Counts consecutive saved fixes whose latitude, longitude and locationTime all equal the
     * previous fix; any difference resets it.
     */
    private var sameLocationCount = 0
    /**
     * Counts consecutive failure codes; any fix reaching handleLocation resets it.
     */
    private var failCount = 0
    /**
     * The running one-minute check; each start disposes it before subscribing a new one.
     */
    private var periodicCheck: Disposable? = null

    companion object {
        /**
         * Eagerly created, so the init block registers the GPS observer and enters ON_CREATE as
         * soon as the companion is first used.
         */
        private val instance = LocationHelper()

        fun getInstance(): LocationHelper {
            return instance
        }
    }

    init {
        // Each emitted value is passed as forceStart: true re-requests even while locating, false
        // starts only when idle.
        LocationRepository.getInstance().gpsEnabled.observeForever {
            this@LocationHelper.start(it)
        }
        onCreate()
    }

    /**
     * Handed to TLocationManager; write ignores every message.
     */
    class LocationLogger : Logger {
        override fun write(msg: String) {
        }
    }

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    /**
     * 最后一次定位的设备时间距离服务器时间超过超时时间时，重启定位服务
     * @param timeoutMs 超时时间
     */
    fun restartOnTimeout(timeoutMs: Long) {
        AppState.getInstance().lastLocation?.let {
            // Compares server time with the fix's device time, e.g. timeoutMs 10000, server
            // 100000, deviceTime 85000 gives 15000 > 10000 and a restart; with no last location
            // nothing happens.
            if (VenusTimeManager.INSTANCE.getServerTime() - it.deviceTime > timeoutMs) {
                com.bralevex.library.location.common.util.LogUtil.write("LocationHelper#重启定位服务 10000L ")
                restartLocation()
            }
        }
    }

    /**
     * 处理获取到新的位置
     * @param location 新位置
     */
    private fun handleLocation(location: VenusLocation) {
        // Cleared before the checks below, so even a fix that is then dropped ends the failure
        // streak.
        failCount = 0
        AppState.getInstance().lastLocation?.let {
            // 忽略距上次定位不足2秒的定位
            if (location.deviceTime - it.deviceTime < 2000) {
                return
            }

            // Fixes dropped by the 2-second rule return earlier, so only saved fixes advance or
            // reset this repeat count.
            if (location.latitude == it.latitude
                && location.longitude == it.longitude
                && location.locationTime == it.locationTime
            ) {
                sameLocationCount++
            } else {
                sameLocationCount = 0
            }
            // The 61st consecutive repeat triggers the restart, and that fix itself is not saved
            // or uploaded.
            if (sameLocationCount > 60) {
                //60次相同定位，可能定位服务卡死，尝试重启
                restartLocation()
                sameLocationCount = 0
                return
            }


        }
        // If scoring throws, mark keeps its previous value and the fix is still saved and
        // uploaded.
        try {
            location.mark = LocationQualityScorer.submitLocation(location)
        } catch (e: Exception) {

        }

        AppState.getInstance().saveLocation(location)
        TcpUtil.instance.uploadLocation(location)
        LocationRepository.getInstance().locationStore.save(location)
    }

    private fun requestLocation(verifyGpsOpen: Boolean = false) {
        // Forced starts use the application context; otherwise the foreground activity is used
        // when one exists, falling back to the application context.
        val context = if (verifyGpsOpen) BaseApplication.getAppContext() else ActivityLifecycleManager.getForegroundActivity() ?: BaseApplication.getAppContext()
        val applicationContext = context.applicationContext
        // Returning with isLocating cleared lets a later unforced start try again.
        if (!LocationUtil.gpsIsOpen(context)) {
            isLocating = false
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permissions exist only from Android M, so earlier versions skip this check;
            // any single permission that is not granted aborts the request.
            LocationUtil.setupPermissions(false).forEach {
                if (context.checkCallingOrSelfPermission(it) != PackageManager.PERMISSION_GRANTED) {
                    isLocating = false
                    return
                }
            }
        }
        // Asks for updates every 3000 ms, and each result is passed to handleLocationResult
        // together with the application context captured above.
        TLocationManager.getInstance(context)
          .mockEnable(false)
          .setLogger(LocationLogger())
          .requestLocationInterval(3000L, 100, null)
          {
              onLocationChanged { code, location ->
                  handleLocationResult(code, location, applicationContext)
              }
          }
    }

    fun release() {
        // ON_DESTROY ends the bound restart and periodic streams; location is then stopped and the
        // flag cleared so a later start works again.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        stopLocation()
        isLocating = false
    }

    fun onCreate() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    /**
     * Synchronized so that the GPS observer and direct callers cannot both pass the isLocating
     * check at the same time.
     */
    @Synchronized
    fun start(forceStart: Boolean = false) {
        if (isLocating && !forceStart) {
            return
        }
        isLocating = true
        // forceStart doubles as verifyGpsOpen, so a forced start always requests with the
        // application context.
        requestLocation(forceStart)
        // Runs even when requestLocation returned early, and then restarts only once a last
        // location exists.
        startPeriodicCheck()
    }

    private fun onLocationFailed(code: Int) {
        LogUtil.e(TAG, "locationFail error = $code")
        com.bralevex.library.location.common.util.LogUtil.write("LocationHelper#locationFail@error = $code")
        // Counts CODE_NO_FIX and unknown codes alike; the 21st consecutive failure restarts the
        // service and resets the count.
        failCount++
        //连续20次定位失败，可能定位服务卡死，尝试重启
        if (failCount > 20) {
            restartLocation()
            failCount = 0
        }
    }

    /**
     * 每一分钟检查一次
     */
    private fun startPeriodicCheck() {
        // The first tick comes one minute after start, not immediately. A later start replaces
        // the running check, so there is only ever one.
        periodicCheck?.dispose()
        periodicCheck = Observable.interval(1, TimeUnit.MINUTES)
            .async()
            .bindLifecycle(this, Lifecycle.Event.ON_DESTROY)
            .subscribe {
                checkLocationTimeout()
            }
    }

    /**
     * 定位超过1分钟未更新,尝试重启定位服务
     */
    private fun checkLocationTimeout() {
        AppState.getInstance().lastLocation?.let {
            // For example, deviceTime 1000000 and server time 1061000 gives 61000 > 60000 and a
            // restart, which repeats every minute until a newer fix is saved.
            if (VenusTimeManager.INSTANCE.getServerTime() - it.deviceTime > 60000) {
                com.bralevex.library.location.common.util.LogUtil.write("LocationHelper#重启定位服务 MAX_LOCATION_TIME")
                restartLocation()
            }
        }
    }

    private fun handleLocationResult(code: Int, location: VenusLocation?, context: Context) {
        Log.e("===", "code:$code location:$location")
        // The permission and GPS codes show a dialog and clear isLocating so a later start
        // retries; the failure codes leave isLocating set.
        when (code) {
            // 需到应用设置中开启定位权限
            TLocationManager.CODE_PERMISSION_SETTINGS -> {
                showLocationSettingDialog()
                isLocating = false
            }
            // 未授予定位权限
            TLocationManager.CODE_NO_PERMISSION -> {
                showLocationRequestDialog()
                isLocating = false
            }
            // GPS未开启
            TLocationManager.CODE_GPS_OFF -> {
                showGpsSettingDialog()
                isLocating = false
            }
            TLocationManager.CODE_NO_FIX -> {
                EventReporter.getInstance().report(content = "定位失败：code码：${code}", type = "location")
                onLocationFailed(code)
            }
            TLocationManager.CODE_OK -> {
                // A CODE_OK result without a location is ignored and does not count as a failure.
                if (location != null) {
                    handleLocation(location)
                    // Runs even if handleLocation dropped the fix, e.g. server 5000000 against
                    // device 5001500 gives 1500 > 1000 and a report with the timer config and the
                    // fix's locationTime.
                    if (abs(VenusTimeManager.INSTANCE.getServerTime() - System.currentTimeMillis()) > 1000) {
                        val map = TreeMap<String, Any>()
                        map["content"] = VenusTimeManager.INSTANCE.getTimerConfig()
                        map["locationTime"] = location.locationTime
                        map["typeDesc"] = "ServerTimeDiffer"
                        EventReporter.getInstance().reportMap(map, "location")
                    }
                }
            }
            else -> {
                EventReporter.getInstance().report(content = "定位失败位置异常：错误码：${code}", type = "location")
                onLocationFailed(code)
            }
        }
        // Runs after every result code, not only after failures.
        if (RomUtil.isHuawei())
            HuaweiHelper.handle(context)

    }

    /**
     * isLocating stays as it is, so start calls do not start a second session during the 3-second
     * gap; the new request uses the foreground activity when present.
     */
    fun restartLocation() {
        com.bralevex.library.location.common.util.LogUtil.write("LocationHelper#restartLocation")
        stopLocation()
        Observable.just(1).delay(3, TimeUnit.SECONDS)
            .async()
            .bindLifecycle(this, Lifecycle.Event.ON_DESTROY)
            .subscribe {
                requestLocation()
            }
    }

    private fun showLocationRequestDialog() {
        // Without a foreground activity no dialog appears and the caller only clears isLocating;
        // the OK button requests ACCESS_FINE_LOCATION with an empty callback.
        ActivityLifecycleManager.getForegroundActivity()?.let { activity ->
            PermissionDialogHelper.showDialog(
                activity,
                activity.getString(com.torsavio.module.basecommon.R.string.str_location_per_hint),
                activity.getString(com.torsavio.module.basecommon.R.string.btn_open),
                activity.getString(com.torsavio.module.basecommon.R.string.btn_cancel),
                okBlock = {
                    PermissionManager.getInstance().requestPermission(
                        activity,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        false
                    ) {
                    }
                },
                cancelBlock = {
                }
            )
        }
    }

    private fun showGpsSettingDialog() {
        // The OK button opens the system location settings so the user can turn GPS on.
        ActivityLifecycleManager.getForegroundActivity()?.let { activity ->
            PermissionDialogHelper.showDialog(
                activity,
                activity.getString(com.torsavio.module.basecommon.R.string.str_gps_per_hint),
                activity.getString(com.torsavio.module.basecommon.R.string.btn_go_setting),
                activity.getString(com.torsavio.module.basecommon.R.string.btn_cancel),
                okBlock = {
                    ManuallyPermission.gotoLocationSetting(activity)
                },
                cancelBlock = {
                }
            )
        }
    }

    private fun showLocationSettingDialog() {
        // Used when the permission must be granted from the app's detail settings page, which the
        // OK button opens.
        ActivityLifecycleManager.getForegroundActivity()?.let { activity ->
            PermissionDialogHelper.showDialog(
                activity,
                activity.getString(com.torsavio.module.basecommon.R.string.str_location_per_hint),
                activity.getString(com.torsavio.module.basecommon.R.string.btn_go_setting),
                activity.getString(com.torsavio.module.basecommon.R.string.btn_cancel),
                okBlock = {
                    ManuallyPermission.gotoAppDetailSettingIntent(activity)
                },
                cancelBlock = {
                }
            )
        }
    }

    private fun stopLocation() {
        // Leaves isLocating untouched; release and restartLocation decide what happens to the
        // flag.
        com.bralevex.library.location.common.util.LogUtil.write("LocationHelper#stopLocation")
        TLocationManager.getInstance(BaseApplication.getAppContext()).stopLocation()
    }
}
