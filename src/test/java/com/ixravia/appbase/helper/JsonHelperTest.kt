/*
 * Tests that JsonHelper's parse methods read back what its format methods wrote into one
 * JSONObject. It also tests that absent, null or wrongly typed values give defaults instead of
 * throwing. The date is parsed once, with a zone offset, so formatting and parsing are checked
 * against the same instant.
 */
package com.ixravia.appbase.helper

import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class JsonHelperTest {
    private val uuid = UUID.randomUUID()
    private val date = DateHelper.parseDate("2020-02-29T10:30:00.000+0000")
    /**
     * Some entries are put in raw. int holds 3.9, which the integer parsers read as 3. strings
     * mixes a string and a number. null holds JSONObject.NULL, and word holds a string that no
     * numeric parser accepts.
     */
    private val json = JSONObject()
        .put("string", JsonHelper.format("text")).put("int", 3.9).put("long", JsonHelper.format(4L))
        .put("double", JsonHelper.format(1.5)).put("float", JsonHelper.format(2.5f)).put("boolean", JsonHelper.format(true))
        .put("char", JsonHelper.format('c').toString()).put("uuid", JsonHelper.format(uuid))
        .put("binary", JsonHelper.format(byteArrayOf(1, 2, 3))).put("longs", JsonHelper.format(listOf(5L, 6L)))
        .put("ints", JsonHelper.toJsonArray(listOf(7, 8))).put("strings", JSONArray().put("a").put(5))
        .put("date", JsonHelper.format(date)).put("day", JsonHelper.format(date, "dd/MM/yyyy"))
        .put("null", JSONObject.NULL).put("word", "word")

    @Test
    fun parsersReadWhatFormatWrote() {
        assertEquals("text", JsonHelper.parseString(json, "string"))
        assertEquals(3, JsonHelper.parseInt(json, "int"))
        assertEquals(3, JsonHelper.parseNullableInt(json, "int"))
        assertEquals(4L, JsonHelper.parseLong(json, "long"))
        assertEquals(4L, JsonHelper.parseNullableLong(json, "long"))
        assertEquals(1.5, JsonHelper.parseDouble(json, "double"), 0.0)
        assertEquals(1.5, JsonHelper.parseNullableDouble(json, "double")!!, 0.0)
        assertEquals(2.5f, JsonHelper.parseFloat(json, "float"), 0f)
        assertEquals(2.5f, JsonHelper.parseNullableFloat(json, "float")!!, 0f)
        assertEquals(true, JsonHelper.parseBoolean(json, "boolean"))
        assertEquals(true, JsonHelper.parseNullableBoolean(json, "boolean"))
        assertEquals('c', JsonHelper.parseChar(json, "char"))
        assertEquals('c', JsonHelper.parseNullableChar(json, "char"))
        assertEquals(uuid, JsonHelper.parseUUID(json, "uuid"))
        assertArrayEquals(byteArrayOf(1, 2, 3), JsonHelper.parseBinary(json, "binary"))
        assertEquals(listOf(5L, 6L), JsonHelper.parseLongList(json, "longs"))
        assertEquals(listOf(5L, 6L), JsonHelper.parseNullableLongList(json, "longs"))
        assertEquals(listOf(7, 8), JsonHelper.parseIntList(json, "ints"))
        // Non-string elements are converted, so the number 5 reads back as "5".
        assertEquals(listOf("a", "5"), JsonHelper.parseStringList(json, "strings"))
        assertEquals(date, JsonHelper.parseDate(json, "date"))
        // The dd/MM/yyyy format keeps only the day, so parsing it back gives the date at midnight,
        // the same as getDateWithoutTime.
        assertEquals(DateHelper.getDateWithoutTime(date), JsonHelper.parseDate(json, "day", "dd/MM/yyyy"))
    }

    @Test
    fun absentNullAndWrongValuesGiveDefaults() {
        for (key in listOf("absent", "null")) {
            // JSONObject.NULL counts as no key, so an explicit null behaves like an absent key for
            // each parser below.
            assertFalse(JsonHelper.hasKey(json, key))
            assertNull(JsonHelper.parseString(json, key))
            assertEquals(0, JsonHelper.parseInt(json, key))
            assertNull(JsonHelper.parseNullableInt(json, key))
            assertEquals(0.0, JsonHelper.parseDouble(json, key), 0.0)
            assertEquals(false, JsonHelper.parseBoolean(json, key))
            assertEquals(0.toChar(), JsonHelper.parseChar(json, key))
            assertNull(JsonHelper.parseNullableChar(json, key))
            assertNull(JsonHelper.parseLongList(json, key))
            assertNull(JsonHelper.parseDate(json, key))
        }
        // A string where a number is expected gives the non-null defaults 0, 0.0 or false, or null
        // for the nullable forms. The list parser gives an empty list instead of the null it
        // returns for an absent key.
        assertEquals(0, JsonHelper.parseInt(json, "word"))
        assertNull(JsonHelper.parseNullableLong(json, "word"))
        assertEquals(0.0, JsonHelper.parseDouble(json, "word"), 0.0)
        assertEquals(false, JsonHelper.parseBoolean(json, "word"))
        assertEquals(emptyList<Long>(), JsonHelper.parseLongList(json, "word"))
        assertNull(JsonHelper.parseDate(json, "word"))
        assertNull(JsonHelper.parseDate(json, "word", "dd/MM/yyyy"))
        // format is expected to pass a null Date through as null.
        assertNull(JsonHelper.format(null as Date?))
    }
}
