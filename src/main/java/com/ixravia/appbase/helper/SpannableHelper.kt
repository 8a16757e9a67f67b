package com.ixravia.appbase.helper

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.Spannable
import android.text.TextUtils
import android.text.style.BulletSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.text.style.UnderlineSpan

/**
 * Allows to modify characteristics from Spannable and Spanned objects
 */
object SpannableHelper {

    /**
     * String -> Spannable
     */
    fun getSpannable(text: String?) : Spannable? =
        if (text == null || text.isEmpty()) null else Spannable.Factory.getInstance().newSpannable(text)

    /**
     * Underline character spans from Spannable
     */
    fun getUnderlineSpannable(spannable: Spannable?) : Spannable? {
        // Every helper mutates and returns the same instance, so calls can be chained; null passes
        // straight through.
        if (spannable != null) {
            // EXCLUSIVE_EXCLUSIVE: text later inserted at either end is not covered by the span.
            spannable.setSpan(UnderlineSpan(), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return spannable
    }

    /**
     * Bullet character spans from Spannable
     */
    fun getBulletSpannable(spannable: Spannable?, gapWidth: Int) : Spannable? {
        if (spannable != null) {
            spannable.setSpan(BulletSpan(gapWidth), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return spannable
    }

    /**
     * Bold character spans from Spannable
     */
    fun getBoldSpannable(spannable: Spannable?) : Spannable? {
        if (spannable != null) {
            spannable.setSpan(StyleSpan(Typeface.BOLD), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return spannable
    }

    /**
     * Sets a given font to character spans from Spannable
     */
    fun getTypeFaceSpannable(context: Context, fontPath: String, spannable: Spannable?) : Spannable? {
        if (spannable != null) {
            // The !! turns a typeface that cannot be loaded into an exception.
            spannable.setSpan(CustomTypefaceSpan("serif", AssetsHelper.getTypeFace(context, fontPath)!!),
                0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return spannable
    }

    /**
     * Inserts a given resource Image (@DrawableRes) at the start of the Spannable
     */
    fun getImageSpannable(context: Context, imageResx: Int, spannable: Spannable?) : Spannable? {
        if (spannable != null) {
            // The image is drawn in place of the first character, so the text should begin with a
            // placeholder; empty text makes setSpan throw.
            spannable.setSpan(ImageSpan(context, imageResx, ImageSpan.ALIGN_BASELINE),
                0, 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return spannable
    }

    /**
     * Gives a specific color to character spans
     */
    fun getColorSpannable(context: Context, color: Int, spannable: Spannable?) : Spannable? {
        if (spannable != null) {
            spannable.setSpan(ForegroundColorSpan(color),
                0, spannable.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return spannable
    }

    /**
     * Gives a specific colorStateList to character spans
     */
    fun getColorStateListSpannable(context: Context, color: ColorStateList, spannable: Spannable?) : Spannable? {
        if (spannable != null) {
            // Only the color list applies; null family, zero style and zero size leave those
            // attributes unchanged.
            spannable.setSpan(TextAppearanceSpan(null, 0, 0, color, null),
                0, spannable.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return spannable
    }

    /**
     * Concats all Spannables
     */
    fun concat(vararg spans: CharSequence) : CharSequence = TextUtils.concat(*spans)
}
