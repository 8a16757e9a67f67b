/*
 * Relays one click to every added listener, in insertion order.
 */
package com.ixravia.appbase.listener

import android.view.View

/**
 * OnClick composite listener that executes ordered onClick callbacks
 */
class CompositeOnclickListener : View.OnClickListener {

    private val listenerList = mutableListOf<View.OnClickListener>()

    /**
     * Duplicates are kept, so a listener added twice runs twice.
     */
    fun addOnClickListener(listener: View.OnClickListener) {
        listenerList.add(listener)
    }

    override fun onClick(v: View) {
        for (listener in listenerList) {
            listener.onClick(v)
        }
    }

    /**
     * Returns the live list, so edits through it affect later clicks.
     */
    fun getListeners(): MutableList<View.OnClickListener> {
        return listenerList
    }
}
