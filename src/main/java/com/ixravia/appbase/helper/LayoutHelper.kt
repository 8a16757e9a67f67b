/*
 * Inflates a layout resource into a detached View; the Context overload looks up the system
 * LayoutInflater and delegates, and inflation passes no parent.
 */
package com.ixravia.appbase.helper

import android.content.Context
import android.view.LayoutInflater
import android.view.View

object LayoutHelper {

    fun inflateView(context: Context, layoutResxId: Int): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        return inflateView(inflater, layoutResxId)
    }

    fun inflateView(inflater: LayoutInflater, layoutResxId: Int): View {

        return inflater.inflate(layoutResxId, null, false)
    }
}
