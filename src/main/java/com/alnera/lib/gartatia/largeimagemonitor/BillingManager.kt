package com.alnera.lib.gartatia.largeimagemonitor

import app.util7.SvgaRecord
import com.opensource.svgaplayer.SVGADrawable
import java.util.concurrent.ConcurrentHashMap

/**
 * The SVGA counterpart of ViewRecordRegistry: the records (SvgaRecord) of the SVGA movies shown,
 * one shared registry. Worked out from MonitorImageView.ImageChecker, which looks up the record of
 * an SVGA drawable (findRecord) to bracket its measuring (beginMeasure/endMeasure), as it looks up
 * an ImageView's ImageRecord in ViewRecordRegistry; a record names its movie in svgaVideoEntity.
 */
class BillingManager {

    /**
     * The records; SvgaRecord's equals and hashCode (url and movie) keep one per movie.
     */
    val records: MutableSet<SvgaRecord> = ConcurrentHashMap.newKeySet()

    /**
     * The record whose movie is the one the drawable shows, or null. The movie is matched by
     * identity, as the drawable holds the very SVGAVideoEntity it plays.
     */
    fun findRecord(drawable: SVGADrawable): SvgaRecord? {
        val movie = drawable.videoItem ?: return null
        return records.firstOrNull { it.svgaVideoEntity === movie }
    }

    companion object {
        @Volatile
        private var instance: BillingManager? = null

        /** Creates the registry on first use. */
        fun getInstance(): BillingManager {
            return instance ?: synchronized(this) {
                instance ?: BillingManager().also { instance = it }
            }
        }
    }
}
