/*
 * Logs an incoming EventReport and forwards it as an analytics record. A report with a null or
 * empty event name is logged as an error and dropped. Otherwise its params are copied into a new
 * map and attached to a record. The record is sent with one flag for each of three platforms and a
 * fixed final true.
 */
package app.upload3

import app.analytics2.EventRecord
import app.audio2.Logger
import app.privateroom3.EventReport
import app.privateroom3.ReportPlatform
import app.text.StringDecoder.decode
import app.strings.StringUtils2

object ReportEventHandler: Function2<EventReport, Boolean, Unit> {
    override fun invoke(event: EventReport, flag: Boolean) {
        Logger.info(decode("xhs(-su)mmo*n"), decode("com(mon)Rep*ort+=") + event)
        if (StringUtils2.isNullOrEmpty(event.event_name)) {
            Logger.error(
                decode("xhs(-su)mmo*n"),
                decode("com(mon) re*por+t e,ven-t_n.ame/ is0 bl1ank")
            )
        } else {
            // The copy gives putAllParams a separate map of nullable string values instead of the
            // report's own params.
            val params = HashMap<String, String?>()
            for ((key, entry) in event.params.entries) {
                params[key] = entry
            }
            val platforms: List<ReportPlatform> = event.platforms
            val eventRecord = EventRecord(event.event_name)
            eventRecord.putAllParams(params)
            // Each platform flag is true only when that platform is listed in the report, so an
            // empty list sends false for all three.
            eventRecord.sendInternal(
                platforms.contains(ReportPlatform.REPORT_PLATFORM_KOCHAVA),
                platforms.contains(ReportPlatform.REPORT_PLATFORM_FACEBOOK),
                platforms.contains(ReportPlatform.REPORT_PLATFORM_FIREBASE),
                true
            )
            Logger.info(decode("xhs(-su)mmo*n"), decode("com(mon) re*por+t e,ven-t=") + event.event_name + decode(", p(lat)for*ms=") + event.platforms)
        }
    }
}
