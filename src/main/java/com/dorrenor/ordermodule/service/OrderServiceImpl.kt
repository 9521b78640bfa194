/*
 * Supplies the order dialogs that other modules request through the IOrderService interface and
 * the router path below. Three of the four factories pick the host Activity in the same order: the
 * top of ActivityLifecycleManager's stack, then the foreground Activity, then the caller's
 * activity. At each of the first two steps, an Activity that is finishing or destroyed is skipped.
 * The continuous-assign dialog is always built on the caller's activity.
 */
package com.dorrenor.ordermodule.service

import android.app.Activity
import android.app.Dialog
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.torsavio.module.basecommon.response.order.OrderEntity
import com.torsavio.module.basecommon.service.IOrderService
import com.dorrenor.ordermodule.dialog.ContinuousAssignOrderDialog
import com.dorrenor.ordermodule.dialog.GrabOrderDialog
import com.dorrenor.ordermodule.dialog.MixedScheduleTipsDialog
import com.dorrenor.ordermodule.dialog.OrdersDialog
import com.bralevex.library.util.app.ActivityLifecycleManager

/**
 * Registers this service under a router path so ARouter can look it up by path from modules that
 * do not reference this class.
 */
@Route(path = "/order/service_dialog")
class OrderServiceImpl : IOrderService {

    /**
     * Nothing to set up; the context is ignored.
     */
    override fun init(context: Context?) {

    }

    /**
     * A dialog needs a live Activity window, and showing one on a finishing or destroyed Activity
     * throws, which is why each candidate is checked. Example: if the stack top is finishing but
     * the foreground Activity is live, the dialog is built on the foreground one. The passed-in
     * activity is the last resort and is used without any check.
     */
    override fun createOrdersDialog(activity: Activity, orderEntity: OrderEntity?): Dialog {
        // 使用Activity栈来获取栈顶的Activity实例
        val currentActivity = ActivityLifecycleManager.activityStack.peek()
        if (currentActivity != null && !currentActivity.isFinishing && !currentActivity.isDestroyed) {
            return OrdersDialog(currentActivity, orderEntity)
        }
        
        // 如果没有找到有效的Activity，尝试使用前台Activity
        val foregroundActivity = ActivityLifecycleManager.getForegroundActivity()
        if (foregroundActivity != null && !foregroundActivity.isFinishing && !foregroundActivity.isDestroyed) {
            return OrdersDialog(foregroundActivity, orderEntity)
        }
        
        // 最后的备用方案，使用传入的activity
        return OrdersDialog(activity, orderEntity)
    }

    /**
     * Unlike the other factories, this one builds directly on the caller's activity, with no stack
     * or foreground fallback.
     */
    override fun createContinuousAssignDialog(activity: Activity, orderEntity: OrderEntity?, mListener: ((Boolean) -> Unit)?): Dialog {
        return ContinuousAssignOrderDialog(activity, orderEntity, mListener)
    }

    /**
     * Same three-step host selection as createOrdersDialog; the listener is passed through
     * unchanged.
     */
    override fun createGrabOrderDialog(activity: Activity, mListener: (() -> Unit)?): Dialog {
        // 使用Activity栈来获取栈顶的Activity实例
        val currentActivity = ActivityLifecycleManager.activityStack.peek()
        if (currentActivity != null && !currentActivity.isFinishing && !currentActivity.isDestroyed) {
            return GrabOrderDialog(currentActivity, mListener)
        }
        
        // 如果没有找到有效的Activity，尝试使用前台Activity
        val foregroundActivity = ActivityLifecycleManager.getForegroundActivity()
        if (foregroundActivity != null && !foregroundActivity.isFinishing && !foregroundActivity.isDestroyed) {
            return GrabOrderDialog(foregroundActivity, mListener)
        }
        
        // 最后的备用方案，使用传入的activity
        return GrabOrderDialog(activity, mListener)
    }

    /**
     * 创建运营混排预约提示对话框
     */
    override fun createMixedScheduleTipsDialog(activity: Activity, mListener: ((Boolean) -> Unit)?): Dialog {
        // 使用Activity栈来获取栈顶的Activity实例
        val currentActivity = ActivityLifecycleManager.activityStack.peek()
        // Same host fallback order as the other dialogs in this class.
        if (currentActivity != null && !currentActivity.isFinishing && !currentActivity.isDestroyed) {
            return MixedScheduleTipsDialog(currentActivity, mListener)
        }
        
        // 如果没有找到有效的Activity，尝试使用前台Activity
        val foregroundActivity = ActivityLifecycleManager.getForegroundActivity()
        if (foregroundActivity != null && !foregroundActivity.isFinishing && !foregroundActivity.isDestroyed) {
            return MixedScheduleTipsDialog(foregroundActivity, mListener)
        }
        
        // 最后的备用方案，使用传入的activity
        return MixedScheduleTipsDialog(activity, mListener)
    }

}
