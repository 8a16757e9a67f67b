package com.ixravia.appbase.exception

/**
 * Exception thrown by the Base64 decoding problem
 * @property string the detailed message
 */
class Base64DecoderException(string: String) : Exception(string) {

    companion object {
        /**
         * A const in the companion compiles to a static field on the exception class, as Java
         * serialization expects.
         */
        private const val serialVersionUID = 1L
    }
}
