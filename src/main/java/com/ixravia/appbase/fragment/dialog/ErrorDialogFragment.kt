/*
 * Builds an error alert dialog entirely from its arguments bundle, so it must be created through
 * one of the two companion factories. Each factory stores either a layout id or an error-text id,
 * together with a title flag, an optional title and theme, and the close-button text.
 * onCreateDialog reads these back, inflates the matching view and adds a neutral button that
 * dismisses the dialog.
 */
package com.ixravia.appbase.fragment.dialog

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.View
import android.view.Window
import android.widget.TextView
import com.ixravia.appbase.R

class ErrorDialogFragment : DialogFragment() {

    /**
     * Closes the dialog when the neutral button is pressed; any exception from dismiss is logged
     * instead of thrown.
     */
    val closeButtonlistener: DialogInterface.OnClickListener = DialogInterface.OnClickListener { dialog, _ ->
        try {
            dialog.dismiss()

        } catch (e: Exception) {
            Log.e(ErrorDialogFragment.TAG, "closeButtonlistener", e)
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // arguments is read without a null check, so building the dialog depends on a factory
        // having set the bundle.
        val showTitle = arguments.getBoolean(SHOW_TITLE)
        // Without a theme from the factory, the light device-default dialog theme is used.
        val dialogThemeResx = arguments.getInt(DIALOG_THEME, android.R.style.Theme_DeviceDefault_Light_Dialog)
        val context = ContextThemeWrapper(activity, dialogThemeResx)

        val b = AlertDialog.Builder(context)
        b.setCancelable(true)

        if (showTitle) {
            // Only read when showTitle is true, and both factories require titleResx in that case.
            val titleResx = arguments.getInt(ErrorDialogFragment.TITLE)
            b.setTitle(titleResx)
        }

        val activity = activity ?: throw NullPointerException()
        val inflater = activity.layoutInflater

        val v: View
        // LAYOUT picks the branch. newInstanceWithLayout sets it and newInstanceWithText never
        // does, so text-based dialogs always use the built-in error_dialog layout with their text
        // filled in.
        if (arguments.containsKey(ErrorDialogFragment.LAYOUT)) {
            val layoutResx = arguments.getInt(LAYOUT)
            v = inflater.inflate(layoutResx, null)

        } else {

            val errorTextResx = arguments.getInt(ErrorDialogFragment.ERROR_TEXT)
            v = inflater.inflate(R.layout.error_dialog, null)

            val error = v.findViewById<TextView>(R.id.error_text)
            // If the layout has no error_text view, the text is simply not set.
            error?.setText(errorTextResx)
        }

        addBehavior(v)

        b.setView(v)

        // Both factories always store this key, using R.string.hint_close when no text was given.
        val closeButtonTextResx = arguments.getInt(CLOSE_BUTTON_TEXT)
        b.setNeutralButton(closeButtonTextResx, closeButtonlistener)

        val d = b.create()
        // With no title requested, the title feature is turned off on the dialog window.
        if(!showTitle) {
            d.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        return d
    }

    fun addBehavior(view: View) {
    }

    companion object {

        internal const val TAG = "ErrorDialogFragment"

        /**
         * Bundle keys shared by the factories and onCreateDialog.
         */
        val SHOW_TITLE = "showTitle"
        val TITLE = "title"
        val LAYOUT = "layout"
        val ERROR_TEXT = "error_text"
        val CLOSE_BUTTON_TEXT = "close_button_text"
        val DIALOG_THEME = "dialogTheme"

        fun newInstanceWithLayout(layoutResx: Int, showTitle: Boolean,
                                  titleResx: Int?, closeButtonTextResx: Int?,
                                  dialogThemeResx: Int?): ErrorDialogFragment {
            val frag = ErrorDialogFragment()
            val args = Bundle()
            args.putInt(ErrorDialogFragment.LAYOUT, layoutResx)
            args.putBoolean(ErrorDialogFragment.SHOW_TITLE, showTitle)
            if (showTitle)
                // Throws if showTitle is true but titleResx is null.
                args.putInt(ErrorDialogFragment.TITLE, titleResx!!)
            if (dialogThemeResx != null)
                args.putInt(ErrorDialogFragment.DIALOG_THEME, dialogThemeResx)
            // A null close-button text falls back to R.string.hint_close.
            args.putInt(ErrorDialogFragment.CLOSE_BUTTON_TEXT, closeButtonTextResx ?: R.string.hint_close)

            frag.arguments = args

            return frag
        }

        fun newInstanceWithText(errorTextResx: Int, showTitle: Boolean, titleResx: Int?, closeButtonTextResx: Int?, dialogThemeResx: Int?): ErrorDialogFragment {
            val frag = ErrorDialogFragment()
            val args = Bundle()
            args.putInt(ErrorDialogFragment.ERROR_TEXT, errorTextResx)
            args.putBoolean(ErrorDialogFragment.SHOW_TITLE, showTitle)
            if (showTitle)
                args.putInt(ErrorDialogFragment.TITLE, titleResx!!)
            if (dialogThemeResx != null)
                args.putInt(ErrorDialogFragment.DIALOG_THEME, dialogThemeResx)

            args.putInt(ErrorDialogFragment.CLOSE_BUTTON_TEXT, closeButtonTextResx ?: R.string.hint_close)

            frag.arguments = args

            return frag
        }
    }
}
