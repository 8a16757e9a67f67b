/*
 * Hosts a Dialog built elsewhere. setDialog must run before the fragment creates its dialog,
 * because onCreateDialog just returns the stored instance. Each dismissal is passed on to
 * onDismissListener.
 */
package com.ixravia.appbase.fragment.dialog

import android.app.Dialog
import android.app.DialogFragment
import android.content.DialogInterface
import android.os.Bundle

class DialogContainerFragment : DialogFragment() {

    private var mDialog: Dialog? = null

    var onDismissListener: DialogInterface.OnDismissListener? = null

    fun setDialog(dialog: Dialog){
        mDialog = dialog
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog? {
        return mDialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.onDismiss(dialog)
    }
}
