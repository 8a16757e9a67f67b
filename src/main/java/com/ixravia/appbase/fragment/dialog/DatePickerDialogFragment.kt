/*
 * Shows a date picker dialog that starts on the public date property, or on today when it is null,
 * and reports the chosen day back. The framework calls onCreateDialog to build the picker. The
 * picker then calls onDateSet, which stores the result in date and forwards it to the listener
 * given through setOnDateSet.
 */
package com.ixravia.appbase.fragment.dialog

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.widget.DatePicker
import com.ixravia.appbase.helper.AssetsHelper
import java.util.Calendar
import java.util.Date

class DatePickerDialogFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {

    /**
     * Stays null until setOnDateSet is called; until then a pick only updates date.
     */
    private var onDateSet: OnDateSetListener? = null

    /**
     * Read when the dialog is built and overwritten on each pick, so assign it before showing the
     * dialog to preselect a day.
     */
    var date: Date? = null

    @SuppressLint("NewApi")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Use the current date as the default date in the picker
        val c = Calendar.getInstance()
        if (date != null) {
            c.time = this.date!!
        }
        val year = c.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, with January as 0, which is the form DatePickerDialog
        // takes, so it is passed on unchanged.
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)

        // Create a new instance of DatePickerDialog and return it
        val activity = activity ?: throw NullPointerException()
        val dpD = DatePickerDialog(activity, this, year, month, day)

        // Definir FONT
        val tfPicker = AssetsHelper.getTypeFace(dpD.context, AssetsHelper.ROBOTO_LIGHT)
        if (tfPicker != null) {
            AssetsHelper.setFont(dpD.datePicker, tfPicker)
        }
        // Definir FONT
        val tfButton = AssetsHelper.getTypeFace(dpD.context, AssetsHelper.ROBOTO_LIGHT)
        if (tfButton != null) {
            // The buttons exist only once the dialog is shown
            dpD.setOnShowListener { AssetsHelper.setFont(dpD.getButton(DialogInterface.BUTTON_POSITIVE), tfButton) }
        }
        return dpD
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        val c = Calendar.getInstance()
        // Only year, month and day are set, so the time of day at the moment of the pick stays in
        // the result: a day picked at 14:20 comes back as that day at 14:20.
        c.set(year, month, day)
        this.date = c.time
        if (this.onDateSet != null)
            this.onDateSet!!.onDateSet(this.date)
    }

    interface OnDateSetListener {
        fun onDateSet(date: Date?)
    }

    fun setOnDateSet(onDateSet: OnDateSetListener) {
        this.onDateSet = onDateSet
    }
}
