/*
 * Checks PreferencesHelper's typed set and get round trip for string, Date, boolean, int and long
 * values in the application's preferences, and checks that NRApiPreferencesHelper's device id
 * stays stable. The type of each default picks the getter overload, which is why null defaults are
 * cast to String? or Date?.
 */
package com.ixravia.appbase.helper

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class PreferencesHelperTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun typedValuesAreSetReadAndRemoved() {
        PreferencesHelper.setPreferences(context, "string", "text")
        PreferencesHelper.setPreferences(context, "date", Date(1_000))
        PreferencesHelper.setPreferences(context, "boolean", true)
        PreferencesHelper.setPreferences(context, "int", 3)
        PreferencesHelper.setPreferences(context, "long", 4L)

        assertEquals("text", PreferencesHelper.getPreferences(context, "string", null as String?))
        assertEquals(Date(1_000), PreferencesHelper.getPreferences(context, "date", null as Date?))
        assertEquals(true, PreferencesHelper.getPreferences(context, "boolean", false))
        assertEquals(3, PreferencesHelper.getPreferences(context, "int", 0))
        assertEquals(4L, PreferencesHelper.getPreferences(context, "long", 0L))

        // Setting a null Date leaves the stored Date(1000) in place, and reading a missing Date
        // key gives Date(0) instead of the null default, as the assertions below require.
        PreferencesHelper.setPreferences(context, "date", null as Date?)
        assertEquals(Date(1_000), PreferencesHelper.getPreferences(context, "date", null as Date?))
        PreferencesHelper.removePreferences(context, "boolean")
        assertFalse(PreferencesHelper.getPreferences(context, "boolean", false))
        assertEquals(Date(0), PreferencesHelper.getPreferences(context, "absent", null as Date?))
    }

    @Test
    fun deviceIdStaysTheSameOnceMade() {
        // The second call must return the id made by the first, so the id is stored once made and
        // not created again.
        val first = NRApiPreferencesHelper.getDeviceId(context)!!
        assertEquals(36, first.length)
        assertEquals(first, NRApiPreferencesHelper.getDeviceId(context))
    }
}
