package com.ixravia.appbase.helper

import java.util.concurrent.TimeUnit

/**
 * Allows to time any process
 */
class PerformanceHelper {
    private var startTime: Long = 0
    private var stopTime: Long = 0

    /**
     * Start measuring time to calculate duration
     */
    fun starTime() {
        startTime = System.currentTimeMillis()
    }

    /**
     * Stop measuring time to calculate duration
     */
    fun stopTime() {
        stopTime = System.currentTimeMillis()
    }

    /**
     * Obtains elapsed time in the units passed as parameter. It will be the difference
     * between stopTime and startTime
     */
    fun getElapsedTime(timeUnit: TimeUnit): Long {
        // Both stamps are wall-clock milliseconds, so a clock change between start and stop skews
        // the result.
        val elapsedTime = stopTime - startTime

        // Conversions truncate: 90,000 ms gives 1 for MINUTES. MILLISECONDS falls to the else
        // branch and returns raw milliseconds.
        return when(timeUnit) {
            TimeUnit.DAYS ->         TimeUnit.MILLISECONDS.toDays(elapsedTime)
            TimeUnit.HOURS ->        TimeUnit.MILLISECONDS.toHours(elapsedTime)
            TimeUnit.MICROSECONDS -> TimeUnit.MILLISECONDS.toMicros(elapsedTime)
            TimeUnit.MINUTES ->      TimeUnit.MILLISECONDS.toMinutes(elapsedTime)
            // TimeUnit saturates at Long.MAX_VALUE instead of overflowing.
            TimeUnit.NANOSECONDS ->  TimeUnit.MILLISECONDS.toNanos(elapsedTime)
            TimeUnit.SECONDS ->      TimeUnit.MILLISECONDS.toSeconds(elapsedTime)
            else ->                  elapsedTime
        }
    }
}
