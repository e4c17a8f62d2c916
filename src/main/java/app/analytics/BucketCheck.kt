/*
 * Decides whether an analytics event is reported by placing the process in one of 100 buckets and
 * reporting only when that bucket falls below a configurable count. The bucket comes from a debug
 * override or from the session id's hash, is computed once and is then cached in a volatile
 * companion field. Subclasses can turn a check off or change the bucket count.
 */
package app.analytics

import app.api4.DeviceInfo2
import app.filter.AppLogger
import app.filter.BucketOverride
import app.text.AppHelper
import com.alnera.lib.ralratia.RalraTia
import kotlin.math.abs

abstract class BucketCheck : Event2() {
    /**
     * Resolved on first access and reused; a null result means no session id is available for
     * bucketing.
     */
    val configLazy: Lazy<DeviceInfo2?> = lazy { RalraTia.get().iZ(DeviceInfo2::class.java) }
    /**
     * Built per instance, so the subclass's simple name ends up inside the log tag.
     */
    val tag = AppHelper.removeMarkers("Buc(ket)Rep*ort+[") + javaClass.simpleName + "]"

    override fun shouldReport(): Boolean {
        if (!isEnabled()) return false

        // Buckets 0..percent report, so a count of 10 gives percent 9 and covers 10 of the 100
        // buckets; a count of 0 makes the range empty and nothing reports.
        val percent = getBucketCount() - 1
        val bucket: Int
        // The bucket (0..99) is computed once and shared by all checks
        if (bucketId == -1) {
            val overrideId = BucketOverride.bucketId
            bucket = if (overrideId != -1) {
                AppLogger.logDebug(tag, AppHelper.removeMarkers("use( de)bug*Buc+ket,Id(") + overrideId + ")")
                // abs of a remainder by 100 is always in 0..99, even for negative ids: -257 % 100
                // is -57, which becomes 57.
                abs(overrideId % 100)
            } else if (configLazy.value != null) {
                abs(configLazy.value!!.sessionId.hashCode() % 100)
            } else {
                -1
            }
            // Storing -1 leaves the cache unset, so the next call tries again; a stored bucket
            // ignores later override changes.
            bucketId = bucket
        } else {
            bucket = bucketId
        }

        AppLogger.logDebug(
            tag,
            "rea(dy )che*ck +can, re-por.t: /per0cen1t=" + percent + " bu(cke)tId*=" + bucket
        )
        // Example: with a bucket count of 10, bucket 57 returns false and bucket 3 returns true.
        return bucket != -1 && bucket in 0..percent
    }

    open fun isEnabled(): Boolean = true

    open fun getBucketCount(): Int = EventReporter.config.bucketCount

    companion object {
        @Volatile
        var bucketId = -1
    }
}
