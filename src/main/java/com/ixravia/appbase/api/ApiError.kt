package com.ixravia.appbase.api

import com.ixravia.appbase.helper.JsonHelper

import org.json.JSONException
import org.json.JSONObject

/**
 * This class encapsulates an API Error as received from the API whenever a particular
 * problem occurs, specially while dealing with HTTP operations.
 */
@Suppress("unused")
class ApiError {
    /**
     * Gets a user-friendly message about the error, for presentation in the UI when the error occurs.
     */
    var userMessage: String? = null

    /**
     * Gets an English friendly message about the error, mainly for debugging and development purposes.
     */
    var errorMessage: String? = null

    /**
     * Gets a code that uniquely identifies the error.
     */
    var errorCode: String? = null

    /**
     * Initializes a new instance of the API error.
     * @param userMessage The user-friendly error message.
     * @param errorMessage The English (debug) error message.
     * @param errorCode The unique error code.
     */
    constructor(
            userMessage: String,
            errorMessage: String,
            errorCode: String)
    {
        // This constructor always leaves all three fields non-null.
        this.userMessage = userMessage
        this.errorMessage = errorMessage
        this.errorCode = errorCode
    }

    /**
     * Initializes a new instance of the ApiError from a JSON object.
     */
    @Throws(JSONException::class)
    constructor(
            jsonObject: JSONObject)
    {
        // Fields whose keys are missing from the object stay null.
        fromJson(jsonObject)
    }

    /**
     * Fills the object from an instance of a JSON object.
     */
    @Throws(JSONException::class)
    fun fromJson(json: JSONObject)
    {
        // Each field is set only when its key is present. When fromJson is called on an object
        // that is already filled, missing keys keep their old values, so the result is a merge and
        // not a replacement.
        if (JsonHelper.hasKey(json, ApiError.JSON_USER_MESSAGE))
            this.userMessage = JsonHelper.parseString(json, ApiError.JSON_USER_MESSAGE)

        if (JsonHelper.hasKey(json, ApiError.JSON_ERROR_MESSAGE))
            this.errorMessage = JsonHelper.parseString(json, ApiError.JSON_ERROR_MESSAGE)

        if (JsonHelper.hasKey(json, ApiError.JSON_ERROR_CODE))
            this.errorCode = JsonHelper.parseString(json, ApiError.JSON_ERROR_CODE)
    }

    /**
     * These key names must match the JSON field names exactly. A mismatch leaves the field
     * untouched and raises no error.
     */
    companion object {
        /**
         * Tag constant to deserialize the UserMessage property value.
         */
        private val JSON_USER_MESSAGE = "userMessage"

        /**
         * Tag constant to deserialize the ErrorMessage property value.
         */
        private val JSON_ERROR_MESSAGE = "errorMessage"

        /**
         * Tag constant to deserialize the ErrorCode property value.
         */
        private val JSON_ERROR_CODE = "errorCode"

        /**
         * Tag constant to deserialize the PropertyErrors property.
         */
        private val JSON_OFFENDING = "offending"
    }
}
