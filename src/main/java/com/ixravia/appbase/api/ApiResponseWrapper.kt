/*
 * Holds one API reply: data payload, error, localization, paging, HTTP status code and etag. The
 * JSON constructor stores a parser and then calls fromJson. fromJson reads each known top-level
 * key, hands the "data" value to that parser and builds the other parts from their nested objects.
 * The parser must be set before fromJson runs, because data is produced only through it.
 */
package com.ixravia.appbase.api

import com.ixravia.appbase.helper.JsonHelper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ApiResponseWrapper @JvmOverloads constructor(
    data: Any?,
    apiError: ApiError?,
    apiLocalization: ApiLocalization?,
    apiPaging: ApiPaging?,
    httpCode: Int? = null,
    etag: String? = null) {
    var apiError: ApiError? = apiError
    var data: Any? = data
    var apiLocalization: ApiLocalization? = apiLocalization
    var apiPaging: ApiPaging? = apiPaging
    var httpCode: Int? = httpCode
    var etag: String? = etag
    /**
     * Stays null unless the JSON constructor sets it; with no parser, fromJson leaves data as
     * null.
     */
    private var apiResponseParser: ApiResponseParser<*>? = null

    @Throws(JSONException::class)
    fun fromJson(json: JSONObject?) {
        if (json != null) {
            if (JsonHelper.hasKey(json, JSON_DATA)) {
                val value = json.get(JSON_DATA)
                // A "data" value that is neither an array nor an object, such as a plain string or
                // number, is ignored.
                if (value is JSONArray) {
                    data = apiResponseParser?.fromJsonArray(value)
                } else if (value is JSONObject) {
                    data = apiResponseParser?.fromJsonObject(value)
                }
            }

            if (JsonHelper.hasKey(json, JSON_ERROR)) {
                apiError = ApiError(json.getJSONObject(JSON_ERROR))
            }

            if (JsonHelper.hasKey(json, JSON_LOCALIZATION)) {
                apiLocalization = ApiLocalization(json.getJSONObject(JSON_LOCALIZATION))
            }

            if (JsonHelper.hasKey(json, JSON_PAGING)) {
                apiPaging = ApiPaging(json.getJSONObject(JSON_PAGING))
            }
        }
    }

    constructor() : this(null, null, null, null, null, null)

    @JvmOverloads
    @Throws(JSONException::class)
    constructor(jsonObject: JSONObject?,
                apiResponseParser: ApiResponseParser<Any>?,
                httpCode: Int? = null,
                etag: String? = null)
        : this()
    {
        this.apiResponseParser = apiResponseParser
        fromJson(jsonObject)
        this.httpCode = httpCode
        this.etag = etag
    }

    companion object {
        private const val JSON_DATA = "data"
        private const val JSON_ERROR = "error"
        private const val JSON_LOCALIZATION = "localization"
        private const val JSON_PAGING = "paging"
    }
}
