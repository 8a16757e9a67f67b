/*
 * Tests BundleHelper's typed put and get helpers on one Bundle. Every supported type is written
 * and read back. Absent keys give primitive defaults from the plain getters and null from the
 * nullable and object getters. Dates that are null, or whose stored value is not a date, read back
 * as null. The getters that return a default and those that return null let callers choose between
 * a plain value and telling absence apart.
 */
package com.ixravia.appbase.helper

import android.os.Bundle
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class BundleHelperTest {
    private val bundle = Bundle()

    @Test
    fun eachTypeRoundTrips() {
        val uuid = UUID.randomUUID()
        // Formatting and parsing with the default format drops anything that format does not keep,
        // so the round trip through the Bundle compares equal.
        val date = DateHelper.getDefaultDateFormat().parse(DateHelper.getDefaultDateFormat().format(Date()))
        BundleHelper.put(bundle, "string", "text")
        BundleHelper.put(bundle, "int", 3)
        BundleHelper.put(bundle, "long", 4L)
        BundleHelper.put(bundle, "boolean", true)
        BundleHelper.put(bundle, "bytes", byteArrayOf(1, 2))
        BundleHelper.put(bundle, "char", 'c')
        BundleHelper.put(bundle, "double", 1.5)
        BundleHelper.put(bundle, "float", 2.5f)
        BundleHelper.put(bundle, "uuid", uuid)
        BundleHelper.put(bundle, "longs", listOf(5L, 6L))
        BundleHelper.putStringList(bundle, "strings", listOf("a", "b"))
        BundleHelper.put(bundle, "date", date)
        // A Bundle is itself Parcelable, so it serves as the value for the Parcelable put and
        // getParcelable.
        BundleHelper.put(bundle, "parcel", bundleOf("inner"))

        assertEquals("text", BundleHelper.getString(bundle, "string"))
        assertEquals(3, BundleHelper.getInt(bundle, "int"))
        // Each nullable getter must agree with its plain one when the key is present.
        assertEquals(3, BundleHelper.getNullableInt(bundle, "int"))
        assertEquals(4L, BundleHelper.getLong(bundle, "long"))
        assertEquals(4L, BundleHelper.getNullableLong(bundle, "long"))
        assertEquals(true, BundleHelper.getBoolean(bundle, "boolean"))
        assertEquals(true, BundleHelper.getNullableBoolean(bundle, "boolean"))
        assertArrayEquals(byteArrayOf(1, 2), BundleHelper.getBinary(bundle, "bytes"))
        assertEquals('c', BundleHelper.getChar(bundle, "char"))
        assertEquals('c', BundleHelper.getNullableChar(bundle, "char"))
        assertEquals(1.5, BundleHelper.getDouble(bundle, "double"), 0.0)
        assertEquals(1.5, BundleHelper.getNullableDouble(bundle, "double")!!, 0.0)
        assertEquals(2.5f, BundleHelper.getFloat(bundle, "float"), 0f)
        assertEquals(2.5f, BundleHelper.getNullableFloat(bundle, "float")!!, 0f)
        assertEquals(uuid, BundleHelper.getUUID(bundle, "uuid"))
        assertEquals(listOf(5L, 6L), BundleHelper.getLongList(bundle, "longs"))
        assertEquals(listOf(5L, 6L), BundleHelper.getNullableLongList(bundle, "longs"))
        assertEquals(listOf("a", "b"), BundleHelper.getStringList(bundle, "strings"))
        assertEquals(date, BundleHelper.getDate(bundle, "date"))
        assertEquals("inner", BundleHelper.getParcelable<Bundle>(bundle, "parcel")!!.getString("name"))

        // The int list is written with Bundle's own method, so getIntList is checked against the
        // platform storage form.
        bundle.putIntegerArrayList("ints", arrayListOf(7, 8))
        assertEquals(listOf(7, 8), BundleHelper.getIntList(bundle, "ints"))
    }

    private fun bundleOf(name: String) = Bundle().apply { putString("name", name) }

    @Test
    fun absentKeysGiveDefaultsOrNull() {
        assertNull(BundleHelper.getString(bundle, "x"))
        // An absent int gives 0 from getInt but null from getNullableInt, which is how a caller
        // tells a missing value from a stored zero.
        assertEquals(0, BundleHelper.getInt(bundle, "x"))
        assertNull(BundleHelper.getNullableInt(bundle, "x"))
        assertEquals(0f, BundleHelper.getFloat(bundle, "x"), 0f)
        assertNull(BundleHelper.getNullableFloat(bundle, "x"))
        assertEquals('\u0000', BundleHelper.getChar(bundle, "x"))
        assertNull(BundleHelper.getNullableChar(bundle, "x"))
        assertNull(BundleHelper.getUUID(bundle, "x"))
        assertNull(BundleHelper.getLongList(bundle, "x"))
        assertNull(BundleHelper.getDate(bundle, "x"))
    }

    @Test
    fun nullOrUnparsableDateReadsAsNull() {
        // Putting a null Date must not throw, and reading it back gives null.
        BundleHelper.put(bundle, "date", null as Date?)
        assertNull(BundleHelper.getDate(bundle, "date"))
        // A String under the date key reads back as null rather than throwing, so getDate gives
        // null for stored text it cannot read as a date.
        BundleHelper.put(bundle, "date", "not a date")
        assertNull(BundleHelper.getDate(bundle, "date"))
    }
}
