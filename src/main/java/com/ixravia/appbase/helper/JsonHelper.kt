/*
 * Reads typed values out of org.json objects and turns values back into JSON-ready forms. Every
 * parser first checks hasKey, so a missing key and an explicit JSON null are handled alike, and
 * then reads with the matching JSONObject getter. A JSONException is logged through the shared
 * LogHelper and swallowed. After a failure, the non-nullable parsers fall back to zero, false or
 * the character with code 0, while the nullable and list parsers return null. The format overloads
 * mirror the parsers: byte arrays go to Base64, enums to their names and dates through DateHelper,
 * so the matching parse call can read them back.
 */
package com.ixravia.appbase.helper

import android.util.Base64
import java.text.ParseException
import java.util.Date
import java.util.UUID
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object JsonHelper {

    /**
     * Read once when the object is first used, so a later reassignment of LogHelper.instance does
     * not change the logger held here.
     */
    val logHelper = LogHelper.instance

    /**
     * Matches the stored string against constant names exactly, case included. Only JSONException
     * is caught, so a string that names no constant lets the IllegalArgumentException from valueOf
     * reach the caller.
     */
    private inline fun <reified T : Enum<T>> parseEnum(item: JSONObject, key: String): T? {
        var result: T? = null

        try {
            if (hasKey(item, key)) {
                val value = item.getString(key)
                result = java.lang.Enum.valueOf(T::class.java, value)
            }
        } catch (ex: JSONException) {
            logHelper.error(TAG, "Error parsing $key", ex)
        }

        return result
    }

    const val TAG = "JsonHelper"

    /**
     * True only when the key exists and its value is not JSON null, so {"a": null} counts as
     * missing for every parser below.
     */
    fun hasKey(item: JSONObject, key: String): Boolean {
        return item.has(key) && !item.isNull(key)
    }

    fun parseString(item: JSONObject, key: String): String? {
        var result: String? = null

        try {
            if (hasKey(item, key)) {
                result = item.getString(key)
            }
        } catch (ex: JSONException) {
            logHelper.error(TAG, "Error parsing $key", ex)
        }

        return result
    }

    private inline fun <reified T : Enum<T>> parseEnumList(item: JSONObject, key: String, enumType: Class<T>): MutableList<T>? {
        // Get Array of Strings.
        var result: MutableList<T>? = null
        // Null when the key is missing or holds JSON null; in that case no list is built and null
        // is returned.
        val listOfString: MutableList<String>? = parseStringList(item, key)

        // Convert each String to Enum.
        listOfString?.run {
            result = mutableListOf()
            for (enumValue in listOfString) {
                try {
                    if (hasKey(item, key)) {
                        val value = item.getString(enumValue)
                        result?.add(java.lang.Enum.valueOf(T::class.java, value))
                    }
                } catch (ex: JSONException) {
                    logHelper.error(TAG, "Error parsing $key", ex)
                }
            }
        }

        return result
    }

    /**
     * Returns 0.0 for a missing key, a null value or a value getDouble cannot convert, so a stored
     * 0.0 cannot be told apart from those cases; parseNullableDouble keeps that difference.
     */
    fun parseDouble(item: JSONObject, key: String): Double {
        var result: Double = 0.0

        try {
            if (hasKey(item, key)) {
                result = item.getDouble(key)
            }
        } catch (ex: JSONException) {
            logHelper.error(TAG, "Error parsing $key", ex)
        }

        return result
    }

    fun parseFloat(item: JSONObject, key: String): Float {
        var result: Float = 0f

        try {
            if (hasKey(item, key)) {
                // Read as a double and then narrowed, so precision beyond a float is lost; for
                // example, 0.1 becomes the float nearest to 0.1.
                result = item.getDouble(key).toFloat()
            }
        } catch (ex: JSONException) {
            logHelper.error(TAG, "Error parsing $key", ex)
        }

        return result
    }

    fun parseBoolean(item: JSONObject, key: String): Boolean {
        var result = false
        try {
            if (hasKey(item, key)) {
                result = item.getBoolean(key)
            }
        } catch (ex: JSONException) {
            logHelper.error(TAG, "Error parsing $key", ex)
        }

        return result
    }

    fun parseInt(item: JSONObject, key: String): Int {
        var result = 0
        try {
            if (hasKey(item, key)) {
                // getInt converts other numeric values, so 3.9 or the string "3.9" gives 3.
                result = item.getInt(key)
            }
        } catch (ex: JSONException) {
            logHelper.error(TAG, "Error parsing $key", ex)
        }

        return result
    }

    fun parseIntList(item: JSONObject, key: String): MutableList<Int>? {
        var result: MutableList<Int>? = null
        try {
            if (hasKey(item, key)) {
                // The list is created before the array is read. A key holding a non-array value
                // therefore gives an empty list, and a bad element such as "x" in [1, "x", 3]
                // stops the loop and returns the partial list [1].
                result = ArrayList()
                val jsonArray = item.getJSONArray(key)
                val arrayLength = jsonArray.length()
                for (i in 0 until arrayLength) {
                    result.add(jsonArray.getInt(i))
                }
            }
        } catch (ex: JSONException) {
            logHelper.error(TAG, "Error parsing $key", ex)
        }

        return result
    }

    fun parseNullableLongList(item: JSONObject, key: String): MutableList<Long>? {
        var result: MutableList<Long>? = null
        try {
            if (hasKey(item, key)) {
                // An element that is not a long stops the loop and leaves the partial list, the
                // same as in parseIntList.
                result = ArrayList()
                val jsonArray = item.getJSONArray(key)
                val arrayLength = jsonArray.length()
                for (i in 0 until arrayLength) {
                    result.add(jsonArray.getLong(i))
                }
            }
        } catch (ex: JSONException) {
            logHelper.error(TAG, "Error parsing $key", ex)
        }

        return result
    }

    fun parseLongList(item: JSONObject, key: String): MutableList<Long>? {
        var result: MutableList<Long>? = null

        try {
            if (hasKey(item, key)) {
                // A non-array value gives an empty list, and a failing element leaves the longs
                // read before it.
                result = ArrayList()
                val jsonArray = item.getJSONArray(key)

                val arrayLength = jsonArray.length()
                for (i in 0 until arrayLength) {
                    result.add(jsonArray.getLong(i))
                }
            }
        } catch (ex: JSONException) {
            logHelper.error(TAG, "Error parsing $key", ex)
        }

        return result
    }

    fun parseLong(item: JSONObject, key: String): Long {
        var result: Long = 0

        try {
            if (hasKey(item, key)) {
                result = item.getLong(key)
            }
        } catch (ex: JSONException) {
            logHelper.error(TAG, "Error parsing $key", ex)
        }

        return result
    }

    fun parseBinary(item: JSONObject, key: String): ByteArray? {
        var result: ByteArray? = null

        try {
            if (hasKey(item, key)) {
                val base64Encoded = item.getString(key)
                // Base64.DEFAULT matches format(ByteArray). Only JSONException is caught, so text
                // that is not valid Base64 lets the decoder's IllegalArgumentException reach the
                // caller.
                result = Base64.decode(base64Encoded, Base64.DEFAULT)
            }
        } catch (ex: JSONException) {
            logHelper.error(TAG, "Error parsing $key", ex)
        }

        return result
    }

    /**
     * Only the first character is kept. A missing key or an empty string gives the character with
     * code 0.
     */
    fun parseChar(item: JSONObject, key: String): Char {
        val stringValue: String?
        var result: Char = 0.toChar()

        try {
            if (hasKey(item, key)) {
                stringValue = item.getString(key)
                result = stringValue.firstOrNull() ?: result
            }
        } catch (ex: JSONException) {
            logHelper.error(TAG, "Error parsing $key", ex)
        }

        return result
    }

    fun parseUUID(item: JSONObject, key: String): UUID? {
        var uuidValue: UUID? = null

        try {
            if (hasKey(item, key)) {
                // UUID.fromString throws IllegalArgumentException for a malformed string, and only
                // JSONException is caught here.
                uuidValue = UUID.fromString(item.getString(key))
            }
        } catch (ex: JSONException) {
            logHelper.error(TAG, "Error parsing $key", ex)
        }


        return uuidValue
    }

    fun parseStringList(item: JSONObject, key: String): MutableList<String>? {
        var result: MutableList<String>? = null

        try {
            if (hasKey(item, key)) {
                // A non-array value gives an empty list, and an element that fails stops the loop,
                // leaving the strings read before it.
                result = mutableListOf()

                val jsonArray = item.getJSONArray(key)
                val count = jsonArray.length()
                for (i in 0 until count) {
                    val stringValue = jsonArray.getString(i)
                    result.add(stringValue)
                }
            }
        } catch (ex: JSONException) {
            logHelper.error(TAG, "Error parsing $key", ex)
        }

        return result
    }

    fun parseNullableInt(item: JSONObject, key: String): Int? {
        var result: Int? = null

        try {
            if (hasKey(item, key)) {
                // Null, not 0, when the key is missing or the value fails to convert, so callers
                // can tell absence from a stored 0.
                result = item.getInt(key)
            }
        } catch (ex: JSONException) {
            logHelper.error(TAG, "Error parsing $key", ex)
        }

        return result
    }

    fun parseNullableBoolean(item: JSONObject, key: String): Boolean? {
        var result: Boolean? = null
        try {
            if (hasKey(item, key)) {
                result = item.getBoolean(key)
            }
        } catch (ex: JSONException) {
            logHelper.error(TAG, "Error parsing $key", ex)
        }

        return result
    }

    fun parseNullableLong(item: JSONObject, key: String): Long? {
        var result: Long? = null

        try {
            if (hasKey(item, key)) {
                result = item.getLong(key)
            }
        } catch (ex: JSONException) {
            logHelper.error(TAG, "Error parsing $key", ex)
        }

        return result
    }

    fun parseNullableFloat(item: JSONObject, key: String): Float? {
        var result: Float? = null

        try {
            if (hasKey(item, key)) {
                result = item.getDouble(key).toFloat()
            }
        } catch (ex: JSONException) {
            logHelper.error(TAG, "Error parsing $key", ex)
        }

        return result
    }

    fun parseNullableDouble(item: JSONObject, key: String): Double? {
        var result: Double? = null

        try {
            if (hasKey(item, key)) {
                result = item.getDouble(key)
            }
        } catch (ex: JSONException) {
            logHelper.error(TAG, "Error parsing $key", ex)
        }

        return result
    }

    fun parseNullableChar(item: JSONObject, key: String): Char? {
        var result: Char? = null

        try {
            if (hasKey(item, key)) {
                // An empty string gives null here, whereas parseChar returns the character with
                // code 0.
                result = item.getString(key).firstOrNull()
            }
        } catch (ex: JSONException) {
            logHelper.error(TAG, "Error parsing $key", ex)
        }

        return result
    }

    fun parseDate(item: JSONObject, key: String): Date? {
        var result: Date? = null

        try {
            // parseString already logs a JSONException and yields null, and an empty string is
            // treated like a missing date.
            val dateStr = parseString(item, key)
            if (!dateStr.isNullOrEmpty()) {
                // Only ParseException is caught, so a string that the default format rejects is
                // logged and gives null.
                result = DateHelper.getDefaultDateFormat().parse(dateStr)
            }
        } catch (ex: ParseException) {
            logHelper.error(TAG, "Error parsing $key", ex)
        }

        return result
    }

    /**
     * Passes the caller's format string to DateHelper.parseDate instead of the default format; the
     * null, empty and ParseException handling matches the overload above.
     */
    fun parseDate(item: JSONObject, key: String, format: String): Date? {
        var result: Date? = null

        try {
            val dateStr = parseString(item, key)
            if (!dateStr.isNullOrEmpty()) {
                result = DateHelper.parseDate(dateStr, format)
            }
        } catch (ex: ParseException) {
            logHelper.error(TAG, "Error parsing $key", ex)
        }

        return result
    }

    /**
     * Returns the value unchanged, as the Long, Boolean, Char, Double? and Float? overloads also
     * do.
     */
    fun format(value: String): String {
        return value
    }

    fun format(value: Long): Long {
        return value
    }

    fun format(value: Boolean): Boolean {
        return value
    }

    /**
     * Base64.DEFAULT inserts line breaks into long output and is the flag parseBinary decodes
     * with.
     */
    fun format(value: ByteArray): String {
        return Base64.encodeToString(value, Base64.DEFAULT)
    }

    fun format(value: Char): Char {
        return value
    }

    /**
     * Gives the constant's name, which parseEnum turns back into the constant.
     */
    fun <T : Enum<T>> format(value: Enum<T>): String {
        return value.name
    }

    fun format(value: Double?): Double? {
        return value
    }

    /**
     * A null date gives null; any other date is written with the default DateHelper format, the
     * one that parseDate(item, key) reads.
     */
    fun format(value: Date?): String? {
        var result: String? = null
        if (value != null) {
            result = DateHelper.getDefaultDateFormat().format(value)
        }
        return result
    }

    fun format(value: Date?, format: String): String? {
        var result: String? = null
        if (value != null) {
            result = DateHelper.formatDate(value, format)
        }
        return result
    }

    fun format(value: UUID): String {
        return value.toString()
    }

    /**
     * JSONArray's collection constructor copies the longs in list order, and parseLongList reads
     * such an array back.
     */
    fun format(value: List<Long>): JSONArray {
        return JSONArray(value)
    }

    fun format(value: Float?): Float? {
        return value
    }

    /**
     * Elements are put in list order, so index i in ids becomes index i in the array.
     */
    fun toJsonArray(ids: List<Int>): JSONArray {
        val result = JSONArray()

        for (i in ids.indices) {
            result.put(ids[i])
        }

        return result
    }
}
