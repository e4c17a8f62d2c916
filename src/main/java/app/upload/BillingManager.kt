package app.upload

import android.app.ActivityManager
import android.content.Context
import app.core.DeviceLevelHelper

/**
 * Device facts that frame reports carry: the device level, the total memory and the free memory
 * (bytes, from ActivityManager.MemoryInfo).
 */
object BillingManager {

    @JvmStatic
    fun deviceScore(context: Context): Int = DeviceLevelHelper.getDeviceLevel(context)

    @JvmStatic
    fun deviceCapacity(context: Context): Long = memoryInfo(context)?.totalMem ?: 0L

    @JvmStatic
    fun deviceRemaining(context: Context): Long = memoryInfo(context)?.availMem ?: 0L

    private fun memoryInfo(context: Context): ActivityManager.MemoryInfo? {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager? ?: return null
        val info = ActivityManager.MemoryInfo()
        manager.getMemoryInfo(info)
        return info
    }
}
