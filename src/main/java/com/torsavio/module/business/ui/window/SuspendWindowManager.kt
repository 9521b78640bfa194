/*
 * A singleton that shows a draggable overlay window reflecting the current work status and routes
 * taps on it into start, stop or verification flows. showIfPermitted checks overlay permission,
 * then showWindow builds a WorkViewModel whose observers refresh the status or bring the app task
 * forward, creates the layout, attaches the touch listener and adds the view. The touch listener
 * moves the window with the finger, snaps it to the nearer side on release, and turns a tap into
 * onWindowClick or bringToFront depending on where it landed. onWindowClick checks location
 * permission and the mixed-scheduling alert before dispatchWorkStatus picks the action. hide saves
 * a dragged position and clears the window fields so showWindow can build everything again.
 */
package com.torsavio.module.business.ui.window

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Build
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.torsavio.module.basecommon.LxApi
import com.torsavio.module.basecommon.event.MainAction
import com.torsavio.module.basecommon.event.MixedSchedulingEvent
import com.torsavio.module.basecommon.extens.dpToPx
import com.torsavio.module.basecommon.extens.getViewModel
import com.torsavio.module.business.ui.activity.FaceVerifyAct
import com.dorrenor.widget.toast.ToastUtils
import com.bralevex.library.AppForegroundChecker
import com.bralevex.library.AppState
import com.bralevex.library.FaceVerifyViewModel
import com.bralevex.library.LocationHelper
import com.bralevex.library.LocationPermissionHelper
import com.bralevex.library.StatusBarUtils
import com.bralevex.library.WorkViewModel
import com.bralevex.library.baselibrary.entity.UserEntity
import com.bralevex.library.log.LogUtil
import com.bralevex.library.permission.PermissionManager
import com.bralevex.library.util.app.ActivityLifecycleManager
import com.bralevex.library.util.storage.SPUtil
import org.greenrobot.eventbus.EventBus
import kotlin.math.abs

object SuspendWindowManager {
    /**
     * Gap in pixels kept between the window and the left or right screen edge, and the default X
     * when no position is saved.
     */
    private var edgeMargin = dpToPx(10f)
    /**
     * Restored from SPUtil when the object is first used; hide writes them back only after a drag.
     */
    private var windowX = SPUtil.getInt("WINDOW_X", edgeMargin)
    private var windowY = SPUtil.getInt("WINDOW_Y", 200)
    private var windowManager: WindowManager? = null
    private var windowLayout: SuspendWindowLayout? = null
    private var layoutParams: WindowManager.LayoutParams? = null
    /**
     * Set by the touch listener once a move passes the touch slop and reset by each successful
     * showWindow, so hide saves the position only if the window moved since it was shown.
     */
    private var dragged = false
    /**
     * Filled in setupDragListener and subtracted from the raw touch Y when a drag converts it into
     * layoutParams.y.
     */
    private var statusBarHeight = 0
    private var viewModel: WorkViewModel? = null
    /**
     * Fetched from the first AppCompatActivity seen in the OFFLINE branch and reused on later
     * taps.
     */
    private var faceVerifyModel: FaceVerifyViewModel? = null
    private val screenSize = Point()

    @SuppressLint("CheckResult")
    private fun showWindow(context: Context, lxApi: LxApi) {
        // A window already shown keeps its view model and observers.
        if (windowManager != null || windowLayout != null) {
            return
        }
        // Each observer casts context to LifecycleOwner, so the caller must pass a lifecycle owner
        // or this throws ClassCastException; the observers live as long as that owner.
        viewModel = WorkViewModel(lxApi).apply {
            getOrderData()?.observe(context as LifecycleOwner) {
                if (it != null) bringToFront(context)
            }

            getWorkStarted()?.observe(context as LifecycleOwner) {
                refreshStatus()
            }

            getResultData()?.observe(context as LifecycleOwner) {
                bringToFront(context)
                it?.msg?.let { msg -> ToastUtils.showToast(msg, 3) }
            }

            getStopWorkResult()?.observe(context as LifecycleOwner) {
                refreshStatus()
            }

            getErrorMessage()?.observe(context as LifecycleOwner) {
                bringToFront(context)
                ToastUtils.showToast(it, 3)
            }
        }

        // windowLayout must exist before refreshStatus and setupDragListener, as both act on it
        // through safe calls and would silently do nothing otherwise.
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowLayout = SuspendWindowLayout(context)
        refreshStatus()
        windowManager?.defaultDisplay?.getSize(screenSize)
        setupDragListener(context)
        layoutParams = WindowManager.LayoutParams()
        // Overlay type from Android O on and system alert before it; without a matching type the
        // addView call below fails.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams?.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            layoutParams?.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
        }
        layoutParams?.format = PixelFormat.RGBA_8888
        // LEFT or TOP gravity makes x and y offsets from the top-left corner, which is what the
        // saved position and the drag math assume.
        layoutParams?.gravity = Gravity.LEFT or Gravity.TOP
        // NOT_FOCUSABLE leaves focus and the keyboard with the app underneath; NOT_TOUCH_MODAL
        // lets touches outside the window reach windows behind it.
        layoutParams?.flags =
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        layoutParams?.width = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams?.x = windowX
        layoutParams?.y = windowY
        // If addView throws, the failure is logged and the fields are cleared, so a later call
        // tries again.
        try {
            windowManager?.addView(windowLayout, layoutParams)
        } catch (e: Exception) {
            LogUtil.e(e)
            windowManager = null
            windowLayout = null
        }
        dragged = false
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupDragListener(context: Context) {
        // Movement below this many pixels still counts as a tap.
        val configuration = ViewConfiguration.get(context)
        val touchSlop = configuration.scaledTouchSlop
        statusBarHeight = StatusBarUtils.getStatusBarHeight(context)
        windowLayout?.setOnTouchListener(object : View.OnTouchListener {
            private var downX = 0
            private var downY = 0
            private var downRawX = 0
            private var downRawY = 0
            private var isClick = false
            // Destination of the snap animation, recomputed on each release.
            private var targetX = edgeMargin // 预留的左右两边边距

            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Offset of the finger inside the view, kept so the grab point stays under
                        // the finger while dragging.
                        downX = event.x.toInt()
                        downY = event.y.toInt()
                        downRawX = event.rawX.toInt()
                        downRawY = event.rawY.toInt()
                        isClick = true
                        return true
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // Once the slop is exceeded, isClick stays false until the next
                        // ACTION_DOWN.
                        if (abs(downRawX - event.rawX) >= touchSlop || abs(downRawY - event.rawY) >= touchSlop) {
                            isClick = false
                            dragged = true
                        }
                        // Raw screen position minus the grab offset; with rawX 300 and downX 20
                        // the window's left edge goes to 280. The window follows even within the
                        // slop.
                        layoutParams?.x = (event.rawX - downX).toInt()
                        layoutParams?.y = (event.rawY - downY - statusBarHeight).toInt()
                        updateLayout()
                        return true
                    }

                    MotionEvent.ACTION_UP -> {
                        // Snap the window to the nearer screen edge
                        if (windowLayout != null && windowManager != null) {
                            // Compares the window centre with half the display width. With a 1080
                            // px display, a 200 px window at x 500 and an edgeMargin of 30, the
                            // centre 600 is past 540, so targetX is 850.
                            if (layoutParams!!.x + windowLayout!!.measuredWidth / 2 >= windowManager!!.defaultDisplay.width / 2) {
                                targetX =
                                    windowManager!!.defaultDisplay.width - windowLayout!!.measuredWidth - edgeMargin
                            } else {
                                targetX = edgeMargin
                            }
                            // Duration is half the distance in milliseconds, so the move from 500
                            // to 850 takes 175 ms.
                            val animator = ValueAnimator.ofInt(
                                layoutParams!!.x,
                                targetX
                            ).setDuration(
                                (abs(layoutParams!!.x - targetX) / 2).toLong()
                            )
                            animator.addUpdateListener {
                                layoutParams?.x = it.animatedValue as Int
                                updateLayout()
                            }
                            animator.start()
                        }
                        // A tap below the top 36 dp runs onWindowClick and disables the view for
                        // 600 ms so repeated taps are ignored; a tap in the top strip only brings
                        // the app forward.
                        if (isClick) {
                            if (event.y > dpToPx(36f)) {
                                windowLayout?.isEnabled = false
                                windowLayout?.postDelayed({
                                    windowLayout?.isEnabled = true
                                }, 600)
                                onWindowClick(context)
                            } else {
                                bringToFront(context)
                            }
                        }
                        // Consumes the release after a drag but not after a tap.
                        return !isClick
                    }
                }
                // Other actions, such as ACTION_CANCEL, are not consumed.
                return false
            }
        })
    }

    private fun updateLayout() {
        // No-op before showWindow runs or after hide clears the manager.
        if (layoutParams == null || windowManager == null) return
        windowManager?.updateViewLayout(windowLayout, layoutParams)
    }

    fun onWindowClick(context: Context) {
        // The work status is read once here, so a permission callback later acts on the status at
        // tap time.
        val sessionHolder = AppState.sessionHolder
        val workStatus = sessionHolder.session.workStatus
        val hasPermission = PermissionManager.getInstance().hasPermission(
            context, LocationPermissionHelper.getLocationPermissions()
        )
        if (hasPermission) {
            val schedulingEntity = sessionHolder.session.schedulingEntity
            val alertState = schedulingEntity?.alertState
            // The mixed-scheduling prompt wins only when alertState is 1 and the per-user local
            // flag, true by default, is still set.
            val isShowMixedSchedule = alertState != null
                    && alertState == 1
                    && SPUtil.getBoolean(
                "mixed_scheduling_local" + sessionHolder.session.user.uid,
                true
            )
            if (isShowMixedSchedule) {
                bringToFront(context)
                EventBus.getDefault().post(MixedSchedulingEvent())
            } else {
                dispatchWorkStatus(workStatus, context)
            }
        } else {
            bringToFront(context)
            // Without a current activity the permission cannot be requested, so the status is
            // dispatched without it.
            val activity = ActivityLifecycleManager.currentActivity()
            if (activity != null) {
                LocationPermissionHelper.requestLocationPermission(
                    activity, false
                ) {
                    dispatchWorkStatus(workStatus, context)
                }
            } else {
                dispatchWorkStatus(workStatus, context)
            }
        }
    }

    private fun dispatchWorkStatus(
        workStatus: UserEntity.WorkStatus,
        context: Context
    ) {
        // ON_SERVICE only brings the app forward, ONLINE stops work and OFFLINE starts work after
        // face checks; any other state does nothing.
        when {
            workStatus.state == UserEntity.WorkStatus.ON_SERVICE.state -> {
                bringToFront(context)
            }

            workStatus.state == UserEntity.WorkStatus.ONLINE.state -> {
                val viewModel = SuspendWindowManager.viewModel
                // Without the window's view model the stop request goes out as an event for
                // another subscriber.
                if (viewModel != null) {
                    viewModel.stopWork(context)
                } else {
                    EventBus.getDefault().post(
                        MainAction(MainAction.Action.ACTION_STOP)
                    )
                }
            }

            workStatus.state == UserEntity.WorkStatus.OFFLINE.state -> {
                val activity = ActivityLifecycleManager.currentActivity()
                // The OFFLINE flow needs an AppCompatActivity for the view model and for starting
                // FaceVerifyAct; with any other current activity the tap does nothing.
                if (activity != null && activity is AppCompatActivity) {
                    if (faceVerifyModel == null) {
                        faceVerifyModel = activity.getViewModel(FaceVerifyViewModel::class.java)
                    }
                    faceVerifyModel?.getFaceNeedVerify { resp ->
                        if (resp.inPenalty) {
                            ToastUtils.showToast(resp.msg)
                        } else if (resp.needVerify) {
                            bringToFront(context)
                            val intent = Intent(activity, FaceVerifyAct::class.java).apply {
                                putExtra("useTts", true)
                                putExtra("faceAuthorized", resp.faceAuthorized)
                            }
                            activity.startActivity(intent)
                        } else {
                            LocationHelper.getInstance().start()
                            val viewModel = SuspendWindowManager.viewModel
                            if (viewModel != null) {
                                viewModel.loadWorkStatus(context, true, false, true)
                            } else {
                                EventBus.getDefault().post(
                                    MainAction(MainAction.Action.ACTION_START)
                                )
                            }
                        }
                    }
                }
            }
        }
    }


    interface OnPermissionListener {
        fun onPermissionDenied()
    }

    /**
     * Entry point for showing the window; the listener hears about a missing overlay permission,
     * and a window already shown is left as is.
     */
    fun showIfPermitted(context: Context, lxApi: LxApi, onPermissionListener: OnPermissionListener) {
        if (AppForegroundChecker.hasOverlayPermission(context)) {
            showWindow(context, lxApi)
        } else {
            onPermissionListener.onPermissionDenied()
        }
    }

    /**
     * Reads the position from the view's own layout params, removes the view at once and clears
     * the manager, layout and view model so showWindow rebuilds them; layoutParams and
     * faceVerifyModel are kept. Exceptions are logged, not thrown.
     */
    fun hide() {
        try {
            if (windowManager != null && windowLayout != null) {
                if (dragged) {
                    windowX = (windowLayout!!.layoutParams as WindowManager.LayoutParams).x
                    windowY = (windowLayout!!.layoutParams as WindowManager.LayoutParams).y
                    SPUtil.putInt("WINDOW_X", windowX)
                    SPUtil.putInt("WINDOW_Y", windowY)
                }
                windowManager?.removeViewImmediate(windowLayout)
                windowManager = null
                windowLayout = null
                viewModel = null
            }
        } catch (e: Exception) {
            LogUtil.e(e)
        }
    }

    /**
     * Moves the first app task to the front; with no task left there is nothing to return to, so
     * the window is hidden.
     */
    fun bringToFront(context: Context) {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appTasks = activityManager.appTasks
        if (appTasks.size > 0) {
            try {
                appTasks[0].moveToFront()
            } catch (e: Exception) {
                LogUtil.e(e)
            }
        } else {
            hide()
        }
    }

    /**
     * Both service calls only start or stop WindowSuspendService and do not touch the window
     * fields here.
     */
    fun stopSuspendService(context: Context) {
        context.stopService(Intent(context, WindowSuspendService::class.java))
    }

    fun startSuspendService(context: Context) {
        context.startService(Intent(context, WindowSuspendService::class.java))
    }

    /**
     * Shows the session's work state on the layout; does nothing while no window exists.
     */
    fun refreshStatus() {
        windowLayout?.setStatus(AppState.sessionHolder.session.workStatus.state)
    }

}
