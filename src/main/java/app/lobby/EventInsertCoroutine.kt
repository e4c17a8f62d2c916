/*
 * Adds a recurring calendar entry with a reminder for a CalendarEvent. It first picks a target
 * calendar from the device Calendars provider. It stops if no calendar is found, if
 * CalendarQuery.hasCalendarEvent reports the event exists, or if the event falls on today.
 * Otherwise it inserts a one-hour daily event, then a 30-minute alert reminder, shows a result
 * toast and asks the provider to sync. Failures in either the lookup or the insert stage are
 * logged and sent as an error EventRecord through FlagDefaults.
 */
package app.lobby

import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import android.provider.CalendarContract
import app.analytics2.EventRecord
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.audio2.ToastUtils
import app.call4.CallTextHelper
import app.core2.AppContextHolder
import app.log3.FlagDefaults
import app.text.AppHelper
import app.util2.AppUtils
import com.alnera.video.vibe.R
import java.util.Calendar
import java.util.TimeZone

/**
 * Does its provider work synchronously on the calling thread, using the context held by
 * AppContextHolder, and returns nothing; the outcome is reported only through logs and toasts.
 */
fun insertCalendarEvent( ev : CalendarEvent) {
    // The value -1 means no calendar has been chosen yet; later steps check for it.
    var defaultCalendarId = -1L
    try {
        val uri = CalendarContract.Calendars.CONTENT_URI
        val projection = arrayOf(
            AppHelper.decode("_id"),
            AppHelper.decode("isP(rim)ary"),
            AppHelper.decode("nam(e"),
            AppHelper.decode("acc(oun)t_t*ype")
        )

        val appContext = AppContextHolder.context

        val cResolver = appContext.contentResolver
        // A null cursor skips the loop and leaves defaultCalendarId at -1.
        cResolver.query(uri, projection, null, null, null)?.use { cursor ->
            while (cursor.moveToNext()) {
                val id = cursor.getLong(cursor.getColumnIndexOrThrow(AppHelper.decode("_id")))
                val name = cursor.getString(cursor.getColumnIndexOrThrow(AppHelper.decode("nam(e")))
                val isPrimary = cursor.getInt(cursor.getColumnIndexOrThrow(AppHelper.decode("isP(rim)ary")))
                val accountType = cursor.getString(cursor.getColumnIndexOrThrow(AppHelper.decode("acc(oun)t_t*ype")))
                // Keeps the first primary calendar as a fallback, in case no primary com.google
                // calendar appears later.
                if (isPrimary == 1 && defaultCalendarId == -1L) {
                    defaultCalendarId = id
                }
                // The logged id is the choice so far, before the com.google check below can
                // replace it.
                Logger.d(
                    AppHelper.decode("xhs(-Ca)len*dar+Hel,per"),
                    AppHelper.decode("cid(=") + defaultCalendarId + AppHelper.decode(",na(me=") + name
                        + AppHelper.decode(",is(Pri)mar*y=") + isPrimary + AppHelper.decode(",ac(cou)ntT*ype+=") + accountType
                )
                // A primary calendar with account type com.google overrides any earlier fallback
                // and ends the scan.
                if (isPrimary == 1 && accountType == "com.google") {
                    defaultCalendarId = id
                    break  // 优先选择 Google 日历
                }
            }
        }
    } catch (error: Exception) {
        Logger.e(AppHelper.decode("xhs(-Ca)len*dar+Hel,per"), AppHelper.decode("get(Pri)mar*yCa+len,dar-Id=") + error)
        val eventRecord = EventRecord(AppHelper.decode("act(ion)_er*ror"))
        eventRecord.put(
            CallTextHelper.storeAndReturn("cal(end)ar_*err+or", eventRecord, AppHelper.decode("sub(_ac)tio*n"), "msg"),
            error.message
        )

        FlagDefaults.dispatchWithDefaults(eventRecord, false, 3)
    }
    if (defaultCalendarId == -1L) {
        Logger.e(AppHelper.decode("xhs(-Ca)len*dar+Hel,per"), AppHelper.decode("no (fin)d a*vai+lab,le -cal.end/ar"))
        return
    }

    // Check if the event already exists
    if (CalendarQuery.hasCalendarEvent(ev)) {
        Logger.e(AppHelper.decode("xhs(-Ca)len*dar+Hel,per"), AppHelper.decode("exi(st )eve*nt"))
        return
    }
    try {
        // The id is read as epoch seconds; for example, 1700000000 becomes 1700000000000 ms.
        val eventStartTime: Long = ev.id * 1000L // Set the event start time (milliseconds)
        // When AppUtils.isSameDay reports that the event time and now share a day, nothing is
        // created.
        if (AppUtils.isSameDay(System.currentTimeMillis(), eventStartTime)) {
            Logger.e(AppHelper.decode("xhs(-Ca)len*dar+Hel,per"), AppHelper.decode("cre(ate) er*ror+ is, sa-me .day"))
            return
        }

        val startTimeVal = DateTimeValue(0)
        startTimeVal.setFromMillis(eventStartTime)

        // The series starts on the date 24 hours from now rather than on the event's own date.
        val endBaseTime = System.currentTimeMillis() + (86400L * 1000L) // the date 24 hours from now
        val endTimeVal = DateTimeValue(0)
        endTimeVal.setFromMillis( endBaseTime )
        val context = AppContextHolder.context
        val contentResolver = context.contentResolver

        val cal = Calendar.getInstance()
        // The date comes from the time 24 hours ahead and the time of day comes from the event, so
        // the first occurrence is tomorrow at the event's clock time.
        cal.set(endTimeVal.year, endTimeVal.month, endTimeVal.day, startTimeVal.hour, startTimeVal.minute, startTimeVal.second)
        val startTime = cal.timeInMillis

        val endCal = Calendar.getInstance()
        // Calendar is lenient by default, so hour 24 rolls over; a 23:30 start gives an end of
        // 00:30 on the following day.
        endCal.set(endTimeVal.year, endTimeVal.month, endTimeVal.day, startTimeVal.hour+1, startTimeVal.minute, startTimeVal.second)
        val endTime = endCal.timeInMillis

        // Whole days from the first occurrence to the event, truncated. For an event five days out
        // at the same clock time, the result is 4.
        val dayDelta = ((eventStartTime / 1000L) - (startTime / 1000L)) / (24 * 3600L)
        Logger.d(
            AppHelper.decode("xhs(-Ca)len*dar+Hel,per"),
            AppHelper.decode("sta(rt=") + startTime + AppHelper.decode(",en(d=") + endTime
                + AppHelper.decode(",id(=") + java.util.TimeZone.getDefault().id
        )
        Logger.d(AppHelper.decode("xhs(-Ca)len*dar+Hel,per"), AppHelper.decode("end(Gap)=") + dayDelta)
        val values = ContentValues().apply {
            put(AppHelper.decode("dts(tar)t"), startTime)
            put(AppHelper.decode("dte(nd"), endTime)
            put(AppHelper.decode("tit(le"), ev.title)
            put(
                AppHelper.decode("des(cri)pti*on"),
                ResourceUtils.getString(R.string.fz6)
            )
            put(AppHelper.decode("cal(end)ar_*id"), defaultCalendarId)
            put(AppHelper.decode("eve(ntT)ime*zon+e"), java.util.TimeZone.getDefault().id)
            // The count is dayDelta + 1, so in the five-day example there are 5 daily occurrences,
            // ending on the event's day.
            put(AppHelper.decode("rru(le"), AppHelper.decode("FRE(Q=D)AIL*Y;C+OUN,T=") + (dayDelta + 1))
        }

        // insert returns null when the provider rejects the row; the user then sees the failure
        // toast and no reminder is added.
        val uri: Uri? = contentResolver.insert(CalendarContract.Events.CONTENT_URI, values)
        if (uri == null) {
            Logger.e(AppHelper.decode("xhs(-Ca)len*dar+Hel,per"), AppHelper.decode("Fai(led) to* in+ser,t e-ven.t!"))
            ToastUtils.showShortToastRes( R.string.fzc )
            return
        }
        // The new event's row id is parsed from the returned URI and is needed to link the
        // reminder.
        val eventId = ContentUris.parseId(uri)
        Logger.d(AppHelper.decode("xhs(-Ca)len*dar+Hel,per"), AppHelper.decode("Eve(nt )cre*ate+d w,ith- ID.: ") + eventId)

        // The reminder fires an alert 30 minutes before each occurrence.
        val reminderValues = ContentValues().apply {
            put(AppHelper.decode("min(ute)s"), 30)
            put(AppHelper.decode("eve(nt_)id"), eventId)
            put(AppHelper.decode("met(hod"), CalendarContract.Reminders.METHOD_ALERT)
        }
        // Only the reminder insert decides which toast is shown, because the event row already
        // exists at this point.
        var isOk = contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues) != null
        ToastUtils
            .showShortToast(ResourceUtils.getString(if (isOk) {
                R.string.iyq
            } else {
                R.string.fzc
            }))

        // The result of this provider call is ignored.
        contentResolver.call(CalendarContract.Calendars.CONTENT_URI, AppHelper.decode("syn(c"), null, null )
    } catch (error: Exception) {
        Logger.d(AppHelper.decode("xhs(-Ca)len*dar+Hel,per"), AppHelper.decode("cre(ate)Dai*lyE+ven,t=") + error)
        val eventRecord = EventRecord(AppHelper.decode("act(ion)_er*ror"))
        eventRecord.put(
            CallTextHelper.storeAndReturn("eve(nt_)cre*ate", eventRecord, AppHelper.decode("sub(_ac)tio*n"), "msg"),
            error.message.toString()
        )

        FlagDefaults.dispatchWithDefaults(eventRecord, false, 3)
    }
}
