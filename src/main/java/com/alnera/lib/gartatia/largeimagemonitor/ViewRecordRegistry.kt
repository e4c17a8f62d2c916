/*
 * Holds one process-wide map from weakly referenced views to their ImageRecord, together with the
 * ReferenceQueue that is handed to the registry with it. getInstance lazily builds that single
 * instance under double-checked locking and passes it to a daemon thread. getRecord scans the map
 * for an entry whose reference still points at the given view.
 */
package com.alnera.lib.gartatia.largeimagemonitor

import android.view.View
import android.widget.ImageView
import app.splash2.DeferredAction as Cleaner
import app.util7.ImageRecord
import app.text.removeMarkers
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

class ViewRecordRegistry (
    val recordsByView: ConcurrentHashMap<WeakReference<View>, ImageRecord>,
    val referenceQueue: ReferenceQueue<View>
) {
    companion object {
        /**
         * Volatile so the unlocked first read in getInstance sees a fully built instance.
         */
        @Volatile
        private var instance: ViewRecordRegistry? = null

        val logTag = "GE#${"Ima(geV)iew*Rec+ord,Man-age.r".removeMarkers()}"

        // Creates the registry on first use and starts its daemon cleaner thread
        fun getInstance(): ViewRecordRegistry {
            return instance ?: synchronized(this) {
                instance?.let { return it }
                val r = ConcurrentHashMap<WeakReference<View>, ImageRecord>()
                val q = ReferenceQueue<View>()
                val inst = ViewRecordRegistry(r, q)
                instance = inst
                val cleaner = Cleaner(inst, 4)
                Thread(cleaner, "Ima(geV)iew*Rec+ord,Cle-ane.r".removeMarkers()).apply {
                    isDaemon = true
                }.start()
                inst
            }
        }
    }



    fun getRecord(view: ImageView): ImageRecord? {
        // A linear scan over all entries; references whose view was collected return null and
        // never match.
        val pair = recordsByView.filter { it.key.get() == view }.map { it.value }
        return pair.getOrNull(0)
    }
}
