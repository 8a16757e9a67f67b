/*
 * Covers small helpers and extensions: PerformanceHelper timing in every TimeUnit,
 * ComparatorHelper, StreamHelper and the read-and-close stream extensions, LayoutHelper inflation,
 * hex and name-case conversions, surrogate checks, parity, CompositeOnclickListener order,
 * WeakReferenceDelegate and LogHelper output. The tests do not depend on one another. Two private
 * classes support them: a stream that records close, and a holder whose property goes through the
 * weak-reference delegate.
 */
package com.ixravia.appbase.helper

import android.view.View
import android.widget.TextView
import com.ixravia.appbase.delegate.WeakReferenceDelegate
import com.ixravia.appbase.extension.format
import com.ixravia.appbase.extension.getCamelCaseName
import com.ixravia.appbase.extension.getHumanizedName
import com.ixravia.appbase.extension.getPascalCaseName
import com.ixravia.appbase.extension.getScreamingSnakeCaseName
import com.ixravia.appbase.extension.getSnakeCaseName
import com.ixravia.appbase.extension.hexStringToByteArray
import com.ixravia.appbase.extension.isEven
import com.ixravia.appbase.extension.isOdd
import com.ixravia.appbase.extension.normalize
import com.ixravia.appbase.extension.readListAndClose
import com.ixravia.appbase.extension.readStringAndClose
import com.ixravia.appbase.extension.toHex
import com.ixravia.appbase.extension.validSurrogatePairAt
import com.ixravia.appbase.listener.CompositeOnclickListener
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import java.io.ByteArrayInputStream
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class UtilitiesTest {
    /**
     * close is overridden only to set a flag, so the test can see whether the read extensions
     * close the stream they read.
     */
    private class TrackedStream(text: String) : ByteArrayInputStream(text.toByteArray()) {
        var closed = false

        override fun close() {
            closed = true
        }
    }

    private class Holder {
        /**
         * Each read and write of target goes through WeakReferenceDelegate, and an unset target
         * reads as null.
         */
        var target: Any? by WeakReferenceDelegate()
    }

    @Test
    fun performanceTimesInEachUnit() {
        val timer = PerformanceHelper()
        timer.starTime()
        Thread.sleep(1_100)
        timer.stopTime()

        val millis = timer.getElapsedTime(TimeUnit.MILLISECONDS)
        // Sleeping 1100 ms guarantees at least 1100 ms elapsed, and every other unit is derived
        // from that one millisecond reading; for example, 1150 ms must give 1 second, 1150000
        // microseconds and 0 minutes, which holds only if the helper converts from an interval
        // kept at millisecond resolution.
        assertTrue(millis in 1_100..60_000)
        val expected = mapOf(TimeUnit.SECONDS to millis / 1_000, TimeUnit.MINUTES to 0L, TimeUnit.HOURS to 0L, TimeUnit.DAYS to 0L,
            TimeUnit.MICROSECONDS to millis * 1_000, TimeUnit.NANOSECONDS to millis * 1_000_000)
        for ((unit, value) in expected) {
            assertEquals(unit.name, value, timer.getElapsedTime(unit))
        }
    }

    @Test
    fun comparatorStreamsAndLayouts() {
        // compare gives -1, 1 and 0 for smaller, larger and equal values, while the nullable
        // overload gives 0 when either operand is null.
        assertEquals(listOf(-1, 1, 0), listOf(ComparatorHelper.compare(1L, 2L), ComparatorHelper.compare(2L, 1L), ComparatorHelper.compare(2L, 2L)))
        assertEquals(-1, ComparatorHelper.compare(1L as Long?, 2L as Long?))
        assertEquals(0, ComparatorHelper.compare(null, 5L))

        assertNull(StreamHelper.inputStreamToString(null))
        // A null stream gives null from the string read and an empty list from the line read, and
        // a trailing newline adds no empty last entry.
        assertEquals(emptyList<String>(), StreamHelper.inputStreamToStringList(null))
        assertEquals(listOf("a", "b"), StreamHelper.inputStreamToStringList(ByteArrayInputStream("a\nb\n".toByteArray())))
        val text = TrackedStream("ñandú")
        // The non-ASCII text must come back unchanged, so the bytes are decoded as UTF-8, the
        // charset that toByteArray wrote them in.
        assertEquals("ñandú", text.readStringAndClose())
        val lines = TrackedStream("x\r\ny")
        // CRLF endings also split into lines, with no carriage return left on x.
        assertEquals(listOf("x", "y"), lines.readListAndClose())
        assertTrue(text.closed && lines.closed)

        val view = LayoutHelper.inflateView(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1)
        // The inflated view comes back with no parent.
        assertTrue(view is TextView && view.parent == null)
    }

    @Test
    fun extensions() {
        val bytes = byteArrayOf(0, 31, -1, 127)
        assertEquals("001FFF7F", bytes.toHex())
        // Each byte becomes two upper-case hex digits, so -1 gives FF, and parsing the hex string
        // returns the original array.
        assertArrayEquals(bytes, bytes.toHex().hexStringToByteArray())

        // These extensions are called on an empty receiver and work only on their argument.
        assertEquals("my_value_name", "".getSnakeCaseName("MyValueName"))
        assertEquals("MY_VALUE_NAME", "".getScreamingSnakeCaseName("MyValueName"))
        assertEquals("MyValueName", "".getPascalCaseName("my Value Name"))
        assertEquals("myValue", "".getCamelCaseName("MyValue"))
        assertEquals("My Value Name", "".getHumanizedName("MyValueName"))
        assertEquals("Cafe nino", "".normalize("Café niño"))
        assertEquals("1 of 2", "".format("{0} of {1}", 1, 2))

        val smile = "a\uD83D\uDE00"
        assertTrue("".validSurrogatePairAt(smile, 1))
        // True only at index 1, where the high surrogate starts the pair; index 2 (the low
        // surrogate), 0 (the plain a) and -1 are all rejected.
        assertFalse("".validSurrogatePairAt(smile, 0) || "".validSurrogatePairAt(smile, 2) || "".validSurrogatePairAt(smile, -1))

        // Negative numbers keep their parity, and 0 counts as even.
        assertTrue((-3).isOdd() && (-4).isEven() && 0.isEven())
        assertFalse((-3).isEven() || 2.isOdd())
    }

    @Test
    fun listenersDelegatesAndLogs() {
        val order = mutableListOf<Int>()
        val composite = CompositeOnclickListener()
        composite.addOnClickListener(View.OnClickListener { order.add(1) })
        composite.addOnClickListener(View.OnClickListener { order.add(2) })
        composite.onClick(View(RuntimeEnvironment.getApplication()))
        assertEquals(listOf(1, 2), order)

        val holder = Holder()
        assertNull(holder.target)
        // The local variable keeps a strong reference, so the weakly held object cannot be
        // collected before the identity check.
        val target = Any()
        holder.target = target
        assertSame(target, holder.target)

        // A null message is logged as "Error without message", and the two entries show that debug
        // output reaches the log just as info does.
        LogHelper.instance.debug("UtilitiesTest", null)
        LogHelper.instance.info("UtilitiesTest", "shown")
        assertEquals(listOf("Error without message", "shown"), ShadowLog.getLogsForTag("UtilitiesTest").map { it.msg })
    }
}
