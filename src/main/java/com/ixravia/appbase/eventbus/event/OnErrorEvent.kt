/*
 * Error event tied to the ActionBase that raised it, carrying a numeric code from the companion
 * constants and, optionally, a message; message stays null when the two-argument constructor is
 * used.
 */
package com.ixravia.appbase.eventbus.event

import com.ixravia.appbase.base.ActionBase
import com.ixravia.appbase.base.EventBase

/**
 * EVENT: Basic Error
 * @property error
 */
class OnErrorEvent : EventBase {

    var error: Int? = null

    var message: String? = null

    constructor(action: ActionBase, errorCode: Int): super(action) {
        this.error = errorCode
    }

    constructor(action: ActionBase, errorCode: Int, message: String) : super(action) {
        this.error = errorCode
        this.message = message
    }

    /**
     * Codes run consecutively from 100 through 108, with UnknownException last.
     */
    companion object {
        /** Data Manager Errors Codes */
        val CouldNotSaveDataLocally = 100
        val JsonParse = 101
        val ConnectionTimeout = 102
        val ClientProtocol = 103
        val IO = 104
        val Initialize = 105
        val XmlParse = 106
        val CsvParse = 107

        /** Other Errors Codes not specified previously and unhandled */
        val UnknownException = 108
    }
}
