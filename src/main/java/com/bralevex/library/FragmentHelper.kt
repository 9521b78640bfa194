/*
 * isAlive tells whether a fragment may still use its activity; a null activity, a detached or
 * removing fragment, or a finishing or destroyed activity gives false.
 */
package com.bralevex.library

import androidx.fragment.app.Fragment

object FragmentHelper {
    /** Added to a living activity and not being removed. */
    @JvmStatic
    fun isAlive(fragment: Fragment): Boolean {
        val activity = fragment.activity ?: return false
        return fragment.isAdded && !fragment.isRemoving && !activity.isFinishing && !activity.isDestroyed
    }
}
