package com.ixravia.appbase.helper

import android.content.Context

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

/**
 * Helper to deal with dates
 */
object DateHelper {

    /**
     * Default date format with milliseconds: yyyy-MM-dd'T'HH:mm:ss.SSSZ
     */
    const val DEFAULT_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"

    /**
     * Default date format
     */
    private var defaultDateFormat: SimpleDateFormat? = null

    /**
     * Return the current date without time
     *
     * @return the current date without time
     */
    val currentDateWithoutTime: Date?
        get() = getDateWithoutTime(Date())

    /**
     * Parse a date (String) according to a date format. Default format is DEFAULT_DATE_FORMAT.
     * @param dateStr Date to Parse
     * @param format Format used for parsing
     * @param locale Locale used for parsing
     * @return the parsed date
     */
    @JvmOverloads
    @Throws(ParseException::class)
    fun parseDate(dateStr: String, format: String = DEFAULT_DATE_FORMAT, locale: Locale = Locale.getDefault()): Date {
        val dateFormat = SimpleDateFormat(format, locale)
        // parse reads from the start of the text and throws ParseException if it cannot parse
        // there. Characters after a valid date in the format are not checked.
        return dateFormat.parse(dateStr)
    }

    /**
     * Format a date to a string following the specified format
     *
     * @param date Date to format
     * @param format Date format used
     * @return The date as string according to the input format
     */
    fun formatDate(date: Date, format: String): String {
        // A new formatter is built on every call with the default locale, so month and day names
        // follow the device language.
        val dateFormat = SimpleDateFormat(format, Locale.getDefault())
        return dateFormat.format(date)
    }

    /**
     * Format a date to a string following the default format (DEFAULT_DATE_FORMAT)
     *
     * @param date Date to format
     * @return The date as string according to the default format
     */
    fun formatDate(date: Date): String {
        // This reuses the single cached formatter from getDefaultDateFormat. SimpleDateFormat
        // keeps mutable state, so this instance should serve one thread at a time.
        return getDefaultDateFormat().format(date)
    }

    /**
     * Add a number of days to the base date passed as parameter. Negative values can be used as
     * well, for subtraction operation.
     * @param baseDate the date from which days will be added or subtracted
     * @param daysToAdd Number of days to add to the base date. Negative values can be used to subtract days.
     * @return The new date representation (base date modified by the input number of days)
     */
    fun getDatePlusDays(baseDate: Date, daysToAdd: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.time = baseDate
        // Calendar.add carries into month and year, so the last day of a year plus 1 gives the
        // first day of the next year. A negative count walks back the same way.
        calendar.add(Calendar.DAY_OF_YEAR, daysToAdd)
        return calendar.time
    }

    /**
     * Add months to the base date passed as parameter. Negative values can be used as
     * well, for subtraction operation.
     * @param baseDate the date from which months will be added or subtracted
     * @param monthsToAdd Number of months to add to the base date. Negative values can be
     * used to subtract months.
     * @return The new date representation (base date modified by input number of months) -
     */
    fun getDatePlusMonths(baseDate: Date, monthsToAdd: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.time = baseDate
        // Calendar.add keeps the day within the target month, so adding one month to the 31st of
        // January gives the last day of February (28th, or 29th in a leap year), not a day in
        // March.
        calendar.add(Calendar.MONTH, monthsToAdd)
        return calendar.time
    }

    /**
     * Get a date string value for the local device
     * @param context Application context
     * @param date Date to get string
     * @return Date string value for local device
     */
    fun getDateLocaleString(context: Context, date: Date?): String? {
        var result: String? = null
        if (date != null) {
            // This uses the short date pattern from the user's device locale and settings, so
            // output differs between devices.
            val dateFormat = android.text.format.DateFormat.getDateFormat(context)
            result = dateFormat.format(date)
        }
        return result
    }

    /**
     * Get a long date string value for the local device
     * @param context Application context
     * @param date Date to get string
     * @return Long date string value for local device
     */
    fun getLongDateLocaleString(context: Context, date: Date?): String? {
        var result: String? = null
        if (date != null) {
            val dateFormat = android.text.format.DateFormat.getLongDateFormat(context)
            result = dateFormat.format(date)
        }
        return result
    }

    /**
     * Get a time string value for the local device
     * @param context Application context
     * @param date Date to get string
     * @return Time string value for local device
     */
    fun getTimeString(context: Context, date: Date?): String? {
        var result: String? = null
        if (date != null) {
            val timeFormat = android.text.format.DateFormat.getTimeFormat(context)
            result = timeFormat.format(date)
        }
        return result
    }

    /**
     * Returns the input date but with time set to 00:00:00
     * Null is returned if null is specified as input date
     * @param date Input date
     * @return The corresponding date - with time set to 00:00:00
     */
    fun getDateWithoutTime(date: Date?): Date? {
        // Null input gives null output.
        var result: Date? = null
        if (date != null) {
            val c = Calendar.getInstance()
            c.time = date
            // The three-field GregorianCalendar constructor zeroes hour, minute, second and
            // millisecond in the default time zone. For example, day 15 at 17:42:10.500 becomes
            // day 15 at 00:00:00.000.
            result = GregorianCalendar(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                    c.get(Calendar.DAY_OF_MONTH)).time
        }
        return result
    }

    /**
     * Get a specific year from a specific date
     *
     * @param date Date to get the year from
     * @return Year from a date
     */
    fun getYear(date: Date): Int {
        val c = Calendar.getInstance()
        c.time = date
        return c.get(Calendar.YEAR)
    }

    /**
     * Get a specific day of month from a specific date
     *
     * @param date Date to get the day of month
     * @return Day of month from a date
     */
    fun getDayOfMonth(date: Date): Int {
        val c = Calendar.getInstance()
        c.time = date
        return c.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * Get a specific day of year from a specific date
     *
     * @param date Date to get the day of year
     * @return Day of year from a date
     */
    fun getDayOfYear(date: Date): Int {
        val c = Calendar.getInstance()
        c.time = date
        return c.get(Calendar.DAY_OF_YEAR)
    }

    /**
     * Get a specific day of week from a specific date
     *
     * @param date Date to get the day of week
     * @return Day of week from a date
     */
    fun getDayOfWeek(date: Date): Int {
        val c = Calendar.getInstance()
        c.time = date
        return c.get(Calendar.DAY_OF_WEEK)
    }

    /**
     * Get a specific month (0: January, 11: December) from a specific date
     *
     * @param date Date to get the month
     * @return Month from a date - (0: January, 11: December)
     */
    fun getMonth(date: Date): Int {
        val c = Calendar.getInstance()
        c.time = date
        // The month is zero-based, from 0 for January to 11 for December.
        return c.get(Calendar.MONTH)
    }

    /**
     * Get the short name of month (e.g. Jan, Feb)
     *
     * @param date Date from which we want to know the short name of the month
     * @return Short name of month from input date
     */
    fun getShortMonthName(date: Date): String {
        val c = Calendar.getInstance()
        c.time = date
        // The name follows the device's default locale, so the text changes with the device
        // language.
        return c.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault())
    }

    /**
     * Get the long name of month (e.g. January, February)
     *
     * @param date Date from which we want to know the long name of the month
     * @return Long name of month from input date
     */
    fun getLongMonthName(date: Date): String {
        val c = Calendar.getInstance()
        c.time = date
        return c.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())
    }

    /**
     * Returns the default SimpleDateFormat of the application (ISO format with milliseconds and
     * UTC offset, "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
     *
     * @return default SimpleDateFormat
     */
    fun getDefaultDateFormat(): SimpleDateFormat {
        // The formatter is created once with the default locale of the first call; later changes
        // to Locale.getDefault() do not affect it.
        if (defaultDateFormat == null) {
            defaultDateFormat = SimpleDateFormat(DEFAULT_DATE_FORMAT, Locale.getDefault())
        }
        return defaultDateFormat!!
    }

    /**
     * Check if two dates have the same long date representation for the local device
     */
    fun areEquals(context:Context, date1: Date, date2: Date):Boolean{
        // The non-null dates always give non-null strings, so these `!!` cannot throw. The long
        // date format has no time part, so two instants on the same local day compare equal.
        val date1String = getLongDateLocaleString(context, date1)!!
        val date2String = getLongDateLocaleString(context, date2)!!
        // The comparison ignores case.
        return date1String.equals(date2String, true)
    }

    /**
     * Check if two dates matches with calendar type
     *
     * @param context Context
     * @param date1 Date1
     * @param date2 Date2
     * @param calendarValue Calendar type
     *
     * @return True if dates are equals or not
     */
    fun areEquals(context: Context, date1 : Date, date2 : Date, calendarValue : Int):Boolean{

        //Get Calendars
        val previousCalendar = Calendar.getInstance()
        val nextCalendar = Calendar.getInstance()

        //Set calendars
        previousCalendar.time = date1
        // calendarValue must be a Calendar field constant such as Calendar.MONTH. Only that one
        // field is compared, so a January in two different years matches.
        nextCalendar.time  = date2

        //Check calendar values
        return previousCalendar.get(calendarValue) == nextCalendar.get(calendarValue)
    }

    /**
     * Check if two dates matches within same month.
     *
     * @param date1 Date1
     * @param date2 Date2
     *
     * @return True if date month for both dates are the same.
     */
    fun isSameMonth(date1 : Date, date2 : Date):Boolean{

        //Get Calendars
        val previousCalendar = Calendar.getInstance()
        val nextCalendar = Calendar.getInstance()

        //Set calendars
        previousCalendar.time = date1
        // The year is compared too, so the same month in different years is false.
        nextCalendar.time  = date2

        //Check calendar values
        return (previousCalendar.get(Calendar.YEAR) == nextCalendar.get(Calendar.YEAR) && previousCalendar.get(Calendar.MONTH) == nextCalendar.get(Calendar.MONTH))
    }

    /**
     * Check if two dates matches within same day.
     *
     * @param date1 Date1
     * @param date2 Date2
     *
     * @return True if day for both dates is the same.
     */
    fun isSameDay(date1: Date, date2: Date): Boolean {

        //Get Calendars
        val previousCalendar = Calendar.getInstance()
        val nextCalendar = Calendar.getInstance()

        //Set calendars
        previousCalendar.time = date1
        // The year plus day-of-year identifies one calendar day in the default time zone. Times
        // within that day are ignored.
        nextCalendar.time  = date2

        //Check calendar values
        return (previousCalendar.get(Calendar.YEAR) == nextCalendar.get(Calendar.YEAR) && (previousCalendar.get(Calendar.DAY_OF_YEAR) == nextCalendar.get(Calendar.DAY_OF_YEAR)))
    }

    /**
     * Check if betweenDate is between two dates passed as parameters.
     * @param startDate start date
     * @param betweenDate date to check between startDate and endDate
     * @param endDate end date
     * @returns true if betweenDate is between startDate and endDate. Otherwise, false.
     */
    fun isBetween(startDate: Date, betweenDate: Date, endDate: Date): Boolean {
        // The bounds are exclusive: a betweenDate equal to startDate or endDate returns false.
        return (betweenDate.after(startDate) && betweenDate.before(endDate))
    }

    /**
     * Check if startDate is before endDate
     * @param startDate from which comparision date comes from
     * @param endDate to which comparison date goes to
     * @returns true is startDate is before endDate, otherwise return false
     * */
    fun isBefore(startDate: Date, endDate: Date): Boolean {
        // Equal dates return false.
        return startDate.before(endDate)
    }
}
