/*
 * Tests FragmentHelper's transactions and back-stack lookups, and AnimationHelper's fragment
 * slides and view animations. It runs on a live activity's platform FragmentManager, with the
 * content view as the container. settle executes pending transactions, then advances the main
 * looper by two seconds so the animations finish and their end listeners run.
 */
package com.ixravia.appbase.helper

import android.animation.AnimatorListenerAdapter
import android.animation.Animator
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ixravia.appbase.R
import com.ixravia.appbase.TestFragment
import com.ixravia.appbase.showActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FragmentHelperTest {
    private val activity = showActivity()
    private val helper = FragmentHelper.instance!!
    private val manager = activity.fragmentManager
    private val container = android.R.id.content

    private fun settle() {
        manager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    @Test
    fun replaceAddAndRemoveKeepTheBackStackByTag() {
        val first = TestFragment()
        val second = TestFragment()
        // Both calls are expected to put their fragment on the back stack under its tag. That is
        // why index 0 returns first and the last entry returns second.
        helper.replaceFragment(activity, container, first, "first", null, null)
        helper.addFragment(activity, container, second, "second", R.animator.enter_from_right, R.animator.exit_from_left)
        settle()

        assertSame(second, helper.getActiveFragment(activity))
        assertSame(first, helper.getFragmentByTag(activity, "first"))
        assertSame(first, helper.getBackStackEntry(activity, 0))
        assertSame(second, helper.getLastBackStackEntry(activity))

        helper.removeFragment(activity, second, R.animator.enter_from_left, R.animator.exit_from_right)
        settle()
        // Removing second is expected to pop its back-stack entry, which leaves one entry and
        // makes first active again.
        assertEquals(1, manager.backStackEntryCount)
        assertSame(first, helper.getActiveFragment(activity))
        assertFalse(second.isAdded)
    }

    @Test
    fun lookupsGiveNullWithAnEmptyBackStack() {
        manager.beginTransaction().add(container, TestFragment(), "loose").commit()
        settle()

        // A fragment added without addToBackStack does not show up in these lookups, which are
        // expected to read the back stack and not the fragments on screen.
        assertNull(helper.getActiveFragment(activity))
        assertNull(helper.getFragmentByTag(activity, "loose"))
    }

    @Test
    fun fragmentSlidesReplaceOnTheBackStack() {
        val right = TestFragment()
        val left = TestFragment()
        AnimationHelper.animateFragmentFromRight(activity, container, right)
        settle()
        AnimationHelper.animateFragmentFromLeft(activity, container, left)
        settle()

        // Each slide is a replace that goes on the back stack. Two entries remain, and the
        // fragment from the first slide is removed by the second.
        assertEquals(2, manager.backStackEntryCount)
        assertTrue(left.isAdded)
        assertFalse(right.isAdded)
    }

    @Test
    fun flipShowsTheBackAndAnimateToBottomHidesAndResets() {
        val front = TextView(activity)
        val back = TextView(activity).apply { visibility = View.GONE }
        var finished = false
        // flipToCenter starts before the views are attached. The expected end state is front
        // hidden, back shown with its Y rotation reset to 0, and the listener called.
        AnimationHelper.flipToCenter(front, back, 500, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                finished = true
            }
        })
        val bottom = TextView(activity)
        activity.setContentView(FrameLayout(activity).apply { listOf(front, back, bottom).forEach { addView(it) } })
        // animateToBottom is expected to leave the view GONE, with its translationY back at 0 once
        // the animation ends.
        AnimationHelper.animateToBottom(bottom, 300)
        settle()

        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), listOf(front.visibility, back.visibility, bottom.visibility))
        assertEquals(0f, back.rotationY, 0f)
        assertTrue(finished)
        assertEquals(0f, bottom.translationY, 0f)
    }
}
