package app.util

import android.graphics.Typeface
import androidx.compose.foundation.lazy.layout.IntervalList
import androidx.work.Configuration
import androidx.work.impl.WorkDatabase
import app.detect.EventTracker
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.GenericFontFamily
import font.RelationMessageStatus
import compare.InputQueue
import androidx.work.impl.model.WorkSpec
import app.text.AppHelper
import work.GiftTag
import androidx.work.impl.Processor
import androidx.work.impl.Scheduler
import androidx.work.impl.Schedulers.schedule

/**
 * Creates [Typeface] instances from a font family name, a [FontWeight] and a style flag.
 *
 * A set family name is looked up with [Typeface.create]; without one [Typeface.DEFAULT] is used.
 * Both paths apply the requested [FontWeight] and italic flag.
 */
class TypefaceResolver : RelationMessageStatus {

    override fun resolveDefaultTypeface(fontWeight: FontWeight, fontStyle: Int): Typeface =
        createTypeface(null, fontWeight, fontStyle)

    override fun resolveTypeface(fontFamily: GenericFontFamily, fontWeight: FontWeight, fontStyle: Int): Typeface =
        createTypeface(fontFamily.name, fontWeight, fontStyle)

    companion object {

        /**
         * Build a [Typeface] for the given parameters.
         *
         * @param familyName font family name, or null for [Typeface.DEFAULT]
         * @param fontStyle  style value; 0 is the plain style and 1 requests italic
         */
        @JvmStatic
        fun createTypeface(familyName: String?, fontWeight: FontWeight, fontStyle: Int): Typeface {
            // Fast path: default typeface
            if (fontStyle == 0 && fontWeight == FontWeight.Normal && familyName.isNullOrEmpty()) {
                return Typeface.DEFAULT
            }

            val base = if (familyName != null) {
                Typeface.create(familyName, Typeface.NORMAL)
            } else {
                Typeface.DEFAULT
            }

            // The italic flag is true only for a style of exactly 1, so any other nonzero style
            // gives an upright face.
            return Typeface.create(base, fontWeight.weight, fontStyle == 1)
        }

        /**
         * Reports an analytics action with one extra fixed parameter added to [params].
         */
        @JvmStatic
        fun trackEvent(name: String, vararg params: Pair<String, Any?>) {
            val eventParams = mapOf(*params).toMutableMap()

            // This fixed entry is set after the caller's pairs, so it overwrites a caller value
            // with the same key.
            eventParams[AppHelper.removeMarkers("cmv(er")] = AppHelper.removeMarkers("1.2(.0")

            EventTracker.reportAction(name, eventParams)
        }

        /**
         * Binary search for the interval whose start index covers [itemIndex].
         */
        @OptIn(ExperimentalFoundationApi::class)
        @JvmStatic
        fun findInterval(itemIndex: Int, intervals: InputQueue): Int {
            var low = 0
            // With no intervals, high is -1, the loop is skipped and 0 is returned.
            var high = intervals.size - 1
            while (low < high) {
                // Written as (high - low) / 2 + low so that adding two large indices cannot
                // overflow Int.
                val middle = (high - low) / 2 + low
                val middleStart = (intervals.items[middle] as IntervalList.Interval<*>).startIndex

                if (middleStart == itemIndex) {
                    low = middle
                    break
                }

                if (middleStart < itemIndex) {
                    low = middle + 1

                    // If the next interval starts after itemIndex, the middle interval covers it.
                    // With starts [0, 5, 10] and itemIndex 7: middle 1 starts at 5, low becomes 2,
                    // 10 > 7, so the result is 1.
                    if (itemIndex < (intervals.items[low] as IntervalList.Interval<*>).startIndex) {
                        low = middle
                        break
                    }
                } else {
                    high = middle - 1
                }
            }
            return low
        }

        /**
         * Replaces the stored work spec with [newAction].
         *
         * Throws if no work spec with that id exists or if the update would switch
         * between periodic and one-time work.
         */
        @JvmStatic
        fun updateWork(liveWall: Processor, database: WorkDatabase, scheduler: Configuration, listeners: List<Scheduler>, newAction: WorkSpec, tags: Set<String>) {
            val workSpecId = newAction.id
            val workSpec = database.workSpecDao().getWorkSpec(workSpecId)
                ?: throw IllegalArgumentException("Worker with $workSpecId doesn't exist")

            // A finished spec is left unchanged, and no exception is thrown.
            if (workSpec.state.isFinished) {
                // Nothing to do for a finished work spec.
                return
            }

            // Check that the kind of request (OneTime <-> Periodic) isn't changing.
            if ((workSpec.isPeriodic xor newAction.isPeriodic)) {
                val cn = if (workSpec.isPeriodic) "PeriodicWorkRequest" else "OneTimeWorkRequest"
                val cn2 =
                    if (newAction.isPeriodic) "PeriodicWorkRequest" else "OneTimeWorkRequest"

                throw UnsupportedOperationException(
                    "Can't update $cn Worker to $cn2 Worker. " +
                            "Update operation must preserve worker's type."
                )
            }

            // When liveWall already holds this work, listeners are not cancelled and nothing is
            // rescheduled. The transaction still runs and receives this flag.
            val isBeingCancelled = liveWall.isEnqueued(workSpecId)
            if (!isBeingCancelled) {
                for (canceler in listeners) {
                    canceler.cancel(workSpecId)
                }
            }

            database.runInTransaction(
                GiftTag(
                    database,
                    newAction,
                    workSpec,
                    listeners,
                    workSpecId,
                    tags,
                    isBeingCancelled
                )
            )

            // Scheduling runs after the transaction, so the schedulers read the updated spec.
            if (!isBeingCancelled) {
                schedule(scheduler, database, listeners)
            }
        }
    }

    fun decodeXorHex(hex: String): String {
        val length = hex.length
        // Each pair of hex digits becomes one byte, so odd lengths are rejected. A non-hex pair
        // makes toInt(16) throw. For example, "0a1f" decodes to the bytes 10 and 31.
        if (length % 2 != 0) {
            throw IllegalArgumentException(AppHelper.removeMarkers("Hex( st)rin*g h+as ,odd- nu.mbe/r o0f c1har2act3ers"))
        }

        val size = length / 2
        val decoded = ByteArray(size)
        var index = 0
        while (index < length) {
            decoded[index / 2] = hex.substring(index, index + 2).toInt(16).toByte()
            index += 2
        }

        val key = AppHelper.removeMarkers("Key(Inf)orm*ati+on!,!").toByteArray(Charsets.UTF_8)
        val result = ByteArray(size)
        // XOR each decoded byte with the repeating key.
        for (i in 0 until size) {
            // The key repeats: byte i is combined with key[i % key.size].
            result[i] = (decoded[i].toInt() xor key[i % key.size].toInt()).toByte()
        }

        return String(result, Charsets.UTF_8)
    }
}
