package com.ixravia.appbase.api

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Common interface to implement the method to parse JSON objects.
 *
 * @param T Value to return.
 */
interface ApiResponseParser<out T> {
    /**
     * Defines the [T] type returned by parsing a JSON Object.
     *
     * @param jsonObject JSON Object to parse.
     * @return An [T] built from the JSON Object.
     */
    @Throws(JSONException::class)
    fun fromJsonObject(jsonObject: JSONObject): T

    /**
     * Defines the [T] type returned by parsing a JSON Array.
     *
     * @param jsonArray JSON Array to parse.
     * @return An [T] built from the JSON Array.
     */
    @Throws(JSONException::class)
    fun fromJsonArray(jsonArray: JSONArray): T
}
