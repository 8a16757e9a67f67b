/*
 * Loads each font file from the app's assets once and applies a typeface to every TextView in a
 * view tree.
 */
package com.ixravia.appbase.helper

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.util.HashMap

object AssetsHelper {
    const val ROBOTO_LIGHT: String = "fonts/Roboto-Light.ttf"

    private val fonts = HashMap<String, Typeface>()

    fun getTypeFace(context: Context, fontPath: String): Typeface? {
        // Fonts are cached by path in a plain map, so later calls with the same path reuse one
        // Typeface.
        if (!fonts.containsKey(fontPath)) {
            val font = Typeface.createFromAsset(context.assets, fontPath)
            fonts[fontPath] = font
        }

        return fonts[fontPath]
    }

    fun setFont(view: View, font: Typeface) {
        // Containers are searched recursively; views that are neither containers nor TextViews are
        // left unchanged.
        if (view is ViewGroup) {
            for (i in 0..view.childCount - 1) {
                val child = view.getChildAt(i)
                setFont(child, font)
            }
        } else if (view is TextView) {
            view.typeface = font
        }
    }
}
