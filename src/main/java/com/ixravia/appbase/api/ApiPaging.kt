package com.ixravia.appbase.api

import com.ixravia.appbase.helper.JsonHelper

import org.json.JSONException
import org.json.JSONObject

/**
 * This class represents pagination information returned after a certain operation if pagination
 * logic is to be defined.
 */
@Suppress("unused")
class ApiPaging {
    /**
     * Represents the current page number being displayed.
     */
    var pageNumber: Long? = null

    /**
     * Represents the total size of the page.
     */
    var pageSize: Long? = null

    /**
     * Represents the total number of pages that can be displayed.
     */
    var pageCount: Long? = null

    /**
     * Represents the total number of available records.
     */
    var totalRecordCount: Long? = null

    /**
     * Initializes a new instance of the Paging API entity.
     */
    constructor()

    /**
     * Initializes a new instance of the Paging API entity.
     * @param pageNumber The current page number.
     * @param pageSize The total page size.
     * @param pageCount The total number of pages available.
     * @param totalRecordCount The total number of records available.
     */
    constructor(
            pageNumber: Long?,
            pageSize: Long?,
            pageCount: Long?,
            totalRecordCount: Long?)
    {
        // Every value may be null, which stands for a figure the response did not supply.
        this.pageNumber = pageNumber
        this.pageSize = pageSize
        this.pageCount = pageCount
        this.totalRecordCount = totalRecordCount
    }

    /**
     * Initializes a new instance of the ApiPaging from a JSON object.
     */
    @Throws(JSONException::class)
    constructor(
            jsonObject: JSONObject)
    {
        // Keys missing from the object leave their fields null. For example, {"pageNumber": 2}
        // sets pageNumber to 2 and leaves the other three fields null.
        fromJson(jsonObject)
    }

    /**
     * Fills the object from an instance of a JSON object.
     */
    @Throws(JSONException::class)
    fun fromJson(json: JSONObject)
    {
        // The four keys are read independently. Absent keys keep the current value, so repeated
        // calls merge results instead of resetting them.
        if (JsonHelper.hasKey(json, ApiPaging.JSON_PAGE_NUMBER))
            this.pageNumber = JsonHelper.parseLong(json, ApiPaging.JSON_PAGE_NUMBER)

        if (JsonHelper.hasKey(json, ApiPaging.JSON_PAGE_SIZE))
            this.pageSize = JsonHelper.parseLong(json, ApiPaging.JSON_PAGE_SIZE)

        if (JsonHelper.hasKey(json, ApiPaging.JSON_PAGE_COUNT))
            this.pageCount = JsonHelper.parseLong(json, ApiPaging.JSON_PAGE_COUNT)

        if (JsonHelper.hasKey(json, ApiPaging.JSON_TOTAL_RECORD_COUNT))
            this.totalRecordCount = JsonHelper.parseLong(json, ApiPaging.JSON_TOTAL_RECORD_COUNT)
    }

    /**
     * Key names must match the JSON field names exactly. A misspelt key means the field is never
     * set, and no error is raised.
     */
    companion object {

        /**
         * Tag constant to deserialize the PageNumber property value.
         */
        private val JSON_PAGE_NUMBER = "pageNumber"

        /**
         * Tag constant to deserialize the PageSize property value.
         */
        private val JSON_PAGE_SIZE = "pageSize"

        /**
         * Tag constant to deserialize the PageCount property value.
         */
        private val JSON_PAGE_COUNT = "pageCount"

        /**
         * Tag constant to deserialize the TotalRecordCount property value.
         */
        private val JSON_TOTAL_RECORD_COUNT = "totalRecordCount"
    }
}
