/*
 * Wraps AppState for the home screen. Reads go to the current session. Order, scheduling, TTS and
 * health settings are written through AppState's setters, while work-status changes write the
 * session field directly. A separate MessageState flag records unread messages and is cleared
 * along with the run's state in clearAll.
 */
package com.bralevex.library

import com.bralevex.library.baselibrary.entity.UserEntity
import com.bralevex.library.location.common.entity.VenusLocation
import com.torsavio.module.basecommon.entity.SchedulingEntity
import com.torsavio.module.basecommon.response.driver.TtsConfigResponse
import com.torsavio.module.basecommon.response.order.OrderEntity

/**
 * The home screen's view of the session in AppState: work status, order in hand, scheduling,
 * and whether unread messages wait.
 */
class DriverManager private constructor() {

    class MessageState {
        /**
         * Volatile so a write on any thread is seen by later reads on other threads.
         */
        @Volatile
        private var newMessage = false

        fun setNewMessageType(hasNew: Boolean) {
            newMessage = hasNew
        }

        fun hasNewMessage(): Boolean = newMessage
    }

    /**
     * Getters, not stored values: every access fetches AppState and its current session, so a
     * replaced session is picked up at once.
     */
    private val state get() = AppState.getInstance()
    private val session get() = AppState.sessionHolder.session
    private val messageState = MessageState()

    fun currentUser(): UserEntity = session.user

    fun workStatus(): UserEntity.WorkStatus = session.workStatus

    /** Marks the work status as unknown, so the next refresh asks the server. */
    fun refreshState() {
        session.workStatus = UserEntity.WorkStatus.UNKNOWN_PASSIVE
    }

    fun onQueryFailed() {
        session.workStatus = UserEntity.WorkStatus.UNKNOWN_PASSIVE
    }

    fun clearWorkState() {
        session.workStatus = UserEntity.WorkStatus.UNKNOWN_PASSIVE
    }

    /**
     * Local only: startWorkLocal and stopWorkLocal set the session status without asking the
     * server.
     */
    fun startWorkLocal() {
        session.workStatus = UserEntity.WorkStatus.ONLINE
    }

    fun stopWorkLocal() {
        session.workStatus = UserEntity.WorkStatus.OFFLINE
    }

    fun currentOrder(): OrderEntity? = session.currentOrder

    fun setCurrentOrder(order: OrderEntity) = state.setOrder(order)

    fun clearCurrentOrder() = state.clearCurrentOrder()

    fun schedulingEntity(): SchedulingEntity? = session.schedulingEntity

    fun saveSchedulingEntity(entity: SchedulingEntity) = state.setScheduling(entity)

    fun setTtsConfig(config: TtsConfigResponse) = state.setTtsConfig(config)

    fun setHealthReportEnable(enable: Boolean) = state.setHealthReportEnable(enable)

    fun lastLocation(): VenusLocation? = state.lastLocation

    fun messageState(): MessageState = messageState

    /** Drops the run's state when the home screen goes; the signed-in driver stays. */
    fun clearAll() {
        state.resetRuntime()
        // The unread flag is cleared here too, since it lives in this class and not in AppState.
        messageState.setNewMessageType(false)
    }

    companion object {
        /**
         * Created with the class, so instance() always returns the same manager.
         */
        private val manager = DriverManager()

        @JvmStatic
        fun instance(): DriverManager = manager
    }
}
