/*
 * Groups one-line lookups of resources and theme attributes through a `Context`. Plain resources
 * come from `context.resources`. Theme colors are resolved from the context's current theme into a
 * `TypedValue`, whose `data` field is returned. If the theme lacks the attribute, `data` keeps its
 * initial 0.
 */
package com.ixravia.appbase.helper

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.support.annotation.IntegerRes
import android.util.TypedValue

import com.ixravia.appbase.R

/**
 * Allows to retrieve resources from Context
 */
object ResourceHelper {
    /**
     * The id is effectively required: for null, `let` yields null, and the cast to non-null
     * `String` then throws. Styled text that is not a plain `String` fails the cast as well.
     */
    fun getText(context: Context, stringResx: Int?) : String = stringResx?.let { context.resources.getText(it) } as String

    fun getColor(context: Context, colorResx: Int) : Int = context.resources.getColor(colorResx)

    fun getInteger(context: Context, @IntegerRes intResx: Int) : Int = context.resources.getInteger(intResx)

    fun getThemeAccentColor(context: Context) : Int {
        val value = TypedValue()
        // Passing true follows references to a final value, so `data` holds the color int when the
        // theme sets a plain color.
        context.theme.resolveAttribute(R.attr.colorAccent, value, true)
        return value.data
    }

    fun getThemePrimaryDarkColor(context: Context) : Int {
        val value = TypedValue()
        context.theme.resolveAttribute(R.attr.colorPrimaryDark, value, true)
        return value.data
    }

    fun getThemePrimaryColor(context: Context) : Int {
        val value = TypedValue()
        context.theme.resolveAttribute(R.attr.colorPrimary, value, true)
        return value.data
    }

    fun getThemeBackgroundColor(context: Context) : Int {
        val value = TypedValue()
        // Uses the framework attribute, unlike the three accent and primary lookups above, which
        // use this library's `R`.
        context.theme.resolveAttribute(android.R.attr.colorBackground, value, true)
        return value.data
    }

    fun getColorSelector(context: Context, colorStateResx: Int) : ColorStateList? = context.resources.getColorStateList(colorStateResx)

    fun getDrawable(context: Context, drawableResx: Int) : Drawable = context.resources.getDrawable(drawableResx)

    /**
     * The dimension is converted to pixels with the current display metrics and is not rounded.
     */
    fun getDimension(context: Context, dimenResx: Int) : Float = context.resources.getDimension(dimenResx)
}
