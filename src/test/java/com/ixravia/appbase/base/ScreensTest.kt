/*
 * Checks the application and screen bases with TestApplication as the Robolectric application.
 * Setup must run once at creation, and the activity must have its layout before setup. Back must
 * pop the fragment back stack while it holds more than one entry and finish the activity
 * otherwise. Bus error events must reach the activity and its fragment only while they are
 * resumed.
 */
package com.ixravia.appbase.base

import android.app.Fragment
import com.ixravia.appbase.TestActivity
import com.ixravia.appbase.TestApplication
import com.ixravia.appbase.TestFragment
import com.ixravia.appbase.errorEvent
import com.ixravia.appbase.helper.BusHelper
import com.ixravia.appbase.idleMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class ScreensTest {
    @Test
    fun applicationRunsSetupOnceAtCreate() {
        // Config makes Robolectric create TestApplication before the test, so exactly one setup
        // call is expected by the time the test body runs.
        assertEquals(1, (RuntimeEnvironment.getApplication() as TestApplication).setupCalls)
    }

    @Test
    fun activitySetsLayoutBeforeSetupAndBackFinishesWithEmptyBackStack() {
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        assertNotNull(activity.viewSeenInSetup)

        // With an empty back stack, back finishes the activity.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backPopsWhileMoreThanOneEntry() {
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        for (tag in listOf("a", "b")) {
            activity.fragmentManager.beginTransaction().add(Fragment(), tag).addToBackStack(tag).commit()
            // Each commit is flushed at once, so the back stack holds exactly two entries before
            // back is pressed.
            activity.fragmentManager.executePendingTransactions()
        }

        activity.onBackPressed()
        activity.fragmentManager.executePendingTransactions()
        assertFalse(activity.isFinishing)
        // Two entries become one after the first back press, and the activity stays open.
        assertEquals(1, activity.fragmentManager.backStackEntryCount)

        activity.onBackPressed()
        // With one entry left, back finishes the activity instead of popping it.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun errorEventsReachResumedScreensOnly() {
        val controller = Robolectric.buildActivity(TestActivity::class.java).setup()
        val activity = controller.get()
        val fragment = TestFragment()
        activity.fragmentManager.beginTransaction().add(android.R.id.content, fragment).commit()
        activity.fragmentManager.executePendingTransactions()

        val event = errorEvent()
        BusHelper.post(event)
        // Without idling, the event would still be queued and both lists would be empty.
        idleMain()
        assertEquals(listOf(event), activity.errors)
        assertEquals(listOf(event), fragment.errors)

        // Pausing the activity also pauses its fragment. The second event reaches neither, so both
        // counts stay at 1.
        controller.pause()
        BusHelper.post(errorEvent())
        idleMain()
        assertEquals(1, activity.errors.size)
        assertEquals(1, fragment.errors.size)
    }
}
