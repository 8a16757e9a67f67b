/*
 * Checks that AppHelper reports foreground while an activity is resumed and background after it
 * pauses. For this it must already be listening to the application's activity lifecycle before the
 * activity is built.
 */
package com.ixravia.appbase.helper

import android.app.Application
import com.ixravia.appbase.TestActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppHelperTest {
    @Test
    fun tracksForegroundThroughResumeAndPause() {
        val helper = AppHelper.getInstance()
        // The listener is registered before the activity is built, so its resume reaches the
        // helper.
        helper.listenToAppStatusChanges(RuntimeEnvironment.getApplication() as Application)

        val controller = Robolectric.buildActivity(TestActivity::class.java).setup()
        assertTrue(helper.isApplicationInForeground())
        controller.pause()
        assertFalse(helper.isApplicationInForeground())
    }
}
