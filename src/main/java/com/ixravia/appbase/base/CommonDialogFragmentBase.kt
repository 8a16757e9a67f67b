/*
 * DialogFragment base that inflates a subclass layout and calls the subclass's setup once the view
 * exists, passing along any saved state. It also records whether the fragment was recreated from
 * saved state, updating that flag in both onCreate and onCreateView.
 */
package com.ixravia.appbase.base

import android.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixravia.appbase.eventbus.event.OnErrorEvent

abstract class CommonDialogFragmentBase : DialogFragment() {
    /**
     * True when the latest onCreate or onCreateView received a non-null Bundle, meaning the
     * fragment is being restored.
     */
    private var mIsStateSaved = false


    abstract protected val mainLayoutRes: Int
    abstract fun handleOnErrorEvent(event: OnErrorEvent)


    // +------------------------------------------------------------------------------------------+
    // | Life cycle management
    // +------------------------------------------------------------------------------------------+
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mIsStateSaved = savedInstanceState != null
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the framework adds the returned view to container itself;
        // container is used only for layout parameters.
        val result = inflater.inflate(mainLayoutRes, container, false)
        mIsStateSaved = savedInstanceState != null
        return result
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!view.isInEditMode) {
            setup(savedInstanceState)
        }
    }


    protected abstract fun setup(savedInstanceState: Bundle?)


    // +------------------------------------------------------------------------------------------+
    // | Constants
    // +------------------------------------------------------------------------------------------+
    companion object {
        private val TAG = CommonDialogFragmentBase::class.java.simpleName
    }
}
