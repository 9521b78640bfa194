/*
 * Singleton that reads the driver's name from AppState's current user on each call, so it follows
 * the latest session.
 */
package com.bralevex.library

/**
 * The signed-in driver's personal details, read from the session.
 */
class UserInfoManager private constructor() {

    /** The driver's real name; empty when unknown. */
    fun getRealName(): String = AppState.getInstance().getUser().name ?: ""

    companion object {
        private val manager = UserInfoManager()

        @JvmStatic
        fun getInstance(): UserInfoManager = manager
    }
}
