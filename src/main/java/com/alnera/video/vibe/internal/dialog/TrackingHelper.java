/*
 * Adds a role parameter to an analytics event record, with one of two fixed marker-stripped values
 * chosen by CommonUtils.isInterviewee().
 */
package com.alnera.video.vibe.internal.dialog;

import ui.popup2.CommonUtils;
import app.analytics2.EventRecord;
import app.text.AppHelper;

public final class TrackingHelper {

    public long trackTime;

    public static void putRoleParam(EventRecord eventRecord) {

        boolean interviewee = CommonUtils.isInterviewee();

        eventRecord.putParam(AppHelper.removeMarkers("use(r_t)ype"),
                AppHelper.removeMarkers(interviewee ? "anc(hor" : "use(r"));
    }

}
