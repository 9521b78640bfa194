/*
 * Builds one animator that slides a view in from its root's right edge, moving translationX from
 * the root width to zero over 400 ms with deceleration.
 */
package com.bralevex.library

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

class SlideInAnimator : ViewAnimatorFactory {
    override fun createAnimators(view: View): Array<Animator> {
        val slideAnimator = ObjectAnimator.ofFloat(view, "translationX", view.rootView.width.toFloat(), 0f)
        slideAnimator.duration = 400
        slideAnimator.interpolator = DecelerateInterpolator(1.8f)
        return arrayOf(slideAnimator)
    }
}
