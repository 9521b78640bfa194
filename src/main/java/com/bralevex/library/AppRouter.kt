/*
 * One shared AppRouter forwards build, inject and both provider lookups to ARouter's singleton.
 * The two lookups differ only in how a missing provider shows: getService throws, navigation
 * returns null. init must run before any of them: it writes the table names it can load into
 * ARouter's cache preferences, then starts ARouter.
 */
package com.bralevex.library

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

/**
 * The app's router, over ARouter. init() lists the route tables for ARouter itself: ARouter finds
 * them by scanning the APK's dex files, which a plain build (and a test run) does not give it, and
 * otherwise reads their names from its SharedPreferences cache when the app version is unchanged.
 */
class AppRouter private constructor() {

    /**
     * Only builds the Postcard for path; the caller decides what to do with it.
     */
    fun build(path: String): Postcard = ARouter.getInstance().build(path)

    /** Fills target's @Autowired fields from its intent (through its generated $$ARouter$$Autowired class). */
    fun inject(target: Any) = ARouter.getInstance().inject(target)

    /** The provider that a Providers table registers under clazz's name. */
    fun <T> getService(clazz: Class<out T>): T = ARouter.getInstance().navigation(clazz)
        ?: throw IllegalStateException("no provider registered for ${clazz.name}")

    /** The provider registered for clazz, or null. */
    fun <T> navigation(clazz: Class<out T>): T? = ARouter.getInstance().navigation(clazz)

    companion object {
        private const val ROUTES_PACKAGE = "com.alibaba.android.arouter.routes"
        private const val SP_CACHE = "SP_AROUTER_CACHE"
        private const val KEY_MAP = "ROUTER_MAP"
        private const val KEY_VERSION_NAME = "LAST_VERSION_NAME"
        private const val KEY_VERSION_CODE = "LAST_VERSION_CODE"

        /** Modules whose generated tables may be present; ARouter's own come first. */
        private val MODULES = listOf(
            "arouterapi", "app", "basecommon", "business", "ordermodule", "personmodule", "activity"
        )
        // Group tables are not listed; the Root tables name them.
        private val KINDS = listOf("Root", "Providers", "Interceptors")

        private val router = AppRouter()

        @JvmStatic
        fun getInstance(): AppRouter = router

        // Storing the installed versionName and versionCode next to the list makes the cached
        // version match, so ARouter reads this list.
        @JvmStatic
        fun init(application: Application) {
            val info = application.packageManager.getPackageInfo(application.packageName, 0)
            // versionCode is deprecated on newer APIs. commit, not apply, finishes the write
            // before ARouter.init reads the same preferences.
            @Suppress("DEPRECATION")
            application.getSharedPreferences(SP_CACHE, Context.MODE_PRIVATE).edit()
                .putStringSet(KEY_MAP, routeTables())
                .putString(KEY_VERSION_NAME, info.versionName)
                .putInt(KEY_VERSION_CODE, info.versionCode)
                .commit()
            // Must follow the commit above, so the written set is there when ARouter starts.
            ARouter.init(application)
        }

        // Forms every module-by-kind name, 7 × 3 = 21 candidates such as
        // ...routes.ARouter$$Root$$app, and keeps those Class.forName can load. Tables absent from
        // this build drop out without an error.
        private fun routeTables(): Set<String> = MODULES.flatMap { module ->
            KINDS.map { kind -> "$ROUTES_PACKAGE.ARouter\$\$$kind\$\$$module" }
        }.filter {
            try {
                Class.forName(it)
                true
            } catch (e: ClassNotFoundException) {
                false
            }
        }.toSet()
    }
}
