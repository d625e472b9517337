/*
 * Applies each animated Int value as the view's layout height and requests a layout, so the view
 * resizes frame by frame.
 */
package app.home

import android.animation.ValueAnimator
import android.view.View

class HeightAnimatorListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val value = valueAnimator.animatedValue as Int
        view.layoutParams.height = value
        view.requestLayout()
    }
}
