/*
 * Tests IntentHelper's start methods and their matching create methods on a Robolectric activity,
 * reading each launched intent back from the activity shadow. Email and share go through a
 * chooser, so chosen unwraps the inner intent from EXTRA_INTENT. When no app resolves an intent,
 * the start methods are expected to show the given message in a toast, given either as text or as
 * a string resource.
 */
package com.ixravia.appbase.helper

import android.app.Application
import android.content.Intent
import com.ixravia.appbase.R
import com.ixravia.appbase.showActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class IntentHelperTest {
    private val activity = showActivity()

    private fun started(): Intent = shadowOf(activity).nextStartedActivity

    private fun chosen(): Intent = started().getParcelableExtra(Intent.EXTRA_INTENT)!!

    @Test
    fun startsEachActivityWithItsDataAndMatchesTheCreateForms() {
        IntentHelper.sendEmail(activity, "team@example.com", "Hi", "Body", "Send with", "No mail app")
        val email = chosen()
        assertEquals(Intent.ACTION_SEND, email.action)
        assertArrayEquals(arrayOf("team@example.com"), email.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals(listOf("Hi", "Body"), listOf(email.getStringExtra(Intent.EXTRA_SUBJECT), email.getStringExtra(Intent.EXTRA_TEXT)))
        // Extras are compared through their toString because Bundle has no value equality.
        assertEquals(email.extras.toString(), IntentHelper.createEmail(activity, "team@example.com", "Hi", "Body", "Send with")
            .getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.extras.toString())

        IntentHelper.openUrl(activity, "https://example.com", null)
        assertEquals(IntentHelper.createUrl(activity, "https://example.com").data, started().data)

        // Surrounding spaces are trimmed and inner spaces kept before the tel: Uri is built.
        IntentHelper.dial(activity, " 555 0100 ", "No dialer")
        val dial = started()
        assertEquals(Intent.ACTION_DIAL to "tel:555 0100", dial.action to dial.data.toString())
        assertEquals(IntentHelper.createDial(activity, "555 0100").data, dial.data)

        IntentHelper.directions(activity, 1.5, 2.25, 3.0, 4.5, "No maps")
        assertEquals("http://maps.google.com/maps?saddr=1.5,2.25&daddr=3.0,4.5", started().data.toString())
        // A null start point drops saddr and leaves only the destination.
        assertEquals("http://maps.google.com/maps?daddr=3.0,4.5",
            IntentHelper.createDirections(activity, null, 2.25, 3.0, 4.5).data.toString())

        IntentHelper.shareDirections(activity, 3.0, 4.5, "Share with")
        val share = chosen()
        assertEquals("https://www.google.com/maps/search/?api=1&query=3.0,4.5", share.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(share.getStringExtra(Intent.EXTRA_TEXT),
            IntentHelper.createShareDirections(activity, 3.0, 4.5).getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun showsAToastWhenNoActivityHandlesTheIntent() {
        // checkActivities makes startActivity throw ActivityNotFoundException when nothing
        // resolves the intent, and this test registers no handlers.
        shadowOf(RuntimeEnvironment.getApplication() as Application).checkActivities(true)

        IntentHelper.sendEmail(activity, "team@example.com", null, null, null, "No mail app")
        assertEquals("No mail app", ShadowToast.getTextOfLatestToast())
        // Resource ids are resolved to their text, so the toast shows the string's value.
        IntentHelper.openUrl(activity, "https://example.com", R.string.error_title)
        assertEquals("Error", ShadowToast.getTextOfLatestToast())
        IntentHelper.dial(activity, "555", R.string.hint_close)
        assertEquals("Close", ShadowToast.getTextOfLatestToast())
        IntentHelper.directions(activity, null, null, 3.0, 4.5, "No maps")
        assertEquals("No maps", ShadowToast.getTextOfLatestToast())
    }
}
