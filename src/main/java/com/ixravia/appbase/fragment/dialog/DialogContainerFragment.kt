package com.ixravia.appbase.fragment.dialog

import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle

class DialogContainerFragment : DialogFragment() {

    private var mDialog: Dialog? = null

    fun setDialog(dialog: Dialog){
        mDialog = dialog
    }

    /**
     * This is null unless setDialog ran before the dialog was created.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog? {
        return mDialog
    }
}
