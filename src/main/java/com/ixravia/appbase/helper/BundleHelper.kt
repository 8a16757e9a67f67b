package com.ixravia.appbase.helper

import android.os.Bundle
import android.os.Parcelable

import java.text.ParseException
import java.util.Date
import java.util.UUID

object BundleHelper {


    fun hasKey (item: Bundle, key: String): Boolean {
        return item.containsKey(key)
    }

    /**
     * Returns null both when the key is absent and when it holds a null string.
     */
    fun getString (item: Bundle, key: String): String? {
        var result: String? = null


        if (hasKey(item, key)) {
            result = item.getString(key)
        }


        return result
    }

    /**
     * An absent key gives 0.0; the Nullable variants exist to tell absence apart from a stored
     * zero.
     */
    fun getDouble(item: Bundle, key: String): Double {
        var result = 0.0


        if (hasKey(item, key)) {
            result = item.getDouble(key)
        }


        return result
    }

    /**
     * Reads a double because put(Float) stores floats as doubles; for example 1.5F is written as
     * 1.5 and read back as 1.5F.
     */
    fun getFloat(item: Bundle, key: String): Float {
        var result:Float = 0F


        if (hasKey(item, key)) {
            result = item.getDouble(key).toFloat()
        }


        return result
    }

    fun getBoolean(item: Bundle, key: String): Boolean {
        var result = false


        if (hasKey(item, key)) {
            result = item.getBoolean(key)
        }


        return result
    }

    fun getInt(item: Bundle, key: String): Int {
        var result =0


        if (hasKey(item, key)) {
            result = item.getInt(key)
        }


        return result
    }

    /**
     * Returns the ArrayList<Integer> stored under the key, or null when the key is absent.
     */
    fun getIntList(item: Bundle, key: String): List<Int>? {
        var result: List<Int>? = null


        if (hasKey(item, key)) {
            result = item.getIntegerArrayList(key)
        }


        return result
    }

    /**
     * Copies the stored LongArray into a new mutable list. An absent key gives null, and a present
     * key holding a null array, as put with a null list writes, throws NullPointerException.
     */
    fun getNullableLongList(item: Bundle, key: String): List<Long>? {
        var result: MutableList<Long>? = null


        if (hasKey(item, key)) {
            result = mutableListOf()

            val value = item.getLongArray(key)

            if (value != null) {
                value.forEach {
                    result.add(it)
                }
            }
            else {
                throw NullPointerException()
            }
        }


        return result
    }

    /**
     * Behaves like getNullableLongList; an empty stored array yields an empty list, not null.
     */
    fun getLongList(item: Bundle, key: String): List<Long>? {
        var result: MutableList<Long>? = null


        if (hasKey(item, key)) {
            result = mutableListOf()

            val value = item.getLongArray(key)
            if (value != null) {
                value.forEach {
                    result.add(it)
                }
            }
            else {
                throw NullPointerException()
            }
        }


        return result
    }

    fun getLong(item: Bundle, key: String):Long {
        var result = 0L


        if (hasKey(item, key)) {
            result = item.getLong(key)
        }


        return result
    }

    fun getBinary(item: Bundle, key: String): ByteArray? {
        var result: ByteArray? = null

        if (hasKey(item, key)) {
            result = item.getByteArray(key)
        }


        return result
    }

    fun getChar(item: Bundle, key: String): Char {
        var result = '\u0000'

        if (hasKey(item, key)) {
            val value = item.getString(key)

            if (value != null) {
                result = value[0]
            }
            else {
                throw NullPointerException()
            }
        }

        return result
    }

    /**
     * Parses the string written by put(UUID); a malformed string makes UUID.fromString throw
     * IllegalArgumentException, and a null string throws NullPointerException.
     */
    fun getUUID(item: Bundle, key: String): UUID? {
        var result: UUID? = null

        if (hasKey(item, key)) {
            result = UUID.fromString(item.getString(key))
        }

        return result
    }

    fun getStringList(item: Bundle, key: String): List<String>? {
        var result: MutableList<String>? = null

        if (hasKey(item, key)) {
            result = item.getStringArrayList(key)
        }

        return result
    }

    /**
     * Unlike getInt, an absent key yields null, so callers can tell it apart from a stored 0.
     */
    fun getNullableInt(item: Bundle, key: String): Int? {
        var result: Int? = null

        if (hasKey(item, key)) {
            result = item.getInt(key)
        }

        return result
    }

    fun getNullableBoolean(item: Bundle, key: String): Boolean? {
        var result: Boolean? = null

        if (hasKey(item, key)) {
            result = item.getBoolean(key)
        }

        return result
    }

    fun getNullableLong(item: Bundle, key: String): Long? {
        var result: Long? = null

        if (hasKey(item, key)) {
            result = item.getLong(key)
        }

        return result
    }

    /**
     * Reads a double for the same reason as getFloat.
     */
    fun getNullableFloat(item: Bundle, key: String): Float? {
        var result: Float? = null

        if (hasKey(item, key)) {
            result = item.getDouble(key).toFloat()
        }

        return result
    }

    fun getNullableDouble(item: Bundle, key: String): Double? {
        var result: Double? = null

        if (hasKey(item, key)) {
            result = item.getDouble(key)
        }

        return result
    }

    /**
     * Returns null when the key is absent. It throws NullPointerException when the key holds a
     * null string.
     */
    fun getNullableChar(item: Bundle, key: String): Char? {
        var result: Char? = null

        if (hasKey(item, key)) {
            val value = item.getString(key)

            if (value != null) {
                result = value[0]
            }
            else {
                throw NullPointerException()
            }
        }

        return result
    }

    /**
     * Absent, null or empty strings give null, and a ParseException from DateHelper's format is
     * swallowed, so unparsable text also gives null; put(Date) writes with the same format, so
     * values round-trip.
     */
    fun getDate(item: Bundle, key: String): Date? {
        var result: Date? = null

        try {
            val dateStr = getString(item, key)

            if (!dateStr.isNullOrEmpty()) {
                result = DateHelper.getDefaultDateFormat().parse(dateStr)
            }
        } catch (ex: ParseException) { }

        return result
    }

    /**
     * Bundle's generic getParcelable casts without a runtime check, so a stored Parcelable of
     * another type surfaces as ClassCastException where the result is used.
     */
    fun <TParcelable: Parcelable> getParcelable (item: Bundle, key: String): TParcelable? {
        var result: TParcelable? = null


        if (hasKey(item, key)) {
            result = item.getParcelable<TParcelable>(key)
        }


        return result
    }

    /**
     * A null date is still written as a null string under the key, so hasKey becomes true while
     * getDate returns null.
     */
    fun put(bundle: Bundle, key: String, value: Date?) {
        var dateStr: String? = null

        if (value != null) {
            dateStr = DateHelper.getDefaultDateFormat().format(value)
        }

        bundle.putString(key, dateStr)
    }

    fun put(bundle: Bundle, key: String, value: String) {
        bundle.putString(key, value)
    }

    fun put(bundle: Bundle, key: String, value: Int) {
        bundle.putInt(key, value)
    }

    fun put(bundle: Bundle, key: String, value: Long) {
        bundle.putLong(key, value)
    }

    fun put(bundle: Bundle, key: String, value: Boolean) {
        bundle.putBoolean(key, value)
    }

    fun put(bundle: Bundle, key: String, value: ByteArray) {
        bundle.putByteArray(key, value)
    }

    fun put(bundle: Bundle, key: String, value: Char) {
        bundle.putString(key, value.toString())
    }

    /**
     * Null is rejected with NullPointerException rather than stored, so nothing is written for it.
     */
    fun put(bundle: Bundle, key: String, value: Double?) {
        if (value != null) {
            bundle.putDouble(key, value)
        }
        else {
            throw NullPointerException()
        }
    }

    fun put(bundle: Bundle, key: String, value: UUID) {
        bundle.putString(key, value.toString())
    }

    /**
     * Unboxes the list into a LongArray, for example [3, 7] becomes longArrayOf(3, 7); a null list
     * stores a null array, which both long list readers then reject with NullPointerException.
     */
    fun put(bundle: Bundle, key: String, value: List<Long>?) {
        if (value != null) {
            val longArray = LongArray(value.size)

            for (i in 0 until value.size) {
                longArray[i] = value[i]
            }

            bundle.putLongArray(key, longArray)
        }
        else {
            bundle.putLongArray(key, null)
        }
    }

    /**
     * Copied into an ArrayList because Bundle.putStringArrayList takes that type; null is stored
     * as a null entry.
     */
    fun putStringList(bundle: Bundle, key: String, value: List<String>?) {
        var newValue: ArrayList<String>? = null

        if (value != null) {
            newValue = ArrayList(value)
        }

        bundle.putStringArrayList(key, newValue)
    }

    /**
     * Widened to double; getFloat and getNullableFloat narrow it back.
     */
    fun put(bundle: Bundle, key: String, value: Float) {
        bundle.putDouble(key, value.toDouble())
    }

    fun <TParcelable: Parcelable> put(bundle: Bundle, key: String, value: TParcelable) {
        bundle.putParcelable(key, value)
    }


}
