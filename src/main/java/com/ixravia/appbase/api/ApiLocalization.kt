package com.ixravia.appbase.api

import com.ixravia.appbase.helper.JsonHelper

import org.json.JSONException
import org.json.JSONObject

/**
 * This class represents the initial localization settings defined by an application.
 */
@Suppress("unused")
class ApiLocalization {
    /**
     * The default language the application is to have as selected.
     */
    var defaultLanguage: String? = null

    /**
     * A list of all languages that are supported by this application.
     */
    var languages: List<String>? = null

    /**
     * Initializes a new instance of the Localization.
     */
    constructor()

    /**
     * Initializes a new instance of the Localization.
     * @param defaultLanguage The default language the application is to have as selected.
     * @param languages A list of languages the application will support.
     */
    constructor(
            defaultLanguage: String,
            languages: List<String>)
    {
        this.defaultLanguage = defaultLanguage
        this.languages = languages
    }

    /**
     * Initializes a new instance of the ApiLocalization from a JSON object.
     */
    @Throws(JSONException::class)
    constructor(
            jsonObject: JSONObject)
    {
        // Keys missing from the object leave their fields null.
        fromJson(jsonObject)
    }

    /**
     * Fills the object from an instance of a JSON object.
     */
    @Throws(JSONException::class)
    fun fromJson(json: JSONObject)
    {
        // Each key is checked on its own. A missing key keeps the current value, so a second call
        // merges into the existing values.
        if (JsonHelper.hasKey(json, ApiLocalization.JSON_DEFAULT_LANGUAGE))
            this.defaultLanguage = JsonHelper.parseString(json, ApiLocalization.JSON_DEFAULT_LANGUAGE)

        if (JsonHelper.hasKey(json, ApiLocalization.JSON_LANGUAGES))
            // The languages array is read as a list of strings. When the key is absent, the
            // previous list, or null, stays in place.
            this.languages = JsonHelper.parseStringList(json, ApiLocalization.JSON_LANGUAGES)
    }

    /**
     * Key names must match the JSON field names exactly. Otherwise the field is silently skipped.
     */
    companion object {

        /**
         * Tag constant to deserialize the DefaultLanguage property value.
         */
        private val JSON_DEFAULT_LANGUAGE = "defaultLanguage"

        /**
         * Tag constant to deserialize the Languages property value.
         */
        private val JSON_LANGUAGES = "languages"
    }
}
