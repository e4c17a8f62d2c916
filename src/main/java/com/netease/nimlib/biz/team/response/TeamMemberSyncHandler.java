/*
 * Parses every member entry in a successful sync reply and saves them through TeamManager when any
 * exist. It then records the reply timestamp as the member sync time. Failed replies change
 * nothing.
 */
package com.netease.nimlib.biz.team.response;

import app.text.AppHelper;
import com.netease.nimlib.biz.SyncTimeStore;
import com.netease.nimlib.biz.dispatch.BaseHandler;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.team.SyncTimeResponse;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.team.TeamManager;
import com.netease.nimlib.team.TeamMember;

import java.util.ArrayList;

/**
 * 同步团队成员 response handler
 */
public class TeamMemberSyncHandler extends BaseHandler {

    @Override
    public void handle(BaseResponse response) {
        if (!response.isCodeOk()) {
            return;
        }

        SyncTimeResponse syncMemberResponse = (SyncTimeResponse) response;
        long timestamp = syncMemberResponse.getTimestamp();
        ArrayList<TeamMember> members = new ArrayList<>();
        TeamMember member;
        // Entries are stored as parsed; no team id is set on them here.
        for (PropertyMap map : syncMemberResponse.getMembers()) {
            member = TeamMember.fromProperties(map);
            members.add(member);
        }
        Logger.logInfo(AppHelper.removeMarkers("ui"), AppHelper.removeMarkers("syn(c m)y t*eam+ me,mbe-r s.ize/=") + members.size() + AppHelper.removeMarkers(", r(esp)ons*e t+ime,tag-=") + timestamp);

        if (members.size() > 0) {
            TeamManager.saveMembers(members);
        }

        // Recorded even when the reply holds no members, so an empty reply still advances the
        // member sync time.
        SyncTimeStore.recordMemberSyncTime(timestamp);
    }
}
