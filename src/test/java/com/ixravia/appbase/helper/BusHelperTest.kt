/*
 * Tests BusHelper's shared event bus. Consumers register for an event class against an owner
 * object. Posts are delivered asynchronously, so each test runs idleMain before it asserts. The
 * @After hook unregisters both owners so that registrations never carry over between cases.
 */
package com.ixravia.appbase.helper

import com.ixravia.appbase.idleMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BusHelperTest {
    /**
     * Registrations hang off these owner objects, and unregister must be given the same instance.
     * That is why each owner is a stable field and not a fresh Any().
     */
    private val bound = Any()
    private val keyedBound = Any()

    @After
    fun unregister() {
        BusHelper.unregister(bound)
        BusHelper.unregister(keyedBound)
    }

    @Test
    fun postReachesRegisteredConsumerUntilUnregistered() {
        val received = mutableListOf<String>()
        BusHelper.register(String::class.java, bound) { received.add(it) }

        BusHelper.post("one")
        // Idle the main looper so the posted event is delivered before the assertion.
        idleMain()
        assertEquals(listOf("one"), received)

        BusHelper.unregister(bound)
        BusHelper.post("two")
        idleMain()
        assertEquals(listOf("one"), received)
    }

    @Test
    fun keyedAndUnkeyedEventsTravelApart() {
        val plain = mutableListOf<String>()
        val keyed = mutableListOf<String>()
        BusHelper.register(String::class.java, bound) { plain.add(it) }
        BusHelper.register(String::class.java, keyedBound, key = "k") { keyed.add(it) }

        BusHelper.post("for key", "k")
        BusHelper.post("for other key", "other")
        // An empty key is expected to count as no key, so this event reaches only the unkeyed
        // consumer. The "other" key matches no registration and reaches neither consumer.
        BusHelper.post("no key", "")
        idleMain()

        assertEquals(listOf("no key"), plain)
        assertEquals(listOf("for key"), keyed)
    }

    @Test
    fun onlyEventsOfTheRegisteredClassArrive() {
        val received = mutableListOf<Int>()
        // javaObjectType gives java.lang.Integer, which is the class of a boxed 7 when it is
        // posted; the primitive int class would not match it.
        BusHelper.registerWithBackPressure(Int::class.javaObjectType, bound) { received.add(it) }

        BusHelper.post("text")
        BusHelper.post(7)
        idleMain()

        assertEquals(listOf(7), received)
    }

    @Test
    fun failingConsumerReachesItsOnError() {
        val errors = mutableListOf<Throwable>()
        BusHelper.register(String::class.java, bound, consumer = { throw IllegalStateException(it) },
            onError = { errors.add(it) })

        BusHelper.post("boom")
        idleMain()

        assertEquals("boom", errors.single().message)
    }
}
