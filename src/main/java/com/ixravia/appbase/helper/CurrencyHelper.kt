/*
 * Formats amounts with a currency symbol and keeps a lazily built list of currencies read from a
 * string array resource. getString derives a DecimalFormat pattern from the currency's default
 * fraction digits. getCurrencyList fills the object-level cache on its first call and returns the
 * same list afterwards.
 */
package com.ixravia.appbase.helper

import android.content.Context

import com.ixravia.appbase.R

import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Currency
import java.util.Locale

import kotlin.jvm.JvmOverloads

object CurrencyHelper{
    private const val DEFAULT_CURRENCY_FORMAT = "0.00##"

    private  var currencies: MutableList<Currency>? = null

    fun getDefaultCurrency(): Currency {
        return Currency.getInstance(Locale.getDefault())
    }

    @JvmOverloads
    fun getString(
        value: Double?,
        currency: Currency?,
        addDigitsIfNecessary: Boolean = false
    ): String {
        var result = ""
        var format = DEFAULT_CURRENCY_FORMAT
        var symbol = ""

        // A null currency keeps the default pattern and an empty symbol. With 2 fraction digits
        // the pattern becomes "0.00", or "0.00##" with addDigitsIfNecessary, so USD with 3.5 gives
        // "$3.50"; with 0 digits the pattern is "0" or "0.####".
        if (currency != null) {
            symbol = currency.getSymbol(Locale.US)
            val decimalDigits = currency.getDefaultFractionDigits()

            format = "0"
            for (i in 0 until decimalDigits) {
                if (i == 0) {
                    format += "."
                }

                format += "0"
            }

            if (addDigitsIfNecessary) {
                if (decimalDigits > 0) {
                    format += "##"
                } else {
                    format += ".####"
                }
            }
        }

        if (value != null) {
            // The pattern uses the default locale's decimal separator, while the symbol is always
            // taken for Locale.US. A null value skips this and returns an empty string.
            val df = DecimalFormat(format)

            result = String.format("%s%s", symbol, df.format(value))
        }


        return result
    }

    fun areEqual(first: Currency?, second: Currency?): Boolean {
        return first != null && second != null &&
            first.getCurrencyCode().equals(second.getCurrencyCode(), ignoreCase = true)
    }

    fun getCurrencyList(context: Context): List<Currency>? {
        // After the first call the context is not used again; codes that Currency.getInstance
        // rejects are logged and left out.
        if (currencies == null) {
            currencies = ArrayList<Currency>()
            val array = context.getResources().getStringArray(R.array.currency_codes)
            for (code in array) {
                try {
                    val currency = Currency.getInstance(code)
                    currencies!!.add(currency)
                } catch (e: Exception) {
                    LogHelper.instance.info("CurrencyHelper", "Unknown currency code: $code")
                }

            }
        }

        return currencies
    }
}
