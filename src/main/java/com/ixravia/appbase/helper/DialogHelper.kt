/*
 * Builds and shows alert dialogs for an Activity. The message can be a string resource, a String,
 * a Spannable or a custom view. The buttons can be a single dismiss-only button, a single neutral
 * action button, or a positive and negative pair. Every showAlertDialog overload takes the same
 * path: buildAlertDialogBuilder sets the theme, title and cancelability, the caller's content and
 * buttons are added, and the AlertDialog is created. createAlertDialogFragment then wraps it in a
 * DialogContainerFragment, and showDialogFragment shows that on the UI thread through the
 * activity's fragment manager. The companion object holds state for the whole process: the no-GPS
 * guard flag, which showNoGpsDialog and its listeners share, and the shared listeners that only
 * dismiss.
 */
package com.ixravia.appbase.helper

import android.app.Activity
import android.app.Dialog
import android.app.DialogFragment
import android.app.ProgressDialog
import android.content.DialogInterface
import android.support.v4.app.FragmentActivity
import android.support.v7.app.AlertDialog
import android.text.Spannable
import android.view.View

import com.ixravia.appbase.R
import com.ixravia.appbase.fragment.dialog.DialogContainerFragment

/**
 * The class has no instance state, and all members live in the companion object, so callers use
 * them as DialogHelper.showAlertDialog(...).
 */
class DialogHelper {

    companion object {
        private val TAG = "DialogHelper"

        /**
         * Set before a no-GPS dialog is shown so repeated calls don't stack several copies. It is
         * cleared by noGPSDialogCloseListener, or when the dialog is dismissed by back or a tap
         * outside it.
         */
        internal var noGpsDialogActive = false
        /**
         * buildAlertDialogBuilder uses this whenever a caller passes a null theme.
         */
        private var DEFAULT_THEME = android.R.style.Theme_DeviceDefault_Light_Dialog

        /**
         * This is the neutral-button handler for the no-GPS dialog. It clears the guard flag
         * before dismissing, so even if dismiss throws and the error is only logged, a later
         * showNoGpsDialog call can still show the dialog.
         */
        private val noGPSDialogCloseListener = DialogInterface.OnClickListener { dialogInterface, _ ->
            noGpsDialogActive = false
            try {
                dialogInterface.dismiss()
            } catch (exception: Exception) {
                LogHelper.instance.error(TAG, "noGPSDialogCloseListener", exception)
            }
        }

        /**
         * This shared handler only dismisses. Every dismiss-only neutral button uses it, and it is
         * the default negative button in the two-button overloads that take no negative listener.
         */
        private val onCloseButtonListener = DialogInterface.OnClickListener { dialogInterface, _ ->
            try {
                dialogInterface.dismiss()
            } catch (exception: Exception) {
                LogHelper.instance.error(TAG, "closeButtonlistener", exception)
            }
        }

        fun dismissDialog(context: Activity, dialog: ProgressDialog): Boolean {
            return dismissDialogIfAppRunning(context, dialog)
        }

        /** Dismiss a Dialog, returning false if the dismissal failed
         * @param context
         * *
         * @return the result of the dismissal
         */
        fun dismissDialogIfAppRunning(context: Activity, dialog: DialogInterface): Boolean {
            var result = false
            // result stays false unless dismiss() returns normally, so any exception is logged and
            // reported as false instead of propagating.
            try {
                dialog.dismiss()
                result = true
            } catch (exception: Exception) {
                LogHelper.instance.error(TAG, "dismissDialogIfAppRunning", exception)
            }
            return result
        }

        /** Dismissable dialog informing the user that GPS is disabled
         * @param context
         * *
         * @return if the dialog is active
         */
        fun showNoGpsDialog(context: Activity, theme: Int?): Boolean {
            // If a no-GPS dialog is already requested or showing, nothing new is shown and only
            // the current flag is reported.
            if (!noGpsDialogActive) {
                noGpsDialogActive = true
                // This uses the neutral-button overload, which is the only one that forwards a
                // dismiss listener to the fragment.
                showAlertDialog(context, R.string.error_title, R.string.error_no_GPS,
                        R.string.hint_close, noGPSDialogCloseListener, theme,
                        DialogInterface.OnDismissListener { noGpsDialogActive = false })
            }
            // The result is true both when a dialog was just requested and when one was already
            // up, so callers cannot tell those cases apart.
            return noGpsDialogActive
        }

        /**
         * This is a dismiss-only dialog: buildAlertDialogBuilder adds the neutral button labelled
         * dismissButtonTextResource and wires it to onCloseButtonListener. The Spannable keeps its
         * spans in the message.
         */
        fun showAlertDialog(context: Activity, titleResource: Int, message: Spannable, dismissButtonTextResource: Int, theme: Int?) {
            val builder = buildAlertDialogBuilder(context, titleResource, true,
                    dismissButtonTextResource, theme)
            builder.setMessage(message)
            val alert = builder.create()
            showDialogFragment(context, createAlertDialogFragment(alert), "")
        }

        /**
         * Same flow as the Spannable overload, but with a plain String message.
         */
        fun showAlertDialog(context: Activity, titleResource: Int, message: String, dismissButtonTextResource: Int, theme: Int?) {
            val builder = buildAlertDialogBuilder(context, titleResource, true,
                    dismissButtonTextResource, theme)
            builder.setMessage(message)
            val alert = builder.create()
            showDialogFragment(context, createAlertDialogFragment(alert), "")
        }

        /**
         * Same flow, with the message read from a string resource id.
         */
        fun showAlertDialog(context: Activity, titleResource: Int, messageResource: Int, dismissButtonTextResource: Int, theme: Int?) {
            val builder = buildAlertDialogBuilder(context, titleResource, true,
                    dismissButtonTextResource, theme)
            builder.setMessage(messageResource)
            val alert = builder.create()
            showDialogFragment(context, createAlertDialogFragment(alert), "")
        }

        /**
         * This shows one neutral button that runs the caller's listener. If onDismissListener is
         * given, it is attached to the fragment and also covers back presses and outside taps.
         */
        fun showAlertDialog(context: Activity, titleResource: Int, messageResource: Int, buttonTextResource: Int,
                            clickListener: DialogInterface.OnClickListener, theme: Int?,
                            onDismissListener: DialogInterface.OnDismissListener? = null) {
            // false with a null label stops the builder from adding its own neutral button, which
            // the setNeutralButton call below would otherwise replace.
            val builder = buildAlertDialogBuilder(context, titleResource, false,
                    null, theme)
            builder.setMessage(messageResource)
            builder.setNeutralButton(buttonTextResource, clickListener)
            val alert = builder.create()
            showDialogFragment(context, createAlertDialogFragment(alert, onDismissListener), "")
        }

        /**
         * Two buttons where the negative one only dismisses; it passes onCloseButtonListener to
         * the full overload.
         */
        fun showAlertDialog(context: Activity, titleResource: Int, messageResource: Int, positiveButtonTextResource: Int,
                            negativeButtonTextResource: Int, positiveClickListener: DialogInterface.OnClickListener, theme: Int?) {
            showAlertDialog(context, titleResource, messageResource, positiveButtonTextResource,
                    negativeButtonTextResource, positiveClickListener, onCloseButtonListener, theme)
        }

        /**
         * Full two-button form. AlertDialog closes itself after a button click, so the listeners
         * do not need to dismiss it.
         */
        fun showAlertDialog(context: Activity, titleResource: Int, messageResource: Int, positiveButtonTextResource: Int,
                            negativeButtonTextResource: Int, positiveClickListener: DialogInterface.OnClickListener,
                            negativeClickListener: DialogInterface.OnClickListener, theme: Int?) {
            val builder = buildAlertDialogBuilder(context, titleResource, false, null, theme)
            builder.setMessage(messageResource)
            builder.setPositiveButton(positiveButtonTextResource, positiveClickListener)
            builder.setNegativeButton(negativeButtonTextResource, negativeClickListener)
            val alert = builder.create()
            showDialogFragment(context, createAlertDialogFragment(alert), "")
        }

        /**
         * Custom content view with a dismiss-only neutral button. AlertDialog adds the view to its
         * own layout, so the view must not already have a parent.
         */
        fun showAlertDialog(context: Activity, titleResource: Int, contentView: View, dismissButtonTextResource: Int,
                            theme: Int?) {
            val builder = buildAlertDialogBuilder(context, titleResource, true,
                    dismissButtonTextResource, theme)
            builder.setView(contentView)
            val alert = builder.create()
            showDialogFragment(context, createAlertDialogFragment(alert), "")
        }

        /**
         * Custom view with one neutral button that runs the caller's listener. Unlike the
         * message-based form, this one takes no dismiss listener.
         */
        fun showAlertDialog(context: Activity, titleResource: Int, contentView: View, buttonTextResource: Int,
                            clickListener: DialogInterface.OnClickListener, theme: Int?) {
            val builder = buildAlertDialogBuilder(context, titleResource, false,
                    null, theme)
            builder.setView(contentView)
            builder.setNeutralButton(buttonTextResource, clickListener)
            val alert = builder.create()
            showDialogFragment(context, createAlertDialogFragment(alert), "")
        }

        /**
         * Custom-view version of the two-button form whose negative button only dismisses.
         */
        fun showAlertDialog(context: Activity, titleResource: Int, contentView: View, positiveButtonTextResource: Int,
                            negativeButtonTextResource: Int, positiveClickListener: DialogInterface.OnClickListener,
                            theme: Int?) {
            showAlertDialog(context, titleResource, contentView, positiveButtonTextResource,
                    negativeButtonTextResource, positiveClickListener, onCloseButtonListener, theme)
        }

        /**
         * Same as the message-based two-button form, with setView in place of setMessage.
         */
        fun showAlertDialog(context: Activity, titleResource: Int, contentView: View, positiveButtonTextResource: Int,
                            negativeButtonTextResource: Int, positiveClickListener: DialogInterface.OnClickListener,
                            negativeClickListener: DialogInterface.OnClickListener, theme: Int?) {
            val builder = buildAlertDialogBuilder(context, titleResource, false, null, theme)
            builder.setView(contentView)
            builder.setPositiveButton(positiveButtonTextResource, positiveClickListener)
            builder.setNegativeButton(negativeButtonTextResource, negativeClickListener)
            val alert = builder.create()
            showDialogFragment(context, createAlertDialogFragment(alert), "")
        }

        /**
         * Wraps an already built dialog so a fragment manager can show it. The fragment owns the
         * dialog's dismiss listener, so one is passed here.
         */
        fun createAlertDialogFragment(dialog: Dialog, onDismissListener: DialogInterface.OnDismissListener? = null): DialogFragment {
            val frag = DialogContainerFragment()
            frag.setDialog(dialog)
            frag.onDismissListener = onDismissListener
            return frag
        }

        fun showDialogFragment(currentActivity: Activity, dialog: DialogFragment, tag: String) {
            // runOnUiThread lets background threads call this. On the UI thread the show runs at
            // once; otherwise it is posted, so the dialog may appear after this returns.
            currentActivity.runOnUiThread { dialog.show(currentActivity.fragmentManager, tag) }
        }

        /**
         * Overload for support-library fragments, shown through supportFragmentManager. All
         * showAlertDialog overloads use the framework version above instead.
         */
        fun showDialogFragment(currentActivity: FragmentActivity, dialog: android.support.v4.app.DialogFragment,
                               tag: String) {
            currentActivity.runOnUiThread { dialog.show(currentActivity.supportFragmentManager, tag) }
        }


        /**
         * Shared base for every showAlertDialog overload: it picks the theme, sets the title and
         * cancelability, and adds the dismiss-only neutral button when asked. Callers then set the
         * message or view and any further buttons.
         */
        fun buildAlertDialogBuilder(context: Activity, titleResource: Int, addDismissButton: Boolean,
                                    dismissButtonTextResource: Int?, theme: Int?): AlertDialog.Builder {
            val builder = if (theme == null)
                AlertDialog.Builder(context, DEFAULT_THEME)
            else
                AlertDialog.Builder(context, theme)
            // A cancelable dialog closes on back or an outside tap without running any button
            // listener. State cleared only in a click listener therefore also needs a dismiss
            // listener, as in showNoGpsDialog.
            builder.setCancelable(true)
            builder.setTitle(titleResource)

            if (addDismissButton) {
                // dismissButtonTextResource must be non-null whenever addDismissButton is true;
                // otherwise !! throws a NullPointerException here.
                builder.setNeutralButton(dismissButtonTextResource!!, onCloseButtonListener)
            }
            return builder
        }
    }
}
