/*
 * Reuses MsgModifyRecords parsing for service 4, command "28", changing only the event name that
 * labels its log lines.
 */
package com.netease.nimlib.biz.response2.sync;

import com.netease.nimlib.biz.response2.ResponseMapping;

import app.text.AppHelper;

@ResponseMapping(service = 4, command = "28")
public class SuperTeamMsgModifyRecords extends MsgModifyRecords {
    @Override
    public String getEventName() {
        return AppHelper.removeMarkers("Mod(ify)Sup*erT+eam,Msg-Roa.mNo/tif0y");
    }
}
