package com.ixravia.appbase.extension

import java.text.MessageFormat
import java.text.Normalizer

private const val HEX_CHARS = "0123456789ABCDEF"

/**
 * Expects an even number of upper-case hex digits; each pair becomes one byte.
 */
fun String.hexStringToByteArray() : ByteArray {

    val result = ByteArray(length / 2)

    for (i in 0..length - 1 step 2) {
        val firstIndex = HEX_CHARS.indexOf(this[i]);
        val secondIndex = HEX_CHARS.indexOf(this[i + 1]);

        // "1F" gives 1 shl 4 or 15 = 31; "FF" gives 255, stored as byte -1.
        val octet = firstIndex.shl(4).or(secondIndex)
        result.set(i.shr(1), octet.toByte())
    }

    return result
}

/**
 * Matches do not overlap, so "ABC" becomes "A_BC".
 */
private const val CASE_REGULAR_EXPRESSION = "(.)(\\p{Upper})"

/**
 * Try to match the pattern `(.)(\p{Upper})` in the name and replace it with the last match part pre-append by "_"
 * @return the lower case name with the "_"
 */
fun String.getSnakeCaseName(name: String): String {
    return name.replace(CASE_REGULAR_EXPRESSION.toRegex(), "$1_$2").toLowerCase()
}

/** Same as [getSnakeCaseName] but in upper case */
fun String.getScreamingSnakeCaseName(name: String): String {
    return name.replace(CASE_REGULAR_EXPRESSION.toRegex(), "$1_$2").toUpperCase()
}

/** Replace special characters by the ASCII normalized chars */
fun String.normalize(text: String): String {
    // NFD splits "é" into "e" plus a combining mark, which the next line strips.
    val decomposed = Normalizer.normalize(text, Normalizer.Form.NFD)
    return decomposed.replace("[^\\p{ASCII}]".toRegex(), "")
}

/** Capitalize the first character of the name and replace spaces by nothing */
fun String.getPascalCaseName(name: String): String {
    // Resolves to the stdlib String.format with % syntax, not the MessageFormat extension below;
    // name must be non-empty.
    return String.format("%s%s", name.substring(0, 1).toUpperCase(), name.substring(1)).replace(" ", "")
}

/** Convert the name to camel case (the first letter in lower) */
fun String.getCamelCaseName(name: String): String {
    return String.format("%s%s", name.substring(0, 1).toLowerCase(), name.substring(1))
}

/** Insert a space before each upper case letter that follows another character */
fun String.getHumanizedName(name: String): String {
    return name.replace(CASE_REGULAR_EXPRESSION.toRegex(), "$1 $2")
}

/**
 * MessageFormat uses {0} placeholders, and single quotes act as escapes.
 */
fun String.format(string: String, vararg arguments: Any): String = MessageFormat.format(string, *arguments)

/**
 * Returns true if a valid surrogate pair starts at the specified [index].
 */
fun String.validSurrogatePairAt(string: CharSequence, index: Int): Boolean {
    // The upper bound keeps index + 1 inside the string.
    return (index >= 0
            && index <= string.length - 2
            && Character.isHighSurrogate(string[index])
            && Character.isLowSurrogate(string[index + 1]))
}
