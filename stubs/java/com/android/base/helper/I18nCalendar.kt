// Replacement for the app's base library (com.android.base), written from its callers in this project.
package com.android.base.helper

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * A point in time (default: now) in the device's time zone, with date-text parsing and
 * comparison.
 */
class I18nCalendar @JvmOverloads constructor(timeInMillis: Long = System.currentTimeMillis()) {
    private val calendar: Calendar = Calendar.getInstance().apply { this.timeInMillis = timeInMillis }

    val timeInMillis: Long get() = calendar.timeInMillis

    /**
     * Parses a date such as "2024-05-01 08:30:00", "2024-05-01 08:30" or "2024-05-01" ('/' also
     * accepted as the date separator) in the device's time zone, moves this calendar to it and
     * returns it in epoch ms. Text that is null or not a date gives 0 and leaves the calendar as it
     * was.
     */
    fun parseDate2ms(date: String?): Long {
        val text = date?.trim()?.replace('/', '-')
        if (text.isNullOrEmpty()) return 0L
        for (pattern in PATTERNS) {
            val format = SimpleDateFormat(pattern, Locale.getDefault()).apply { isLenient = false }
            val position = ParsePosition(0)
            val parsed = format.parse(text, position)
            if (parsed != null && position.index == text.length) {
                calendar.timeInMillis = parsed.time
                return parsed.time
            }
        }
        return 0L
    }

    /** True when this calendar's time is at or after [ms] (epoch ms). */
    fun notEarlierThan(ms: Long): Boolean = calendar.timeInMillis >= ms

    private companion object {
        val PATTERNS = arrayOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd")
    }
}
