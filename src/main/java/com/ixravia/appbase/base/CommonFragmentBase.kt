/*
 * Fragment base that inflates mainLayoutRes in onCreateView and calls setup with the saved state
 * in onViewCreated. From onResume to onPause it routes OnErrorEvent events from BusHelper to
 * handleOnErrorEvent. It also tracks whether the fragment was restored from saved state and
 * exposes the host activity as AppCompatActivity.
 */
package com.ixravia.appbase.base

import android.app.Fragment
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixravia.appbase.eventbus.event.OnErrorEvent
import com.ixravia.appbase.helper.BusHelper
import com.ixravia.appbase.helper.LogHelper

abstract class CommonFragmentBase : Fragment() {
    // +------------------------------------------------------------------------------------------+
    // | Attributes
    // +------------------------------------------------------------------------------------------+
    private var mIsStateSaved = false
    protected var logHelper: LogHelper = LogHelper.instance

    abstract protected val mainLayoutRes: Int
    abstract fun handleOnErrorEvent(event: OnErrorEvent)


    // +------------------------------------------------------------------------------------------+
    // | Protected properties
    // +------------------------------------------------------------------------------------------+
    protected val appCompatActivity: AppCompatActivity
        get() = activity as AppCompatActivity


    // +------------------------------------------------------------------------------------------+
    // | Life cycle management
    // +------------------------------------------------------------------------------------------+
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mIsStateSaved = savedInstanceState != null
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val result = inflater.inflate(mainLayoutRes, container, false)
        mIsStateSaved = savedInstanceState != null
        return result
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Skipped in the layout editor preview, where isInEditMode is true, so setup code that
        // needs real data or services does not run there.
        if (!view.isInEditMode) {
            setup(savedInstanceState)
        }
    }


    override fun onResume() {
        super.onResume()
        BusHelper.register(OnErrorEvent::class.java, this) { onEventMainThread(it) }
    }


    override fun onPause() {
        super.onPause()
        // Matches the registration in onResume, so each resume and pause cycle adds and removes
        // one subscription.
        BusHelper.unregister(this)
    }


    protected abstract fun setup(savedInstanceState: Bundle?)


    // +------------------------------------------------------------------------------------------+
    // | Local events
    // +------------------------------------------------------------------------------------------+
    fun onEventMainThread(event: OnErrorEvent) {
        handleOnErrorEvent(event)
    }


    // +------------------------------------------------------------------------------------------+
    // | Constants
    // +------------------------------------------------------------------------------------------+
    companion object {
        private val TAG = CommonFragmentBase::class.java.simpleName
    }
}
