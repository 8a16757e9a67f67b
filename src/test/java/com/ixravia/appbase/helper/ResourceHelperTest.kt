/*
 * Resolves resources through ResourceHelper on an activity from showActivity and compares each
 * result either with the same lookup made directly on the activity or with a known constant. The
 * theme checks expect the accent, primary, primary dark and background colours to equal the
 * AppCompat material light colours, which holds only under that light theme. ColorHelper is
 * checked for parsing hex and named colours and for tinting a drawable.
 */
package com.ixravia.appbase.helper

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.ixravia.appbase.R
import com.ixravia.appbase.showActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourceHelperTest {
    private val activity = showActivity()

    @Test
    fun resourcesResolveThroughTheContext() {
        assertEquals("Close", ResourceHelper.getText(activity, R.string.hint_close))
        assertEquals(Color.BLACK, ResourceHelper.getColor(activity, android.R.color.black))
        // Integer and dimension values are compared with the activity's own resources rather than
        // with fixed numbers, so the test does not depend on framework values; the delta of 0f
        // demands an exact match.
        assertEquals(activity.resources.getInteger(android.R.integer.config_shortAnimTime),
            ResourceHelper.getInteger(activity, android.R.integer.config_shortAnimTime))
        assertNotNull(ResourceHelper.getColorSelector(activity, android.R.color.primary_text_light))
        assertNotNull(ResourceHelper.getDrawable(activity, android.R.drawable.ic_menu_add))
        assertEquals(activity.resources.getDimension(android.R.dimen.app_icon_size),
            ResourceHelper.getDimension(activity, android.R.dimen.app_icon_size), 0f)
    }

    @Test
    fun themeColoursResolveUnderAnAppCompatTheme() {
        assertEquals(activity.getColor(R.color.accent_material_light), ResourceHelper.getThemeAccentColor(activity))
        assertEquals(activity.getColor(R.color.primary_material_light), ResourceHelper.getThemePrimaryColor(activity))
        assertEquals(activity.getColor(R.color.primary_dark_material_light), ResourceHelper.getThemePrimaryDarkColor(activity))
        assertEquals(activity.getColor(R.color.background_material_light), ResourceHelper.getThemeBackgroundColor(activity))
    }

    @Test
    fun colorHelperParsesAndTints() {
        assertEquals(Color.RED, ColorHelper.parse("#FF0000"))
        assertEquals(Color.BLUE, ColorHelper.parse("blue"))
        // An unparseable colour name must surface as IllegalArgumentException from parse, not as a
        // default colour.
        assertTrue(runCatching { ColorHelper.parse("not a colour") }.exceptionOrNull() is IllegalArgumentException)

        var tint: ColorStateList? = null
        // Overriding setTintList records the ColorStateList that tintDrawable applies, so the
        // check is made on the tint handed to the drawable and not on drawn pixels.
        val drawable = object : ColorDrawable(Color.WHITE) {
            override fun setTintList(list: ColorStateList?) {
                tint = list
            }
        }
        ColorHelper.tintDrawable(activity, drawable, android.R.color.black)
        assertEquals(Color.BLACK, tint!!.defaultColor)
    }
}
