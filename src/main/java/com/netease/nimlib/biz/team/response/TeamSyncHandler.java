/*
 * Processes a successful team sync reply. Entries with property 8 or 13 equal to 0 only update the
 * local team state, first creating the team row if none is stored. All other entries are parsed
 * into Teams, saved in one batch and announced to observers. The reply timestamp is then recorded
 * as the team sync time.
 */
package com.netease.nimlib.biz.team.response;

import app.text.AppHelper;
import com.netease.nimlib.biz.SyncTimeStore;
import com.netease.nimlib.biz.dispatch.BaseHandler;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.team.MemberSyncResponse;
import com.netease.nimlib.event2.ObserverNotifier;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.team.Team;
import com.netease.nimlib.team.TeamDBHelper;
import com.netease.nimlib.team.TeamManager;

import java.util.ArrayList;

/**
 * 同步群 response handler
 */
public class TeamSyncHandler extends BaseHandler {

    @Override
    public void handle(BaseResponse response) {
        if (!response.isCodeOk()) {
            return;
        }

        MemberSyncResponse memberSyncResponse = (MemberSyncResponse) response;
        ArrayList<Team> teams = new ArrayList<>();
        for (PropertyMap map : memberSyncResponse.getMembers()) {
            // Either key being 0 sends the entry down this path, but only key 8 decides isDismiss.
            // Example: 8=1 and 13=0 give isDismiss false.
            if (map.getInt(8) == 0 || map.getInt(13) == 0) {
                // 先更新 一下本地表 再处理其他
                String teamId = map.getString(1);
                Team oldTeam = TeamDBHelper.queryTeam(teamId);
                // The row is created before updateTeamState, so the state change never targets a
                // team missing from the store.
                if (oldTeam == null) {
                    Team create = Team.fromProperties(map);
                    TeamManager.saveTeam(create);
                }
                boolean isDismiss = map.getInt(8) == 0;
                TeamManager.updateTeamState(teamId, isDismiss);
                // Entries handled here are not added to teams, so they are neither batch-saved nor
                // included in the update notification.
                continue;
            }
            Team team = Team.fromProperties(map);
            teams.add(team);
        }

        if (teams.size() > 0) {
            TeamDBHelper.saveTeams(teams);
            Logger.logUi(AppHelper.removeMarkers("sav(e t)eam* in+fo ,and- si.ze /is ")+teams.size());
        }
        if (teams.size() > 0) {
            ObserverNotifier.notifyTeamsUpdated(teams);
        }
        // Recorded even when no team was saved.
        SyncTimeStore.recordTeamSyncTime(memberSyncResponse.getTimestamp());
    }
}
