/*
 * Tests DateHelper's parsing, formatting, calendar arithmetic, field access and comparisons. The
 * default locale is pinned to US, which fixes the expected short date, long date, time and
 * month-name strings. The day helper parses a minute-precision pattern, so expected values can be
 * written as plain text.
 */
package com.ixravia.appbase.helper

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.ParseException
import java.util.Calendar
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class DateHelperTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun day(text: String): Date = DateHelper.parseDate(text, "yyyy-MM-dd HH:mm")

    @Before
    fun useUsLocale() {
        Locale.setDefault(Locale.US)
    }

    @Test
    fun parseAndFormatInTheDefaultAndAGivenFormat() {
        val date = Date(1_582_972_200_123)
        // A round trip through the default format keeps the milliseconds, so that format must
        // carry them. A string that does not match the format throws ParseException instead of
        // returning null.
        assertEquals(date, DateHelper.parseDate(DateHelper.formatDate(date)))
        assertEquals("2020-02-29 10:30", DateHelper.formatDate(day("2020-02-29 10:30"), "yyyy-MM-dd HH:mm"))
        assertTrue(runCatching { DateHelper.parseDate("29 Feb") }.exceptionOrNull() is ParseException)
    }

    @Test
    fun daysAndMonthsCarryAcrossEnds() {
        assertEquals(day("2020-01-01 08:00"), DateHelper.getDatePlusDays(day("2019-12-31 08:00"), 1))
        assertEquals(day("2019-12-31 08:00"), DateHelper.getDatePlusDays(day("2020-01-01 08:00"), -1))
        // Adding one month to the 31st lands on the 29th of a leap February instead of rolling
        // into March. Month arithmetic therefore clamps to the length of the target month.
        assertEquals(day("2020-02-29 08:00"), DateHelper.getDatePlusMonths(day("2020-01-31 08:00"), 1))
        assertEquals(day("2019-12-15 08:00"), DateHelper.getDatePlusMonths(day("2020-01-15 08:00"), -1))
    }

    @Test
    fun localStringsPartsAndNames() {
        val date = day("2020-02-29 17:42")
        assertNull(DateHelper.getDateLocaleString(context, null))
        assertEquals("2/29/20", DateHelper.getDateLocaleString(context, date))
        assertEquals("February 29, 2020", DateHelper.getLongDateLocaleString(context, date))
        assertEquals("5:42 PM", DateHelper.getTimeString(context, date))
        assertEquals(day("2020-02-29 00:00"), DateHelper.getDateWithoutTime(date))
        assertNull(DateHelper.getDateWithoutTime(null))
        // Month is zero-based like Calendar, so February gives 1. Day of year is 31 + 29 = 60.
        assertEquals(listOf(2020, 1, 29, 60, Calendar.SATURDAY), listOf(DateHelper.getYear(date), DateHelper.getMonth(date),
            DateHelper.getDayOfMonth(date), DateHelper.getDayOfYear(date), DateHelper.getDayOfWeek(date)))
        assertEquals("Feb" to "February", DateHelper.getShortMonthName(date) to DateHelper.getLongMonthName(date))
    }

    @Test
    fun comparisonsAtTheirBounds() {
        val morning = day("2020-03-01 08:00")
        val evening = day("2020-03-01 20:00")
        val nextYear = day("2021-03-01 08:00")
        // With the default field, the comparison is by day, so morning and evening match. With
        // Calendar.MONTH only the month must match, so the same month a year later counts as
        // equal; Calendar.YEAR tells those two dates apart.
        assertTrue(DateHelper.areEquals(context, morning, evening))
        assertFalse(DateHelper.areEquals(context, morning, nextYear))
        assertTrue(DateHelper.areEquals(context, morning, nextYear, Calendar.MONTH))
        assertFalse(DateHelper.areEquals(context, morning, nextYear, Calendar.YEAR))
        assertTrue(DateHelper.isSameMonth(morning, day("2020-03-31 23:00")))
        assertFalse(DateHelper.isSameMonth(morning, nextYear))
        assertTrue(DateHelper.isSameDay(morning, evening))
        assertFalse(DateHelper.isSameDay(morning, nextYear))
        // The middle argument is the date under test, and it must lie strictly between the outer
        // two. A date equal to either bound gives false.
        assertTrue(DateHelper.isBetween(morning, evening, nextYear))
        assertFalse(DateHelper.isBetween(morning, morning, nextYear))
        assertFalse(DateHelper.isBetween(morning, nextYear, nextYear))
        assertTrue(DateHelper.isBefore(morning, evening))
        // isBefore is strict as well: a date is not before itself.
        assertFalse(DateHelper.isBefore(morning, morning))
    }
}
