/*
 * Hex-encodes bytes as two uppercase digits each, high nibble first.
 */
package com.ixravia.appbase.extension

private val HEX_CHARS = "0123456789ABCDEF".toCharArray()

/** Converts a ByteArray as a Hex String */
fun ByteArray.toHex(): String {
    var result = StringBuffer()

    forEach {
        val octet = it.toInt()
        // Masking first drops sign bits: byte -1 gives int -1, masks to 0xF0, shifts to index 15.
        val firstIndex = octet and 0xF0 ushr 4
        val secondIndex = octet and 0x0F
        result.append(HEX_CHARS[firstIndex])
        result.append(HEX_CHARS[secondIndex])
    }

    return result.toString()
}
