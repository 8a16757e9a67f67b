/*
 * Shared fixtures for the library's Robolectric tests: a helper to drain the main looper, one to
 * show a resumed TestActivity and one to build error events. Beside them sit minimal application,
 * activity and fragment subclasses that record what the bases call. The subclasses count setup
 * calls, keep the view seen during setup and collect delivered OnErrorEvents, so tests can check
 * call order and bus delivery.
 */
package com.ixravia.appbase

import android.os.Bundle
import android.os.Looper
import android.view.View
import com.ixravia.appbase.base.ApplicationBase
import com.ixravia.appbase.base.CommonFragmentBase
import com.ixravia.appbase.base.CommonSingleActivityBase
import com.ixravia.appbase.eventbus.action.OnErrorAction
import com.ixravia.appbase.eventbus.event.OnErrorEvent
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Runs what is queued on the main looper, where the bus delivers in its Main mode. */
fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

/** A TestActivity created, started and resumed, as the host shows it. */
fun showActivity(): TestActivity = Robolectric.buildActivity(TestActivity::class.java).setup().get()

/**
 * Builds a new event on every call, so a test can tell its own event apart from ones posted
 * elsewhere.
 */
fun errorEvent(code: Int = OnErrorEvent.IO) = OnErrorEvent(OnErrorAction(RuntimeException("failed")), code)

class TestApplication : ApplicationBase() {
    var setupCalls = 0

    override fun setup() {
        // ScreensTest expects this count to be exactly 1 after application creation.
        setupCalls++
    }
}

/** A screen as an app writes it: an AppCompat theme, a layout with a text1 view. */
open class TestActivity : CommonSingleActivityBase() {
    override val layoutRes = android.R.layout.simple_list_item_1
    override val menuRes = 0
    var viewSeenInSetup: View? = null
    val errors = mutableListOf<OnErrorEvent>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate; AppCompat screens throw when created
        // without an AppCompat theme.
        setTheme(R.style.Theme_AppCompat_Light)
        super.onCreate(savedInstanceState)
    }

    override fun setup() {
        // text1 exists only in simple_list_item_1, so a non-null result shows the layout was set
        // before setup ran.
        viewSeenInSetup = findViewById(android.R.id.text1)
    }

    override fun handleOnErrorEvent(event: OnErrorEvent) {
        errors.add(event)
    }
}

class TestFragment : CommonFragmentBase() {
    override val mainLayoutRes = android.R.layout.simple_list_item_1
    var viewSeenInSetup: View? = null
    val errors = mutableListOf<OnErrorEvent>()

    override fun setup(savedInstanceState: Bundle?) {
        viewSeenInSetup = view
    }

    override fun handleOnErrorEvent(event: OnErrorEvent) {
        errors.add(event)
    }
}
