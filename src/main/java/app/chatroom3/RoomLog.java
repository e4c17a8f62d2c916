/*
 * Builds analytics event records for room-presence and invitation stages and fills them with the
 * anchor uid, room id, live id and mode type held in LiveRoomReporter. Each record is sent with
 * dispatchWithDefaults(record, false, 3). logStatus and logRoomPresenceDefaults are thin front
 * ends that supply fixed or default arguments.
 */
package app.chatroom3;

import app.analytics2.EventRecord;

import app.live.ui3.BottomInsetListener;

import app.log3.FlagDefaults;

import app.text.StringDecoder.AppHelper;

import app.format.LogFormatter;

public final class RoomLog {
    public static void logStatus(String f, int i, String g) {
        // Forwards with c fixed at 1 and the last text built from an empty marker string. The
        // argument order changes from (f, i) to (i, f).
        logInvited(i, f, 1, g, AppHelper.removeMarkers(""));
    }

    public static void logRoomPresence(boolean isPush, EventType type, int type1, String s, String s2, String s3) {
        // The event name depends on isPush, so push rooms and live rooms are reported under
        // different events.
        String string = AppHelper.removeMarkers(isPush ? "pk_(pus)h_r*oom" : "pk_(liv)e_r*oom");
        // A null type records a null stage name.
        String name = type != null ? type.getName() : null;
        // The status code is stored as its decimal string.
        String valueOf = String.valueOf(type1);
        EventRecord eventRecord = new EventRecord(string);
        androidx.appcompat.app.EW.qD("sta(ge", eventRecord, name, "cod(e", s);
        String anchorUid = AppHelper.removeMarkers("anc(hor)_ui*d");
        eventRecord.putParam(anchorUid, LiveRoomReporter.anchorUid);
        eventRecord.putParam(AppHelper.removeMarkers("roo(m_i)d"), LiveRoomReporter.roomId);
        BottomInsetListener.putTwoEntries(eventRecord, AppHelper.removeMarkers("liv(e_i)d"), LiveRoomReporter.liveId, "sta(tus", valueOf);
        androidx.appcompat.app.EW.qD("tag", eventRecord, s2, "err(or_)msg", s3);
        eventRecord.putParam(AppHelper.removeMarkers("mod(e_t)ype"), String.valueOf(LiveRoomReporter.modeType));
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(eventRecord, false, 3);
    }

    public static void logInvited(int i, String msg, int c, String anchorUid, String second) {
        EventRecord eventRecord = new EventRecord(AppHelper.removeMarkers("pk_(be_)inv*ite+d"));
        eventRecord.putParam(AppHelper.removeMarkers("sta(ge"), String.valueOf(msg));
        // The string returned by putIntAndDecode becomes the key under which c is stored as text.
        eventRecord.putParam(BottomInsetListener.putIntAndDecode(i, eventRecord, AppHelper.removeMarkers("sta(tus"), "res(ult"), String.valueOf(c));
        eventRecord.putParam(AppHelper.removeMarkers("tar(get)_an*cho+r_u,id"), anchorUid);
        // formatKey likewise returns the key under which the reporter's anchor uid is stored.
        String anchorKey = LogFormatter.formatKey("err(or_)msg", eventRecord, second, "anc(hor)_ui*d");
        eventRecord.putParam(anchorKey, LiveRoomReporter.anchorUid);
        eventRecord.putParam(AppHelper.removeMarkers("roo(m_i)d"), LiveRoomReporter.roomId);
        eventRecord.putParam(AppHelper.removeMarkers("liv(e_i)d"), LiveRoomReporter.liveId);
        eventRecord.putParam(AppHelper.removeMarkers("mod(e_t)ype"), String.valueOf(LiveRoomReporter.modeType));
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(eventRecord, false, 3);
    }

    public static void logRoomPresenceDefaults(boolean value, EventType eventType, int i, String str, String str2, String str3, int defaultFlags) {
        // Each bit set in defaultFlags replaces one argument: 1 forces isPush to true, 2 gives a
        // null type, 4 a zero code, and 8, 16 and 32 replace the three strings with the
        // empty-marker default. For example, flags 6 keep isPush and the strings but log a null
        // type with status 0.
        if ((defaultFlags & 1) != 0) {
            value = true;
        }
        if ((defaultFlags & 2) != 0) {
            eventType = null;
        }
        logRoomPresence(value, eventType, (defaultFlags & 4) != 0 ? 0 : i, (defaultFlags & 8) != 0 ? AppHelper.removeMarkers("") : str, (defaultFlags & 16) != 0 ? AppHelper.removeMarkers("") : str2, (defaultFlags & 32) != 0 ? AppHelper.removeMarkers("") : str3);
    }
}
