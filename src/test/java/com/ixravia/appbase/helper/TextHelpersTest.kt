/*
 * Exercises SpannableHelper, AssetsHelper and the TextView isEllipsized extension on a shown
 * activity. Each SpannableHelper call adds one span to the same Spannable, and the whole helper
 * then checks that exactly one span of each type exists and covers the full text; the image span
 * is the exception and covers only the first character. The Roboto Light typeface is loaded once
 * into a field and compared by identity, so AssetsHelper must return a cached instance. The
 * ellipsis test runs in native graphics mode so that text is really measured.
 */
package com.ixravia.appbase.helper

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.BulletSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixravia.appbase.extension.isEllipsized
import com.ixravia.appbase.showActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class TextHelpersTest {
    private val activity = showActivity()
    private val font: Typeface = AssetsHelper.getTypeFace(activity, AssetsHelper.ROBOTO_LIGHT)!!

    /**
     * Fails unless there is exactly one span of type T and it runs from 0 to the text's length,
     * which for "Styled" is 0 to 6; the reified T lets the span class be passed to getSpans.
     */
    private inline fun <reified T> Spannable.whole(): T {
        val span = getSpans(0, length, T::class.java).single()
        assertEquals(listOf(0, length), listOf(getSpanStart(span), getSpanEnd(span)))
        return span
    }

    @Test
    fun spansCoverTheWholeText() {
        // An empty string gives null instead of an empty Spannable.
        assertNull(SpannableHelper.getSpannable(""))
        val text = SpannableHelper.getSpannable("Styled")!!
        SpannableHelper.getUnderlineSpannable(text)
        SpannableHelper.getBulletSpannable(text, 8)
        SpannableHelper.getBoldSpannable(text)
        SpannableHelper.getColorSpannable(activity, Color.RED, text)
        SpannableHelper.getColorStateListSpannable(activity, ColorStateList.valueOf(Color.BLUE), text)
        SpannableHelper.getTypeFaceSpannable(activity, AssetsHelper.ROBOTO_LIGHT, text)
        SpannableHelper.getImageSpannable(activity, android.R.drawable.ic_menu_add, text)

        text.whole<UnderlineSpan>()
        assertEquals(8, text.whole<BulletSpan>().gapWidth)
        assertEquals(Typeface.BOLD, text.whole<StyleSpan>().style)
        assertEquals(Color.RED, text.whole<ForegroundColorSpan>().foregroundColor)
        assertEquals(Color.BLUE, text.whole<TextAppearanceSpan>().textColor!!.defaultColor)
        val paint = TextPaint()
        // updateDrawState applies the custom span to a fresh paint, so the paint's typeface shows
        // which font the span carries.
        text.whole<CustomTypefaceSpan>().updateDrawState(paint)
        assertSame(font, paint.typeface)
        // The image span covers only 0 to 1, a single character, so it is read directly instead of
        // through whole.
        val image = text.getSpans(0, text.length, ImageSpan::class.java).single()
        assertEquals(0 to 1, text.getSpanStart(image) to text.getSpanEnd(image))
        assertEquals("Styled, plain", SpannableHelper.concat(text, ", plain").toString())
    }

    @Test
    fun fontIsCachedAndSetOnEveryTextViewInATree() {
        assertSame(font, AssetsHelper.getTypeFace(activity, AssetsHelper.ROBOTO_LIGHT))
        val label = TextView(activity)
        val button = Button(activity)
        val nested = LinearLayout(activity).apply { addView(button); addView(ImageView(activity)) }
        val root = LinearLayout(activity).apply { addView(label); addView(nested) }

        // setFont must walk into nested groups: the Button inside the inner LinearLayout must get
        // the font as well, and the ImageView beside it must not stop the walk.
        AssetsHelper.setFont(root, font)

        assertSame(font, label.typeface)
        assertSame(font, button.typeface)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun ellipsizedOnlyWhenTheLastLineIsCut() {
        val short = TextView(activity).apply { text = "Hi" }
        val long = TextView(activity).apply { text = "A rather long line of text that cannot fit".repeat(20) }
        // A view that has not yet been measured or laid out must report not ellipsized, even with
        // long text.
        assertFalse(long.isEllipsized())
        for (view in listOf(short, long)) {
            view.maxLines = 1
            view.ellipsize = TextUtils.TruncateAt.END
            // Both views are measured at an exact width of 200 px with unbounded height and laid
            // out at that size, so a single line with an end ellipsis cuts only the long text.
            view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
            view.layout(0, 0, 200, view.measuredHeight)
        }

        assertFalse(short.isEllipsized())
        assertTrue(long.isEllipsized())
    }
}
