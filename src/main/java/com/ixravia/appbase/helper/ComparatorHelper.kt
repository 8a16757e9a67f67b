/*
 * Three-way Long comparisons that return -1, 0 or 1; the nullable overload treats any null as
 * equal, so compare(null, 5L) is 0.
 */
package com.ixravia.appbase.helper

object ComparatorHelper{
    fun compare(lhs: Long, rhs: Long): Int {
        return if (lhs < rhs) -1 else if (lhs > rhs) 1 else 0
    }

    fun compare(lhs: Long?, rhs: Long?): Int {
        return if (lhs == null || rhs == null) {
            0
        } else if (lhs < rhs) -1 else if (lhs > rhs) 1 else 0
    }
}
