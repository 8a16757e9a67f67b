/*
 * Checks that ApiResponseWrapper reads the envelope's data, error, localization and paging objects
 * and keeps the HTTP code and etag it was given. A small parser turns a data object into its name
 * string and a data array into a list of strings, so each assert shows which parser method the
 * wrapper chose. The second test shows that missing keys stay null rather than failing.
 */
package com.ixravia.appbase.api

import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiResponseWrapperTest {
    /**
     * The parser returns Any, so one instance can serve both the object and the array shape of
     * data.
     */
    private val parser = object : ApiResponseParser<Any> {
        override fun fromJsonObject(jsonObject: JSONObject): Any = jsonObject.getString("name")

        override fun fromJsonArray(jsonArray: JSONArray): Any = (0 until jsonArray.length()).map { jsonArray.getString(it) }
    }

    @Test
    fun envelopeFillsDataErrorLocalizationAndPaging() {
        val json = JSONObject("""{"data": {"name": "item"},
            "error": {"userMessage": "Try again", "errorMessage": "Timeout", "errorCode": "E1"},
            "localization": {"defaultLanguage": "es", "languages": ["es", "en"]},
            "paging": {"pageNumber": 2, "pageSize": 10, "pageCount": 5, "totalRecordCount": 42}}""")

        val wrapper = ApiResponseWrapper(json, parser, 200, "v1")

        assertEquals("item", wrapper.data)
        assertEquals(listOf("Try again", "Timeout", "E1"),
            wrapper.apiError!!.let { listOf(it.userMessage, it.errorMessage, it.errorCode) })
        assertEquals("es", wrapper.apiLocalization!!.defaultLanguage)
        assertEquals(listOf("es", "en"), wrapper.apiLocalization!!.languages)
        // Paging values are compared as Long: 42 in the JSON must come back as 42L, so a change to
        // Int would break this assert.
        assertEquals(listOf(2L, 10L, 5L, 42L),
            wrapper.apiPaging!!.let { listOf(it.pageNumber, it.pageSize, it.pageCount, it.totalRecordCount) })
        assertEquals(200, wrapper.httpCode)
        assertEquals("v1", wrapper.etag)
    }

    @Test
    fun arrayDataGoesThroughTheParserAndMissingKeysStayNull() {
        // This call omits the HTTP code and etag, so httpCode is expected to default to null.
        val wrapper = ApiResponseWrapper(JSONObject("""{"data": ["a", "b"], "error": {"errorCode": "E2"},
            "paging": {"pageNumber": 1}}"""), parser)

        assertEquals(listOf("a", "b"), wrapper.data)
        // An error object that has only errorCode leaves userMessage null rather than empty. A
        // paging object without totalRecordCount leaves that field null, and a missing
        // localization key leaves apiLocalization itself null.
        assertNull(wrapper.apiError!!.userMessage)
        assertNull(wrapper.apiPaging!!.totalRecordCount)
        assertNull(wrapper.apiLocalization)
        assertNull(wrapper.httpCode)
    }
}
