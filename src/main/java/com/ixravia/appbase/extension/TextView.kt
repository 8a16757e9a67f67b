/*
 * Reports truncation by checking only the last laid-out line for ellipsized characters; returns
 * false while layout is null.
 */
package com.ixravia.appbase.extension

import android.widget.TextView

fun TextView.isEllipsized(): Boolean {
    if (layout != null) {
        val lines = layout.lineCount
        if (lines > 0) {
            if (layout.getEllipsisCount(lines - 1) > 0) {
                return true
            }
        }
    }
    return false
}
