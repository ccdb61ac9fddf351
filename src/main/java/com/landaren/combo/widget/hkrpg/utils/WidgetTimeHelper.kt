/*
 * Turns a remaining countdown in seconds into a localized end-time message, picking a today,
 * tomorrow, day-after-tomorrow or later template by counting calendar days between now and the end
 * moment. calculateEndTimeText computes the end instant and formats its clock time, then relies on
 * daysUntilEndTime, which in turn uses isLeapYear. Each method first checks the shared m__m
 * director under its own index.
 */
package com.landaren.combo.widget.hkrpg.utils

import com.landaren.combo.widget.hkrpg.data.WidgetUIText
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object WidgetTimeHelper {
    
    @JvmField
    var m__m: RuntimeDirector? = null
    
    fun calculateEndTimeText(seconds: Int, uiText: WidgetUIText): String {
        val director = m__m
        if (director != null && director.isRedirect(0)) {
            return director.invocationDispatch(0, this, arrayOf(seconds, uiText)) as String
        }
        
        // Zero or negative time means recovery is already done: returns the staminaRecovery text,
        // or an empty string when that text is null.
        if (seconds <= 0) return uiText.staminaRecovery ?: ""
        
        val currentDate = Calendar.getInstance(TimeZone.getDefault())
        val futureDate = Calendar.getInstance(TimeZone.getDefault())
        futureDate.timeInMillis = currentDate.timeInMillis + seconds * 1000
        
        // For example, at 23:30 with 3600 seconds left the end is 00:30 the next day, so day is 1
        // and the recoveryTomorrow template is filled with "00:30".
        val day = daysUntilEndTime(currentDate, futureDate)
        var result = ""
        
        val timeFormat = if (uiText.timeFormat.isNullOrEmpty()) "HH:mm" else uiText.timeFormat.toString()
        val dateFormat = SimpleDateFormat(timeFormat, Locale.getDefault()).apply {
            timeZone = TimeZone.getDefault()
        }
        val timeString = dateFormat.format(futureDate.time)
        
        // If the chosen template is null, the result stays an empty string.
        when {
            day < 1 -> uiText.recoveryToday?.let {
                result = String.format(it, timeString)
            }
            day < 2 -> uiText.recoveryTomorrow?.let {
                result = String.format(it, timeString)
            }
            day < 3 -> uiText.recoveryAfterTomorrow?.let {
                result = String.format(it, timeString)
            }
            else -> uiText.recoveryAfterDays?.let {
                result = String.format(it, timeString)
            }
        }
        
        return result
    }
    
    fun daysUntilEndTime(currentDate: Calendar, futureDate: Calendar): Int {
        val director = m__m
        if (director != null && director.isRedirect(1)) {
            return director.invocationDispatch(1, this, arrayOf(currentDate, futureDate)) as Int
        }
        
        val currentDay = currentDate.get(Calendar.DAY_OF_YEAR)
        val futureDay = futureDate.get(Calendar.DAY_OF_YEAR)
        val year = currentDate.get(Calendar.YEAR)
        var dayDiff = futureDay - currentDay
        
        // The end time falls into the next year
        if (dayDiff < 0) {
            val currentLeapYear = currentDate.isLeapYear(year)
            val futureLeapYear = futureDate.isLeapYear(futureDate.get(Calendar.YEAR))
            // Adds the length of a year so the count wraps into the next year. From Dec 31 (day
            // 365) to Jan 1 (day 1) gives -364 + 365 = 1; when the current year is a leap year,
            // Dec 31 is day 366, giving -365 + 366 = 1.
            dayDiff += if (currentLeapYear && !futureLeapYear) 366 else 365
        }
        
        return dayDiff
    }
    
    fun Calendar.isLeapYear(year: Int): Boolean {
        val director = m__m
        if (director != null && director.isRedirect(2)) {
            return director.invocationDispatch(2, this@WidgetTimeHelper, arrayOf(this, year)) as Boolean
        }
        // Applies the Gregorian rule to the year argument only; the Calendar receiver is not read.
        // 2024 and 2000 are leap years, while 1900 is not.
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0
    }
}
