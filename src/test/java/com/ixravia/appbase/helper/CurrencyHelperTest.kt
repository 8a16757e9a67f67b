/*
 * Tests CurrencyHelper's formatting, equality and currency list under a fixed US default locale,
 * which the expected symbols and decimal separators depend on. The list is cached in a static
 * field. freshList clears that field by reflection before each load, so one test can see two
 * different resource sets.
 */
package com.ixravia.appbase.helper

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import com.ixravia.appbase.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Currency
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class CurrencyHelperTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val usd = Currency.getInstance("USD")

    @Before
    fun useUsLocale() {
        Locale.setDefault(Locale.US)
    }

    /** The helper loads the list once per process, as an app would; each case starts anew. */
    private fun freshList(context: Context): List<String> {
        // Sets the private currencies field to null, the state the helper is expected to treat as
        // not yet loaded. Renaming that field breaks this reflective lookup.
        CurrencyHelper::class.java.getDeclaredField("currencies").apply { isAccessible = true }.set(CurrencyHelper, null)
        return CurrencyHelper.getCurrencyList(context)!!.map { it.currencyCode }
    }

    @Test
    fun formatsWithSymbolAndFractionDigits() {
        // USD normally shows 2 fraction digits and JPY shows 0, and passing true widens them. So
        // 3.14159 gives $3.14 or $3.1416, and 1234.4 gives ¥1234 or ¥1234.4. With no currency the
        // plain four-digit form is expected, and a null amount gives the empty string.
        assertEquals("$3.14", CurrencyHelper.getString(3.14159, usd))
        assertEquals("$3.1416", CurrencyHelper.getString(3.14159, usd, true))
        assertEquals("¥1234", CurrencyHelper.getString(1234.4, Currency.getInstance("JPY")))
        assertEquals("¥1234.4", CurrencyHelper.getString(1234.4, Currency.getInstance("JPY"), true))
        assertEquals("3.1416", CurrencyHelper.getString(3.14159, null))
        assertEquals("", CurrencyHelper.getString(null, usd))
    }

    @Test
    fun equalityNeedsTwoCurrencies() {
        assertTrue(CurrencyHelper.areEqual(usd, Currency.getInstance("USD")))
        assertFalse(CurrencyHelper.areEqual(usd, Currency.getInstance("EUR")))
        // Two nulls are expected to compare unequal, unlike Kotlin's ==, so a missing currency
        // matches nothing, not even another missing one.
        assertFalse(CurrencyHelper.areEqual(null, null))
        assertFalse(CurrencyHelper.areEqual(usd, null))
        assertEquals(usd, CurrencyHelper.getDefaultCurrency())
    }

    @Test
    fun listComesFromTheCodesArraySkippingUnknownCodes() {
        assertEquals(context.resources.getStringArray(R.array.currency_codes).toList(), freshList(context))

        @Suppress("DEPRECATION")
        val resources = object : Resources(context.assets, context.resources.displayMetrics, context.resources.configuration) {
            override fun getStringArray(id: Int) = arrayOf("EUR", "NOPE", "GBP")
        }
        assertEquals(listOf("EUR", "GBP"), freshList(object : ContextWrapper(context) {
            override fun getResources() = resources
        }))
    }
}
