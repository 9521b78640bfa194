/*
 * Drives the location permission flow. It first makes sure GPS is on, then asks for a fixed group
 * of permissions. On API 29 and above it follows with a separate background-location request, and
 * it writes true to the LocationRepository state and runs the caller's callback only after
 * location is confirmed granted. Refusals are handled per permission with dialogs that lead to the
 * app's settings page, or, for audio, with spoken text and an optional dialog.
 * ensureLocationPermission is a lighter check that requests one missing permission per call, and
 * the activity-name lists let callers recognise screens where these checks are skipped.
 */
package com.bralevex.library

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import com.torsavio.module.basecommon.R
import com.bralevex.library.baselibrary.utils.RouterUtil
import com.bralevex.library.location.common.util.LocationUtil
import com.bralevex.library.permission.PC
import com.bralevex.library.permission.PermissionActivity
import com.bralevex.library.permission.PermissionManager
import com.bralevex.library.permission.SinglePermissionExplainDialog
import com.bralevex.library.permission.utils.ManuallyPermission
import com.bralevex.library.recoder.ui.dialog.RecorderPermissionDialog
import com.bralevex.library.takephoto.TakePhotoActivity
import com.bralevex.library.tts.SpeechManager
import com.bralevex.library.tts.config.Scene

object LocationPermissionHelper {
    /**
     * Five permissions requested together by requestLocationPermission. Besides the two location
     * entries it carries storage, audio and camera, and each of those has its own branch in the
     * group denial handler.
     */
    private val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.CAMERA
    )
    /**
     * Never part of the group array. It is requested on its own, only after the group is granted
     * and only on API 29 and above.
     */
    private val backgroundLocationPermission = Manifest.permission.ACCESS_BACKGROUND_LOCATION

    /**
     * The same array instance as locationPermissions, not a copy, so anything written through
     * getLocationPermissions changes what later group requests ask for.
     */
    private val permissions: Array<String> = locationPermissions

    /**
     * Returns at once when GPS is off, after promptGpsIfDisabled has shown its dialog. Otherwise
     * the callback runs immediately below API 23, and on newer systems only from the grant paths
     * in requestPermissionGroup. A denial never invokes it.
     */
    fun requestLocationPermission(
        activity: Activity,
        showRecorderPermissionFailDialog: Boolean,
        function: (() -> Unit)? = null
    ) {
        if (promptGpsIfDisabled(activity)) {
            return
        }

        // Below API 23 no runtime request is made. The state is set to false and the callback runs
        // synchronously.
        if (Build.VERSION.SDK_INT < 23) {
            LocationRepository.getInstance().getLocationState().value = false
            function?.invoke()
        } else {
            requestPermissionGroup(activity, permissions, showRecorderPermissionFailDialog, function)
        }
    }

    private fun requestPermissionGroup(
        activity: Activity,
        group: Array<String>,
        showRecorderPermissionFailDialog: Boolean,
        successFunction: (() -> Unit)?
    ) =
        PermissionManager.getInstance().requestPermission(activity, group, true) {
            // Runs once the whole group is granted. Success is then decided either by a second,
            // background-location request or by a direct fine-location check, depending on API
            // level.
            onGranted {
                /**
                 * API 29 以下直接跳过后台定位权限请求
                 */
                if (Build.VERSION.SDK_INT >= 29) {
                    PermissionManager.getInstance().requestPermission(
                        activity,
                        backgroundLocationPermission
                    ) {
                        onGranted {
                            // The background permission is re-read from the Context even inside
                            // onGranted. If that check does not return PERMISSION_GRANTED, neither
                            // the state nor the callback is touched.
                            if (activity.checkCallingOrSelfPermission(
                                    backgroundLocationPermission
                                ) == PackageManager.PERMISSION_GRANTED
                            ) {
                                LocationRepository.getInstance().getLocationState().value =
                                    true
                                successFunction?.invoke()
                            }
                        }

                        // A background-location refusal only offers the app detail settings.
                        // Cancel is a no-op, the state stays as it was, and the success callback
                        // is not run.
                        onDenied {
                            val message = activity.getString(R.string.str_location_per_hint)
                            val buttonOk = activity.getString(R.string.btn_go_setting)
                            val buttonCancel = activity.getString(R.string.btn_cancel)

                            PermissionDialogHelper.showDialog(
                                activity, message, buttonOk, buttonCancel,
                                {
                                    ManuallyPermission.gotoAppDetailSettingIntent(activity)
                                },
                                {}
                            )
                        }
                    }
                } else {
                    // Only fine location is rechecked here; the other four group members do not
                    // gate success on this path.
                    if (activity.checkCallingOrSelfPermission(
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        LocationRepository.getInstance().getLocationState().value =
                            true
                        successFunction?.invoke()
                    }
                }
            }

            onDenied {
                // Walks every denied entry, so one settings dialog is shown per matching name. For
                // example, if camera and storage were both refused with "don't ask again", two
                // dialogs open in turn.
                for ((name, _) in it) {
                    when (name) {
                        Manifest.permission.ACCESS_FINE_LOCATION -> {
                            // After a request, shouldShowRequestPermissionRationale returns false
                            // when the user chose not to be asked again. So the settings dialog
                            // appears only for that permanent refusal, and a plain denial shows
                            // nothing.
                            if (name == Manifest.permission.ACCESS_FINE_LOCATION && !activity.shouldShowRequestPermissionRationale(
                                    name
                                )
                            ) {
                                val message = activity.getString(R.string.str_location_per_hint)
                                val buttonOk = activity.getString(R.string.btn_go_setting)
                                val buttonCancel = activity.getString(R.string.btn_cancel)
                                PermissionDialogHelper.showDialog(
                                    activity, message, buttonOk, buttonCancel,
                                    {
                                        ManuallyPermission.gotoAppDetailSettingIntent(activity)
                                    },
                                    {}
                                )
                            }
                        }
                        Manifest.permission.CAMERA -> {
                            // Same permanent-refusal rule as for location, but with the camera
                            // hint text.
                            if (name == Manifest.permission.CAMERA && !activity.shouldShowRequestPermissionRationale(
                                    name
                                )
                            ) {
                                val message = activity.getString(R.string.str_camera_per_hint)
                                val buttonOk = activity.getString(R.string.btn_go_setting)
                                val buttonCancel = activity.getString(R.string.btn_cancel)
                                PermissionDialogHelper.showDialog(
                                    activity, message, buttonOk, buttonCancel,
                                    {
                                        ManuallyPermission.gotoAppDetailSettingIntent(activity)
                                    },
                                    {}
                                )
                            }
                        }
                        Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                            // Same permanent-refusal rule, with the storage hint text.
                            if (name == Manifest.permission.WRITE_EXTERNAL_STORAGE && !activity.shouldShowRequestPermissionRationale(
                                    name
                                )
                            ) {
                                val message = activity.getString(R.string.str_storage_per_hint)
                                val buttonOk = activity.getString(R.string.btn_go_setting)
                                val buttonCancel = activity.getString(R.string.btn_cancel)
                                PermissionDialogHelper.showDialog(
                                    activity, message, buttonOk, buttonCancel,
                                    {
                                        ManuallyPermission.gotoAppDetailSettingIntent(activity)
                                    },
                                    {}
                                )
                            }
                        }
                        Manifest.permission.RECORD_AUDIO -> {
                            // Audio refusal speaks the hint every time, without consulting the
                            // rationale state. The recorder dialog, whose listener opens app
                            // settings, depends only on the caller's flag.
                            SpeechManager.speak(
                                activity.getString(R.string.str_desc_of_recorder_permission),
                                Scene.Application
                            )
                            if (showRecorderPermissionFailDialog) {
                                RecorderPermissionDialog.Builder(activity)
                                    .setCanCancel(true)
                                    .setListener { ManuallyPermission.gotoAppDetailSettingIntent(activity) }
                                    .build().show()
                            }
                        }
                        // Unlike the other branches, this one shows the settings dialog with no
                        // rationale check.
                        backgroundLocationPermission -> {
                            val message = activity.getString(R.string.str_location_per_hint)
                            val buttonOk = activity.getString(R.string.btn_go_setting)
                            val buttonCancel = activity.getString(R.string.btn_cancel)
                            PermissionDialogHelper.showDialog(
                                activity, message, buttonOk, buttonCancel,
                                {
                                    ManuallyPermission.gotoAppDetailSettingIntent(activity)
                                },
                                {}
                            )
                        }
                    }
                }
            }
        }

    /**
     * Used by ensureLocationPermission for one permission at a time. Unlike the group request, it
     * also registers an onExplain handler.
     */
    private fun requestSinglePermission(
        activity: Activity,
        permission: String,
        successFunction: (() -> Unit)?
    ) =
        PermissionManager.getInstance().requestPermission(activity, permission, true) {
            onGranted {
                // Success is gated on fine location, whichever permission was passed in. A grant
                // of some other permission while fine location is still refused leaves both the
                // state and the callback untouched.
                if (activity.checkCallingOrSelfPermission(
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    LocationRepository.getInstance().getLocationState().value = true
                    successFunction?.invoke()
                }
            }

            onDenied {
                for ((name, _) in it) {
                    when (name) {
                        // Only the requested permission has a branch; any other name in the denied
                        // list is ignored.
                        permission -> {
                            if (name == permission && !activity.shouldShowRequestPermissionRationale(
                                    permission
                                )
                            ) {
                                val message = activity.getString(R.string.str_location_per_hint)
                                val buttonOk = activity.getString(R.string.btn_go_setting)
                                val buttonCancel = activity.getString(R.string.btn_cancel)
                                PermissionDialogHelper.showDialog(
                                    activity, message, buttonOk, buttonCancel,
                                    {
                                        ManuallyPermission.gotoAppDetailSettingIntent(activity)
                                    },
                                    {}
                                )
                            }
                        }
                    }
                }
            }

            // The explain dialog's callback hands state back to permissionManager.doNext, and that
            // is the only place doNext is called in this handler.
            onExplain { permissionManager, state ->
                SinglePermissionExplainDialog.show(
                    activity,
                    PC("", "使用出车、热力图、导航等功能应用需知晓设备当前位置，请允许应用获取此设备的定位权限。"),
                    {
                        permissionManager.doNext(state)
                    }
                )
            }
        }

    /**
     * Returns true when GPS is off, and in that case shows a dialog whose confirm button opens the
     * system location settings. Both public entry points call this first and stop on true, so no
     * permission prompt is raised while GPS is disabled.
     */
    private fun promptGpsIfDisabled(activity: Activity): Boolean = (!LocationUtil.gpsIsOpen(activity)).also {
        if (it) {
            val message = activity.getString(R.string.str_gps_per_hint)
            val buttonOk = activity.getString(R.string.btn_go_setting)
            val buttonCancel = activity.getString(R.string.btn_cancel)

            PermissionDialogHelper.showDialog(
                activity,
                message,
                buttonOk,
                buttonCancel,
                { ManuallyPermission.gotoLocationSetting(activity) },
                {}
            )
        }
    }


    fun isPermissionActivity(activity: Activity): Boolean {
        // Matching is by simple class name, so a class with the same simple name in a different
        // package also counts as a match.
        return getPermissionActivityNames().contains(activity.javaClass.simpleName)
    }

    fun isExcludedActivity(activity: Activity): Boolean {
        // The name list is rebuilt on every call, which resolves five router paths each time.
        return getExcludedActivityNames().contains(activity.javaClass.simpleName)
    }

    fun getBackgroundLocationPermission(): String {
        return backgroundLocationPermission
    }

    /**
     * A null activity, an excluded screen or disabled GPS each return without calling the
     * callback.
     */
    fun ensureLocationPermission(activity: Activity?, function: (() -> Unit)?) {
        if (activity == null) return
        if (isExcludedActivity(activity)) return
        if (promptGpsIfDisabled(activity)) return
        if (Build.VERSION.SDK_INT >= 23) {
            val missedPermissions = LocationUtil.setupPermissions(false)
            // Only the first entry not yet granted is requested, and then the method returns. For
            // example, with [FINE, COARSE] where FINE is granted and COARSE is not, only COARSE is
            // requested and the callback is handed to that request.
            for (permission in missedPermissions) {
                if (activity.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    requestSinglePermission(activity, permission, function)
                    return
                }
            }
        }
        // Reached below API 23, or when every permission from setupPermissions is already granted.
        // The state is set to false and the callback runs synchronously.
        LocationRepository.getInstance().getLocationState().value = false
        function?.invoke()
    }

    /**
     * Built fresh on each call. These two names are also appended to the excluded list.
     */
    fun getPermissionActivityNames(): Array<String> {
        return arrayOf(
            PermissionActivity::class.java.simpleName,
            TakePhotoActivity::class.java.simpleName
        )
    }

    fun getExcludedActivityNames(): Array<String> {
        // Five destinations resolved through RouterUtil plus the two permission-screen names,
        // seven entries in all. Each destination's simple class name is compared against the
        // running activity.
        return arrayOf(
            RouterUtil.getPostcard("/login/mobile").destination.simpleName,
            RouterUtil.getPostcard("/login/code").destination.simpleName,
            RouterUtil.getPostcard("/login/register").destination.simpleName,
            RouterUtil.getPostcard("/app/splash").destination.simpleName,
            RouterUtil.getPostcard("/app/webview").destination.simpleName
        ) + getPermissionActivityNames()
    }

    fun getLocationPermissions(): Array<String> {
        // Hands out the shared permissions array itself.
        return permissions
    }
}
