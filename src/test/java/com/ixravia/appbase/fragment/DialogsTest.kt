/*
 * Drives DialogHelper, ErrorDialogFragment and DatePickerDialogFragment inside a resumed
 * TestActivity and reads the results through Robolectric's ShadowDialog, which records every shown
 * dialog. Each test shows a dialog and idles the main looper so queued show and dismiss work runs.
 * It then reads text views by id and clicks buttons to close the dialog or deliver a pick. The
 * no-GPS test also checks that the helper shows its dialog only once until that dialog closes.
 */
package com.ixravia.appbase.fragment

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.widget.TextView
import com.ixravia.appbase.R
import com.ixravia.appbase.TestActivity
import com.ixravia.appbase.fragment.dialog.DatePickerDialogFragment
import com.ixravia.appbase.fragment.dialog.ErrorDialogFragment
import com.ixravia.appbase.helper.AssetsHelper
import com.ixravia.appbase.helper.DialogHelper
import com.ixravia.appbase.idleMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar
import java.util.Date
import android.support.v7.app.AlertDialog as SupportAlertDialog

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    private val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()

    /**
     * This is the most recently shown dialog, which is the one the test just opened.
     */
    private fun latest() = ShadowDialog.getLatestDialog()

    /**
     * The !! fails the test if the dialog has no view with that id.
     */
    private fun text(id: Int) = latest().findViewById<TextView>(id)!!.text.toString()

    @Test
    fun alertDialogShowsTitleMessageAndCloses() {
        // Title and button come from string resources, while the message is plain text.
        DialogHelper.showAlertDialog(activity, R.string.error_title, "Saved", R.string.hint_close, null)
        idleMain()

        val dialog = latest() as SupportAlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("Saved", text(android.R.id.message))
        // The title view holds the resolved error_title string, which reads "Error".
        assertEquals("Error", text(R.id.alertTitle))
        // A click on the neutral button must close the dialog, as the check after the next idle
        // asserts.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        idleMain()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun noGpsDialogShowsOnceUntilClosed() {
        // A second call while the first dialog is still showing returns true but shows nothing
        // new, so only one dialog is recorded.
        assertTrue(DialogHelper.showNoGpsDialog(activity, null))
        assertTrue(DialogHelper.showNoGpsDialog(activity, null))
        idleMain()
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        assertEquals(activity.getString(R.string.error_no_GPS), text(android.R.id.message))

        (latest() as SupportAlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        idleMain()
        // After the button closed the first dialog, the next call shows a new one, making 2.
        DialogHelper.showNoGpsDialog(activity, null)
        idleMain()
        assertEquals(2, ShadowDialog.getShownDialogs().size)
        // Closing with back also lets the next call show again, making 3.
        latest().onBackPressed()
        idleMain()
        DialogHelper.showNoGpsDialog(activity, null)
        idleMain()
        assertEquals(3, ShadowDialog.getShownDialogs().size)
        (latest() as SupportAlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        idleMain()
    }

    @Test
    fun dismissReportsSuccess() {
        val dialog = AlertDialog.Builder(activity).create()
        dialog.show()
        // dismissDialogIfAppRunning reports true while the activity is running, and the dialog
        // must be closed afterwards.
        assertTrue(DialogHelper.dismissDialogIfAppRunning(activity, dialog))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun errorDialogShowsTextOrLayoutWithCloseButton() {
        ErrorDialogFragment.newInstanceWithText(R.string.error_no_GPS, true, R.string.error_title, null, null)
            .show(activity.fragmentManager, "text")
        // Platform fragment transactions are queued, so they are flushed before latest() can find
        // the dialog.
        activity.fragmentManager.executePendingTransactions()
        val dialog = latest() as AlertDialog
        assertEquals(activity.getString(R.string.error_no_GPS), text(R.id.error_text))
        // In the text variant the neutral button is labelled "Close".
        assertEquals("Close", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).text)
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        idleMain()
        assertFalse(dialog.isShowing)

        // Here error_title is in the argument position that ends up as the neutral button's label,
        // so the button reads "Error" instead of "Close"; text1 shows the given layout was
        // inflated.
        ErrorDialogFragment.newInstanceWithLayout(android.R.layout.simple_list_item_1, false, null, R.string.error_title, null)
            .show(activity.fragmentManager, "layout")
        activity.fragmentManager.executePendingTransactions()
        assertNotNull(latest().findViewById(android.R.id.text1))
        assertEquals("Error", (latest() as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).text)
    }

    @Test
    fun datePickerOpensOnItsDateAndHandsOnThePick() {
        val picked = mutableListOf<Date?>()
        val fragment = DatePickerDialogFragment()
        // The leap day 29 February 2020 checks that the picker opens on the exact date; Calendar
        // months start at zero.
        fragment.date = Calendar.getInstance().apply { set(2020, Calendar.FEBRUARY, 29) }.time
        fragment.setOnDateSet(object : DatePickerDialogFragment.OnDateSetListener {
            override fun onDateSet(date: Date?) {
                picked.add(date)
            }
        })
        fragment.show(activity.supportFragmentManager, "date")
        activity.supportFragmentManager.executePendingTransactions()
        idleMain()

        val dialog = fragment.dialog as DatePickerDialog
        assertEquals(2020, dialog.datePicker.year)
        assertEquals(Calendar.FEBRUARY, dialog.datePicker.month)
        assertEquals(29, dialog.datePicker.dayOfMonth)
        val button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        // assertSame requires AssetsHelper to return the same Typeface instance that was applied
        // to the positive button.
        assertSame(AssetsHelper.getTypeFace(activity, AssetsHelper.ROBOTO_LIGHT), button.typeface)

        // The picker date is changed before the click, so the listener must get the new date, 1
        // March 2021, and not the original one.
        dialog.datePicker.updateDate(2021, Calendar.MARCH, 1)
        button.performClick()
        idleMain()
        // single() fails if the listener was called zero times or more than once.
        val result = Calendar.getInstance().apply { time = picked.single()!! }
        assertEquals(listOf(2021, Calendar.MARCH, 1),
            listOf(result.get(Calendar.YEAR), result.get(Calendar.MONTH), result.get(Calendar.DAY_OF_MONTH)))
    }
}
