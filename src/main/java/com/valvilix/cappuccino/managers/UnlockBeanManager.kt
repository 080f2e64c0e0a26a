/*
 * Decides whether a bean can be unlocked from the last unlock date and a counter, both stored
 * through SharedPrefsManager. Callers record an unlock with saveBeanUnlockDate and
 * increaseBeanCurrentCount.
 */
package com.valvilix.cappuccino.managers

import android.content.Context
import java.util.Calendar
import java.util.Date

class UnlockBeanManager private constructor(context: Context) {
    private val sharedPrefs = SharedPrefsManager.getInstance(context)

    fun canUnlockBean(): Boolean {
        val isToday = isToday(sharedPrefs.date(SharedPrefsManager.unlockBeanDate))
        val beanDailyCount = sharedPrefs.int(SharedPrefsManager.unlockBeanCurrentCount)
        // Allowed only if the last unlock was not today and the count is at most 1. With no saved
        // date, Date(0) is not today, so a count of 0 passes and a count of 2 blocks.
        return !isToday && beanDailyCount <= 1
    }

    fun saveBeanUnlockDate() {
        sharedPrefs.set(Date(), SharedPrefsManager.unlockBeanDate)
    }

    fun increaseBeanCurrentCount() {
        setBeanCurrentCount(sharedPrefs.int(SharedPrefsManager.unlockBeanCurrentCount)+1)
    }

    private fun setBeanCurrentCount(count: Int) {
        sharedPrefs.set(count, SharedPrefsManager.unlockBeanCurrentCount)
    }

    /**
     * Compares year and day of year in the device's default calendar and time zone.
     */
    private fun isToday(lastCopyFreeDate: Date): Boolean {
        val lastCopy = Calendar.getInstance()
        lastCopy.timeInMillis = lastCopyFreeDate.time

        val now = Calendar.getInstance()

        return lastCopy[Calendar.YEAR] == now[Calendar.YEAR] &&
                lastCopy[Calendar.DAY_OF_YEAR] == now[Calendar.DAY_OF_YEAR]
    }

    companion object {
        private var instance: UnlockBeanManager? = null

        /**
         * Created once from the first context passed and reused after that.
         */
        fun getInstance(context: Context): UnlockBeanManager {
            if (instance == null) {
                instance = UnlockBeanManager(context)
            }

            return instance!!
        }
    }
}
