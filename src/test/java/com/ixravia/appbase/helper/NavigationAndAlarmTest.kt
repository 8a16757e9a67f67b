/*
 * Runs under Robolectric against the application context and checks two helpers:
 * NavigationHelperBase opens another package's launcher activity and logs a failure for an unknown
 * package, and AlarmHelper schedules one-shot and repeating RTC_WAKEUP alarms and cancels them.
 * The navigation helper is an empty anonymous subclass whose setup gets a lambda returning the
 * context, so it is set up before any navigate call.
 */
package com.ixravia.appbase.helper

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class NavigationAndAlarmTest {
    private val context = RuntimeEnvironment.getApplication() as Application
    private val navigation = object : NavigationHelperBase() {}.apply { setup { context } }

    @Test
    fun navigateToAppStartsItsLaunchActivityOrLogsAnUnknownPackage() {
        val launcher = ComponentName("com.example.other", "com.example.other.Main")
        // Registering the component together with a MAIN/LAUNCHER intent filter in the shadow
        // package manager is what lets com.example.other resolve to a launch activity; without it
        // the first call would fail like the absent package does.
        shadowOf(context.packageManager).apply {
            addActivityIfNotPresent(launcher)
            addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }

        navigation.navigateToApp("com.example.other")
        val started = shadowOf(context).nextStartedActivity
        assertEquals(launcher, started.component)
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER))

        navigation.navigateToApp("com.example.absent")
        // The unknown package starts no activity and leaves exactly one log entry under the
        // helper's tag, and that entry carries an Exception.
        assertNull(shadowOf(context).nextStartedActivity)
        assertTrue(ShadowLog.getLogsForTag("NavigationHelperBase").single().throwable is Exception)
    }

    @Test
    fun alarmsAreSetOnceOrRepeatingAndReset() {
        val alarms = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val pending = PendingIntent.getBroadcast(context, 0, Intent("tick"), PendingIntent.FLAG_IMMUTABLE)
        val before = System.currentTimeMillis()

        AlarmHelper.setAlarm(context, pending, 60_000, false)
        val once = alarms.nextScheduledAlarm!!
        assertEquals(AlarmManager.RTC_WAKEUP, once.type)
        // The trigger time is compared with a clock reading taken before the call, so a 60000 ms
        // delay must land at or after before + 60000; an interval of 0 marks the one-shot alarm.
        assertTrue(once.triggerAtTime >= before + 60_000)
        assertEquals(0L, once.interval)

        // With repeating set to true, the same 60000 ms delay must also become the alarm's repeat
        // interval.
        AlarmHelper.setAlarm(context, pending, 60_000, true)
        assertEquals(60_000L, alarms.nextScheduledAlarm!!.interval)

        AlarmHelper.resetAlarm(context, pending)
        assertNull(alarms.nextScheduledAlarm)
    }
}
