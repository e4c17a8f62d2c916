package app.pelletra

import android.app.ActivityManager
import android.app.Application
import app.storage.KvStore
import com.alnera.video.vibe.lib_commons.model.ReviewVersion

/**
 * Holds the server's review-stage flags (from the last ReviewVersion received) and the
 * process memory figures the memory sampler reads.
 */
object ReviewUtils {

    /** Set by the memory sampler's init; null until then. */
    @JvmField
    var application: Application? = null

    /** True once application has been set. */
    @JvmField
    var initialized: Boolean = false

    /** Set by the memory sampler's init before it samples. */
    lateinit var activityManager: ActivityManager

    /** Heap limits in megabytes, read once by the memory sampler. */
    @JvmField
    var memoryClass: Int = 0

    @JvmField
    var largeMemoryClass: Int = 0

    /** ISP review risk; a caller may also cache the stored flag here. */
    @JvmField
    var ispRisk: Boolean = false

    /**
     * The user is a reviewer, as the mid feedback path query last answered (MidFeedbackPathLoader
     * also stores it under the reviewer key); false until then.
     */
    @JvmField
    var reviewer: Boolean = false

    private var reviewVersion: Boolean = false
    private var firstReview: Boolean = false
    private var suspiciousReviewer: Boolean = false
    private var videoPicReviewer: Boolean = false

    /**
     * Takes every flag from the received ReviewVersion; the ISP risk is also stored, under the
     * key the IM login reads it from.
     */
    @JvmStatic
    fun updateReviewFlags(version: ReviewVersion) {
        reviewVersion = version.isReviewVersion()
        firstReview = version.isFirstReview()
        suspiciousReviewer = version.hideSocialElementsVersion()
        videoPicReviewer = version.isVideoPicReviewer()
        ispRisk = version.isISPRisk()
        KvStore.putBoolean("isp(_ri)sk", ispRisk)
    }

    /** The app is in its review stage. */
    @JvmStatic
    fun isReviewVersion(): Boolean = reviewVersion

    /** This is the first review. */
    @JvmStatic
    fun isFirstReview(): Boolean = firstReview

    /** The user is marked as a (suspicious) reviewer. */
    @JvmStatic
    fun isReviewer(): Boolean = suspiciousReviewer

    /** The review version asks to hide social elements. */
    @JvmStatic
    fun isHideSocialElements(): Boolean = suspiciousReviewer

    /** Social elements are hidden: a reviewer during the review stage. */
    @JvmStatic
    fun isHideSocialAllowed(): Boolean = reviewVersion && suspiciousReviewer

    /** The user's uploaded pictures and videos go through review. */
    @JvmStatic
    fun isVideoPicReviewer(): Boolean = videoPicReviewer
}
