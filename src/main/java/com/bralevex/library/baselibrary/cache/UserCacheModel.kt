/*
 * Holds no user data of its own: every getUser call goes to AppState, so callers always see the
 * session holder's current user.
 */
package com.bralevex.library.baselibrary.cache

import com.bralevex.library.AppState
import com.bralevex.library.baselibrary.entity.UserEntity

/** The locally kept signed-in driver (the session holder's copy). */
class UserCacheModel private constructor() {
    fun getUser(): UserEntity = AppState.getInstance().getUser()

    companion object {
        private val INSTANCE = UserCacheModel()

        // Java callers can use instance() and getInstance() alike; both return the one object.
        @get:JvmName("instance")
        val instance: UserCacheModel get() = INSTANCE

        @JvmStatic
        fun getInstance(): UserCacheModel = INSTANCE
    }
}
