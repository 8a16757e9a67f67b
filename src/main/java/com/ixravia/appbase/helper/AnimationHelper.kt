/*
 * Runs view and fragment transitions. Two methods swap a fragment into a container with slide
 * animators and add a back-stack entry. One flips a front view into a back view in two chained
 * halves, and one slides a view down and then hides it.
 */
package com.ixravia.appbase.helper

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.app.Fragment
import android.view.View
import com.ixravia.appbase.R

class AnimationHelper {

    companion object {
        fun animateFragmentFromRight(activity: Activity, containerId: Int, fragment: Fragment) {
            // The animations are set before replace so that they apply to it, and the back-stack
            // entry lets Back undo the swap.
            activity.fragmentManager.beginTransaction()
                    .addToBackStack(null)
                    .setCustomAnimations(R.animator.enter_from_right, R.animator.exit_from_left)
                    .replace(containerId, fragment).commit()
        }

        fun animateFragmentFromLeft(activity: Activity, containerId: Int, fragment: Fragment) {
            activity.fragmentManager.beginTransaction()
                    .addToBackStack(null)
                    .setCustomAnimations(R.animator.enter_from_left, R.animator.exit_from_right)
                    .replace(containerId, fragment).commit()
        }

        fun flipToCenter(front: View, back: View, duration: Int, animationFinishedListener: AnimatorListenerAdapter) {

            // First half: turn the front view edge-on while moving it toward a fixed point;
            // second half: turn the back view in from the other side.
            val animator = front.animate()
            // Each half gets duration / 2 as whole milliseconds, so 500 gives 250 ms per half; the
            // translation is the gap from the view's current position to x 370, y 602.
            animator.setStartDelay(0).alpha(1.0f).rotationY(90.0f).scaleX(3f).scaleY(3f)
                    .translationX((370 - front.getX()))
                    .translationY((602 - front.getY()))
                    .setDuration((duration / 2).toLong())
                    .setListener(object : AnimatorListenerAdapter() {

                        override fun onAnimationEnd(animation: Animator) {
                            front.setVisibility(View.GONE)
                            // Starting the back view at -90 makes it turn in from the opposite
                            // edge to 0, and the caller's listener fires when it gets there.
                            back.setRotationY(-90.0f)
                            back.setVisibility(View.VISIBLE)

                            back.animate().setDuration((duration / 2).toLong()).rotationY(0.0f).setListener(animationFinishedListener)
                        }
                    })
        }

        fun animateToBottom(view: View, duration: Int) {

            val animator = view.animate()
            animator.translationY(700.0f).setDuration(duration.toLong()).setListener(object : AnimatorListenerAdapter() {

                override fun onAnimationEnd(animation: Animator) {
                    view.setVisibility(View.GONE)

                    // Put the hidden view back in place so it can be shown again
                    view.animate()
                            .translationY(0f)
                            .setDuration(0)
                            .setListener(null)
                }
            })
        }

    }


}
