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
        var drawable = drawable
        // Wrap, then mutate, so the tint does not spread to drawables sharing state. Callers must
        // use the returned drawable.
        drawable = (DrawableCompat.wrap(drawable))
        DrawableCompat.setTint(drawable.mutate(), ResourceHelper.getColor(context, colorResX))
        return drawable
    }
}
