/*
 * Activity base that inflates a subclass layout, runs subclass setup, and routes OnErrorEvent
 * events from BusHelper to handleOnErrorEvent. The layout is set before setup so setup can look up
 * views. The bus subscription lasts only from onResume to onPause.
 */
package com.ixravia.appbase.base

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.ixravia.appbase.eventbus.event.OnErrorEvent
import com.ixravia.appbase.helper.BusHelper
import com.ixravia.appbase.helper.LogHelper

abstract class CommonActivityBase : AppCompatActivity() {
    // +------------------------------------------------------------------------------------------+
    // | Attributes
    // +------------------------------------------------------------------------------------------+
    protected var logHelper: LogHelper = LogHelper.instance

    protected abstract val layoutRes: Int
    abstract fun handleOnErrorEvent(event: OnErrorEvent)
    protected abstract val menuRes: Int


    // +------------------------------------------------------------------------------------------+
    // | Life cycle management
    // +------------------------------------------------------------------------------------------+
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(layoutRes)

        setup()
    }


    override fun onResume() {
        super.onResume()
        // Registered on every resume and removed on every pause, so errors posted while the
        // activity is paused or stopped are not delivered through this registration.
        BusHelper.register(OnErrorEvent::class.java, this) { onEventMainThread(it) }
    }


    override fun onPause() {
        super.onPause()
        BusHelper.unregister(this)
    }


    protected abstract fun setup()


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
        private val TAG = CommonActivityBase::class.java.simpleName
    }
}
