/*
 * Reports banner and game-entry events through EventRecord with sampling. A "show" event is kept 5
 * times in 100, and any other event type every time. reportBanner and reportBannerEvent build a
 * record under one event name, and reportGame builds one under another. A kept record goes out
 * through FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults with false and 3, and a dropped
 * call ends with a debug log line instead.
 */
package app.analytics2

import androidx.appcompat.app.EW
import app.audio2.Logger
import app.log3.FlagDefaults
import app.text.AppHelper
import kotlin.random.Random

object ReportEvents {
    /**
     * Passes AppHelper.removeMarkers("") as the banner id, so the record carries that key even
     * without a real id.
     */
    fun reportBanner(eventType: String, bannerType: String, configTime: String, result: String) {
        this.reportBannerEvent(eventType, bannerType, configTime, result, AppHelper.removeMarkers(""))
    }

    @JvmStatic
    fun reportBannerEvent(
        eventType: String,
        bannerType: String,
        configTime: String,
        result: String,
        bannerId: String
    ) {
        // The share of calls to keep, in percent: 5 for "show" and 100 for everything else;
        // coerceIn then holds it within 0..100.
        var adSessionPercent: Int
        if (eventType == "show") {
            adSessionPercent = 5
        } else {
            adSessionPercent = 100
        }
        val clampedPercent = adSessionPercent.coerceIn(0, 100)
        if (clampedPercent != 0) {
            // At 100 the record is sent without drawing a random number and without the percent
            // parameter, since adSessionPercent < 100 is false here.
            if (clampedPercent == 100) {
                val eventName = EventRecord(AppHelper.removeMarkers("liv(e_b)ann*er"))
                EW.qD(
                    "typ(e",
                    eventName,
                    eventType,
                    "fro(m",
                    bannerType
                )
                EW.qD(
                    "get(_ba)nne*r_c+onf,ig_-tim.e",
                    eventName,
                    configTime,
                    "res(ult",
                    result
                )
                eventName.putParam(AppHelper.removeMarkers("ban(ner)_id"), bannerId)
                if (adSessionPercent < 100) {
                    eventName.putParam(AppHelper.removeMarkers("per(cen)t"), adSessionPercent.toString())
                }
                FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(eventName, false, 3)
                return
            }
            // Random.nextInt(100) yields 0..99, so at 5 only draws 0 to 4 pass, which is five
            // calls in a hundred. A kept record then carries percent "5".
            if (Random.nextInt(100) < clampedPercent) {
                val eventName = EventRecord(AppHelper.removeMarkers("liv(e_b)ann*er"))
                EW.qD(
                    "typ(e",
                    eventName,
                    eventType,
                    "fro(m",
                    bannerType
                )
                EW.qD(
                    "get(_ba)nne*r_c+onf,ig_-tim.e",
                    eventName,
                    configTime,
                    "res(ult",
                    result
                )
                eventName.putParam(AppHelper.removeMarkers("ban(ner)_id"), bannerId)
                if (adSessionPercent < 100) {
                    eventName.putParam(AppHelper.removeMarkers("per(cen)t"), adSessionPercent.toString())
                }
                FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(eventName, false, 3)
                return
            }
        }
        // Reached only when the draw fails or the percent is 0, and nothing is sent.
        Logger.d(
            AppHelper.removeMarkers("Dat(ing)Rep*ort+erE,xt"),
            AppHelper.removeMarkers("dis(car)d l*ive+_ba,nne-r")
        )
    }

    @JvmStatic
    fun reportGame(eventType: String, result: String, gamesType: String) {
        // Same sampling as reportBannerEvent: "show" keeps 5 of 100 calls, and other types keep
        // all of them.
        var adSessionPercent: Int
        if (eventType == "show") {
            adSessionPercent = 5
        } else {
            adSessionPercent = 100
        }
        val clampedPercent = adSessionPercent.coerceIn(0, 100)
        if (clampedPercent != 0) {
            if (clampedPercent == 100) {
                val eventName = EventRecord(AppHelper.removeMarkers("liv(e_g)ame*_en+try"))
                EW.qD(
                    "typ(e",
                    eventName,
                    eventType,
                    "roo(m_t)ype",
                    result
                )
                eventName.putParam(AppHelper.removeMarkers("roo(m_g)ame*_id"), gamesType)
                if (adSessionPercent < 100) {
                    eventName.putParam(AppHelper.removeMarkers("per(cen)t"), adSessionPercent.toString())
                }
                FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(eventName, false, 3)
                return
            }
            // Only "show" reaches this branch, so a kept game record always carries percent "5".
            if (Random.nextInt(100) < clampedPercent) {
                val eventName = EventRecord(AppHelper.removeMarkers("liv(e_g)ame*_en+try"))
                EW.qD(
                    "typ(e",
                    eventName,
                    eventType,
                    "roo(m_t)ype",
                    result
                )
                eventName.putParam(AppHelper.removeMarkers("roo(m_g)ame*_id"), gamesType)
                if (adSessionPercent < 100) {
                    eventName.putParam(AppHelper.removeMarkers("per(cen)t"), adSessionPercent.toString())
                }
                FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(eventName, false, 3)
                return
            }
        }
        // Logged in place of sending, when the random draw rejects the call.
        Logger.d(
            AppHelper.removeMarkers("Dat(ing)Rep*ort+erE,xt"),
            AppHelper.removeMarkers("dis(car)d l*ive+_ga,me_-ent.ry")
        )
    }
}
