package com.ixravia.appbase.extension

// Non-zero remainder, so negative odd numbers (remainder -1) count as odd too
fun Int.isOdd(): Boolean = this % 2 != 0

/**
 * Built on isOdd, so 0 and negatives like -4 count as even.
 */
fun Int.isEven(): Boolean = !this.isOdd()
