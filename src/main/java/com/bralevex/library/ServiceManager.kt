/*
 * Singleton that forwards service lookups to AppRouter and returns whatever implementation the
 * router holds for the given interface.
 */
package com.bralevex.library

/**
 * Looks up module services (router providers) by their interface.
 */
class ServiceManager private constructor() {

    fun <T> getService(service: Class<out T>): T = AppRouter.getInstance().getService(service)

    companion object {
        private val instance = ServiceManager()

        @JvmStatic
        fun getInstance(): ServiceManager = instance
    }
}
