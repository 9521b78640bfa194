/*
 * Resolves a route path to a postcard without navigating. A failed look-up is turned into a
 * NoRoute destination instead of an exception.
 */
package com.bralevex.library.baselibrary.utils

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.exception.NoRouteFoundException

/**
 * Route look-ups that do not navigate.
 */
object RouterUtil {

    /** Stands as the destination of a path that no route table knows. */
    class NoRoute private constructor()

    /**
     * The postcard of path with its destination filled from the route tables; a path with no
     * route gets NoRoute as destination, so its class name matches no screen.
     */
    @JvmStatic
    fun getPostcard(path: String): Postcard {
        /**
         * The group is the first path segment, so "/covid/edit" gives "covid". The path must start
         * with '/', and an empty path makes substring throw.
         */
        val group = path.substring(1).substringBefore('/')
        val postcard = Postcard(path, group)
        try {
            LogisticsCenter.completion(postcard)
        } catch (e: NoRouteFoundException) {
            postcard.setDestination(NoRoute::class.java)
        }
        return postcard
    }
}
