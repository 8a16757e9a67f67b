/*
 * Checks that once AuthenticationManager is set up, BusHelper's initialize action reaches an
 * OnInitializedEvent subscriber, and that a subscriber which throws has its message and exception
 * logged under the manager's TAG. Delivery is not immediate, so each post is followed by idleMain
 * before asserting. The After method unregisters both the test's bound object and the manager, so
 * no subscription carries over into other tests.
 */
package com.ixravia.appbase.manager

import com.ixravia.appbase.eventbus.event.OnInitializedEvent
import com.ixravia.appbase.helper.BusHelper
import com.ixravia.appbase.idleMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AuthenticationManagerTest {
    private val bound = Any()

    @After
    fun unregister() {
        BusHelper.unregister(bound)
        BusHelper.unregister(AuthenticationManager.instance)
    }

    @Test
    fun initializeActionPostsInitializedAndBusErrorsAreLogged() {
        AuthenticationManager.instance.setup(RuntimeEnvironment.getApplication())
        val initialized = mutableListOf<OnInitializedEvent>()
        BusHelper.register(OnInitializedEvent::class.java, bound) { initialized.add(it) }

        BusHelper.sendOnInitializeAction()
        idleMain()
        assertEquals(1, initialized.size)

        BusHelper.register(String::class.java, bound) { throw IllegalStateException("handler failed") }
        BusHelper.post("event")
        idleMain()
        val logged = ShadowLog.getLogsForTag(AuthenticationManager.TAG)
        assertTrue(logged.any { it.msg == "handler failed" && it.throwable is IllegalStateException })
    }
}
