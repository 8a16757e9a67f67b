/*
 * Schedules and cancels device-waking alarms that fire a given PendingIntent through the system
 * AlarmManager; nothing is stored between calls.
 */
package com.ixravia.appbase.helper

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context

class AlarmHelper {
    companion object {
        fun setAlarm(context: Context, pendingIntent: PendingIntent, intervalInMillis: Long, repeat: Boolean) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            if (repeat) {
                // The first alarm fires one interval from now, so 60000 fires one minute from now
                // and then every minute after that.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + intervalInMillis,
                        intervalInMillis, pendingIntent)
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + intervalInMillis, pendingIntent)
            }
        }

        fun resetAlarm(context: Context, pendingIntent: PendingIntent) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // Cancels any alarm set with a matching PendingIntent.
            alarmManager.cancel(pendingIntent)
        }
    }
}
