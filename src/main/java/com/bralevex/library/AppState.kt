/*
 * The driver's in-memory session lives in SessionHolder, a companion field every AppState call
 * shares; run settings are volatile fields of the single instance. Only the user lasts across
 * restarts: updateUser writes it as JSON through Moshi into the app_state preferences, and the
 * constructor reads it back. Order changes move the work status: setOrder sets ON_SERVICE, and
 * clearOrder sets ONLINE and stops the order timer. checkLogin and startTtsPlayback fill the
 * session or config from LxApi, then call back.
 */
package com.bralevex.library

import com.torsavio.library.map.entity.LatLon
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.bralevex.library.baselibrary.base.BaseApplication
import com.bralevex.library.baselibrary.cache.CommonCacheModel
import com.bralevex.library.baselibrary.entity.UserEntity
import com.bralevex.library.baselibrary.http.LxHttpUtil
import com.bralevex.library.location.common.entity.VenusLocation
import com.bralevex.library.util.json.MoshiFactory
import com.torsavio.module.basecommon.LxApi
import com.torsavio.module.basecommon.entity.SchedulingEntity
import com.torsavio.module.basecommon.response.driver.TtsConfigResponse
import com.torsavio.module.basecommon.response.order.OrderEntity
import com.torsavio.module.basecommon.response.wallet.BillConfig

/**
 * The driver's session: who is signed in (kept across restarts), the work status, the order in
 * hand, and the settings fetched for this run.
 */
class AppState private constructor() {

    /** What one signed-in driver has right now. */
    class Session {
        /**
         * The session fields are volatile, so a write made in a network callback is seen by
         * readers on other threads.
         */
        @Volatile
        var user: UserEntity = UserEntity()

        @Volatile
        var workStatus: UserEntity.WorkStatus = UserEntity.WorkStatus.UNKNOWN_INITIATIVE

        @Volatile
        var currentOrder: OrderEntity? = null

        @Volatile
        var schedulingEntity: SchedulingEntity? = null

        /** The brand the app config of this run names. */
        fun brandNo(): String? = CommonCacheModel.getInstance().getCommonConfig()?.brandNo

        fun driverInfo(): UserEntity = user
    }

    /**
     * Thin readers over the one Session. The internal constructor keeps creation inside the
     * module, and the companion makes the only instance.
     */
    class SessionHolder internal constructor() {
        val session = Session()

        /**
         * Signing in depends only on a non-empty token; isDriver also needs a uid.
         */
        fun isLogin(): Boolean = session.user.token.isNotEmpty()

        fun isDriver(): Boolean = isLogin() && session.user.uid.isNotEmpty()

        fun user(): UserEntity = session.user

        fun workStatus(): UserEntity.WorkStatus = session.workStatus

        fun currentOrder(): OrderEntity? = session.currentOrder

        fun current(): Session = session
    }

    /** Set once the app config of this run has been loaded. */
    @Volatile
    var configLoaded = false

    /**
     * A plain holder that saveLocation and getLocation read and write; resetRuntime keeps it.
     */
    @Volatile
    var lastLocation: VenusLocation? = null

    /** Why the driver was last signed out; cleared once work starts again. */
    @Volatile
    var logoutReason: String? = null

    @Volatile
    private var autoLogin = true

    /**
     * Null means the value is not yet fetched this run; resetRuntime sets it back to null.
     */
    @Volatile
    private var ttsConfig: TtsConfigResponse? = null

    /**
     * Null until setHealthReportEnable runs; resetRuntime sets it back to null.
     */
    @Volatile
    private var healthReportEnable: Boolean? = null

    /**
     * Lazy, so Moshi is built only on the first save, or on a restore that finds stored JSON.
     */
    private val userAdapter by lazy { MoshiFactory.build().adapter(UserEntity::class.java) }

    init {
        // A stored user replaces the blank default. When preferences can't be read or the JSON
        // fails to parse, the blank UserEntity stays.
        restoreUser()?.let { sessionHolder.session.user = it }
    }

    fun getUser(): UserEntity = sessionHolder.session.user

    /**
     * Replaces the driver's info. A sign-in (fromLogin) brings the token; a plain refresh from
     * driver/info carries none, so the token and uid in hand are kept when it lacks them.
     */
    fun updateUser(user: UserEntity, fromLogin: Boolean) {
        val old = sessionHolder.session.user
        // Example: a refresh with token "" and uid "" keeps the old pair, while a sign-in whose
        // token is empty stores it empty and leaves the driver signed out.
        if (!fromLogin) {
            if (user.token.isEmpty()) user.token = old.token
            if (user.uid.isEmpty()) user.uid = old.uid
        }
        sessionHolder.session.user = user
        // Saved on every update, token included, so a restart restores the latest info.
        saveUser(user)
    }

    fun setOrder(order: OrderEntity) {
        sessionHolder.session.currentOrder = order
        // Having an order always means ON_SERVICE here; clearCurrentOrder alone leaves the status
        // as it was.
        sessionHolder.session.workStatus = UserEntity.WorkStatus.ON_SERVICE
    }

    fun clearCurrentOrder() {
        sessionHolder.session.currentOrder = null
    }

    /** The order in service; null when there is none. */
    var currentOrder: OrderEntity?
        get() = sessionHolder.session.currentOrder
        set(value) = if (value != null) setOrder(value) else clearCurrentOrder()

    /** The order is over: none in hand, listening again. */
    fun clearOrder() {
        clearCurrentOrder()
        sessionHolder.session.workStatus = UserEntity.WorkStatus.ONLINE
        // Disposes the order timer too, so it stops ticking once no order is in hand.
        stopTimer()
    }

    /** The timer that runs while an order is served (the wait at pickup); set by whoever starts it. */
    @Volatile
    var orderTimer: io.reactivex.disposables.Disposable? = null

    fun stopTimer() {
        // Does nothing when no timer runs; clearing the field means a second call also does
        // nothing.
        orderTimer?.dispose()
        orderTimer = null
    }

    /**
     * Same as resetRuntime; the user and its stored copy are kept.
     */
    fun reset() = resetRuntime()

    fun setScheduling(entity: SchedulingEntity?) {
        sessionHolder.session.schedulingEntity = entity
    }

    /** The route the order map shows last: its ends, and the order's destination (lon, lat as the order gives them). */
    var shownRoute: Pair<RoutePoints?, Pair<String?, String?>>? = null
        private set

    fun showRoute(start: LatLon?, end: LatLon?, endLon: String?, endLat: String?) {
        // The route ends are kept only as a pair: if either end is null, the first part is null.
        // The destination strings are kept as given, even null.
        shownRoute = Pair(if (start != null && end != null) RoutePoints(start, end) else null, Pair(endLon, endLat))
    }

    fun saveLocation(location: VenusLocation) {
        lastLocation = location
    }

    fun getLocation(): VenusLocation? = lastLocation

    /** Under a replaced (virtual) number the passenger is reached through the chat. */
    @Volatile
    var isReplaceNumberSwitch: Boolean = false

    /**
     * Reads the debuggable flag of the installed app, so any build marked debuggable counts.
     */
    fun isDebug(): Boolean =
        (BaseApplication.appContext.applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0

    fun setAutoLogin(enable: Boolean) {
        autoLogin = enable
    }

    fun isAutoLogin(): Boolean = autoLogin

    fun clearLogoutReason() {
        logoutReason = null
    }

    /** A signed-in driver whose account is in order may go to work. */
    fun canStartWork(): Boolean {
        val user = getUser()
        // Needs a token and a driverStatus equal to NORMAL's state; the uid is not checked here.
        return sessionHolder.isLogin() && user.driverStatus == UserEntity.DriverStatus.NORMAL.state
    }

    fun setTtsConfig(config: TtsConfigResponse?) {
        ttsConfig = config
    }

    fun getTtsConfig(): TtsConfigResponse? = ttsConfig

    fun setHealthReportEnable(enable: Boolean) {
        healthReportEnable = enable
    }

    /** Epidemic mode is on while the daily health report is required; null before it is known. */
    fun getEpidemicMode(): Boolean? = healthReportEnable

    /**
     * Calls play once the speech config is known, fetching it first when this run has none;
     * fallback runs when it cannot be fetched.
     */
    fun startTtsPlayback(api: LxApi, owner: LifecycleOwner, play: () -> Unit, fallback: () -> Unit) {
        // A cached config plays at once with no request; resetRuntime clears the cache, so the
        // next call fetches again.
        if (ttsConfig != null) {
            play()
            return
        }
        // A reply with no config and either failure callback all end in fallback.
        LxHttpUtil.exec(api.ttsConfig(), owner,
            {
                if (it != null) {
                    // Cached before play, so later calls in this run skip the request.
                    ttsConfig = it
                    play()
                } else {
                    fallback()
                }
            },
            { fallback() },
            { fallback() })
    }

    fun userInfo(): UserEntity = getUser()

    fun getWorkStatus(): UserEntity.WorkStatus = sessionHolder.workStatus()

    /**
     * Kept for the whole run; resetRuntime leaves it.
     */
    @Volatile
    private var billConfig: BillConfig? = null

    fun saveBillConfig(config: BillConfig) {
        billConfig = config
    }

    fun getBillConfig(): BillConfig? = billConfig

    /**
     * ok runs at once while a driver is signed in; otherwise a token kept from an earlier run is
     * tried against driver/info, and ok or fail runs with its answer.
     */
    fun checkLogin(api: LxApi, owner: LifecycleOwner, ok: () -> Unit, fail: () -> Unit) {
        // A driver already signed in skips the request.
        if (sessionHolder.isLogin()) {
            ok()
            return
        }
        LxHttpUtil.exec(api.getDriverInfo(), owner,
            { user ->
                if (user != null && user.token.isNotEmpty()) {
                    // The reply carries the token, so it goes in as a sign-in and replaces the
                    // stored token. A null reply or an empty token counts as a failure.
                    updateUser(user, true)
                    ok()
                } else {
                    fail()
                }
            },
            { fail() },
            { fail() })
    }

    /** The video to play full screen: its path on the file store. */
    @Volatile
    private var videoUri: String? = null

    fun setVideoUri(uri: String?) {
        videoUri = uri
    }

    fun getVideoUri(): String? = videoUri

    /** Forgets everything of this run but the signed-in driver. */
    fun resetRuntime() {
        // Clears the session's work status, order and scheduling, plus the cached speech and
        // health settings. The user, location, config flag, logout reason, bill config and video
        // path stay.
        val session = sessionHolder.session
        session.workStatus = UserEntity.WorkStatus.UNKNOWN_INITIATIVE
        session.currentOrder = null
        session.schedulingEntity = null
        ttsConfig = null
        healthReportEnable = null
    }

    private fun saveUser(user: UserEntity) {
        // apply writes in the background. With no application context yet, prefs() is null and
        // nothing is saved.
        prefs()?.edit()?.putString(KEY_USER, userAdapter.toJson(user))?.apply()
    }

    private fun restoreUser(): UserEntity? {
        val json = prefs()?.getString(KEY_USER, null) ?: return null
        return try {
            // A parse exception or a null from fromJson makes restoreUser return null.
            userAdapter.fromJson(json)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Reading the application context before it is set throws
     * UninitializedPropertyAccessException, which here means no preferences.
     */
    private fun prefs() = try {
        BaseApplication.appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    } catch (e: UninitializedPropertyAccessException) {
        null
    }

    companion object {
        private const val SP_NAME = "app_state"
        private const val KEY_USER = "user"

        /**
         * Must stay above instance: companion fields start in order, and AppState's init block
         * writes into sessionHolder, so it has to exist first.
         */
        @JvmField
        val sessionHolder = SessionHolder()

        /**
         * The one instance in the process; getInstance, instance() and get() all return it.
         */
        @JvmField
        val instance = AppState()

        @JvmStatic
        fun getInstance(): AppState = instance

        @JvmStatic
        fun instance(): AppState = instance

        @JvmStatic
        fun get(): AppState = instance

        /** The signed-in driver and the last known location, read together. */
        @JvmStatic
        fun getLoginInfo(): LoginInfo = LoginInfo(instance.getUser(), instance.getLocation())
    }

    /**
     * Holds the user and location references read when getLoginInfo ran; later replacements in
     * AppState do not reach it.
     */
    class LoginInfo(val userEntity: UserEntity, val location: VenusLocation?) {
    }
}
