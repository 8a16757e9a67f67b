package com.ixravia.appbase.helper

import com.ixravia.appbase.extension.readListAndClose
import com.ixravia.appbase.extension.readStringAndClose

import java.io.InputStream
import java.nio.charset.Charset

import kotlin.jvm.JvmOverloads
import kotlin.text.Charsets

/**
 * Allows to parse InputStreams
 */
object StreamHelper {

    private val DEFAULT_CHARSET : Charset = Charsets.UTF_8

    /**
     * Allows to transform an inputStream to a string representation
     */
    @JvmOverloads fun inputStreamToString(stream: InputStream?, format : Charset = DEFAULT_CHARSET) : String? {
        if (stream == null) return null

        return stream.readStringAndClose(format)
    }

    /**
     * Allows to transform an inputStream to an array of strings (each row)
     */
    @JvmOverloads fun inputStreamToStringList(stream: InputStream?, format : Charset = DEFAULT_CHARSET) : List<String>? {
        // A null stream gives an empty list, not null, unlike inputStreamToString.
        if (stream == null) return emptyList()

        return stream.readListAndClose(format)
    }
}
