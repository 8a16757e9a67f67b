/*
 * parse delegates to Color.parseColor, which throws IllegalArgumentException on strings it cannot
 * read; tintDrawable tints a mutated wrapper, so drawables sharing its state stay untinted.
 */
package com.ixravia.appbase.helper

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.support.v4.graphics.drawable.DrawableCompat

object ColorHelper {

    fun parse(color: String): Int {
        return Color.parseColor(color)
    }

    fun tintDrawable(context: Context, drawable: Drawable, colorResX: Int): Drawable {
        val wrapped = DrawableCompat.wrap(drawable)
        DrawableCompat.setTint(wrapped.mutate(), ResourceHelper.getColor(context, colorResX))
        return wrapped
    }
}
