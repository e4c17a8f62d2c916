package app.coroutine2

import android.content.Intent
import android.net.Uri
import android.util.Log
import app.core2.AppContextHolder
import app.payment.report.ConfigKeys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Finds the installed payment apps: the packages whose activities open the payment link
 * (ConfigKeys.queryUri), the same query the pay flow makes before an order.
 */
object PayAppScanner {
    private val mutex = Mutex()

    @Volatile
    private var scanned = false

    @Volatile
    private var foundPackages: List<String> = emptyList()

    /** Scans once (later calls reuse that scan) and answers whether a payment app was found. */
    suspend fun ensureScanned(): Boolean {
        mutex.withLock {
            if (!scanned) {
                scan()
            }
        }
        return isAvailable()
    }

    /** The scan made when the app starts. */
    suspend fun onAppStart() {
        ensureScanned()
    }

    /**
     * Scans again for [scene] and logs what was found; skipped while another scan is running, so
     * quick repeats (such as resumes) do not pile up.
     */
    suspend fun reportThrottled(scene: String) {
        if (!mutex.tryLock()) {
            return
        }
        try {
            scan()
        } finally {
            mutex.unlock()
        }
        Log.i("PayAppScanner", "$scene: ${joinFoundPackages()}")
    }

    /** Whether the last scan found a payment app. */
    @JvmStatic
    fun isAvailable(): Boolean = foundPackages.isNotEmpty()

    /** The packages the last scan found, comma-separated; empty when none. */
    @JvmStatic
    fun joinFoundPackages(): String = foundPackages.joinToString(",")

    private suspend fun scan() {
        val context = AppContextHolder.context ?: return
        foundPackages = withContext(Dispatchers.IO) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(ConfigKeys.queryUri))
            context.packageManager.queryIntentActivities(intent, 0)
                .map { it.activityInfo.packageName }
                .distinct()
        }
        scanned = true
    }
}
