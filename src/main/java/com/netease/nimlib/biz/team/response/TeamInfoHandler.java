/*
 * Routes team replies by concrete type. MemberIdResponse replies that succeed or have status 816
 * become a TeamIdQueryResult. TeamInfoResponse replies are parsed, reconciled with the stored
 * team, posted and then saved.
 */
package com.netease.nimlib.biz.team.response;

import com.netease.nimlib.biz.dispatch.BaseHandler;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.team.MemberIdResponse;
import com.netease.nimlib.biz.response2.member.TeamInfoResponse;
import com.netease.nimlib.team.Team;
import com.netease.nimlib.team.TeamDBHelper;
import com.netease.nimlib.team.TeamIdQueryResult;
import com.netease.nimlib.team.TeamManager;
import com.netease.nimlib.util.CollectionUtils;

import profile.GameLobbyList;

import java.util.ArrayList;
import java.util.List;

/**
 * 群信息响应handler
 */
public class TeamInfoHandler extends BaseHandler {

    @Override
    public void handle(BaseResponse response) {
        if (response instanceof MemberIdResponse &&
                (response.isCodeOk() || response.getStatusCode() == 816)) {
            handleTeamIdQuery((MemberIdResponse) response);
        } else if (response instanceof TeamInfoResponse) {
            handleTeamInfo((TeamInfoResponse) response);
        }
    }

    /**
     * validIds comes from mapping each member entry through the GameLobbyList(7) transform, while
     * invalidIds is taken as is from the long id list.
     */
    private void handleTeamIdQuery(MemberIdResponse response) {
        List members = response.getMembers();
        List<Long> invalidIds = response.getLongIds();
        ArrayList<String> validIds = CollectionUtils.transform(members, new GameLobbyList(7));
        // Posted with code 200 in both cases, while the actual status (success or 816) travels
        // inside the result.
        postResultWithCode(response, new TeamIdQueryResult(response.getStatusCode(), validIds, invalidIds), 200);
    }

    private void handleTeamInfo(TeamInfoResponse response) {
        // Failures post a null team with the server code and leave the store untouched.
        if (!response.isCodeOk()) {
            postResultWithCode(response, null, response.getStatusCode());
            return;
        }

        Team team = Team.fromProperties(response.getTeamData());
        Team localTeam = TeamDBHelper.queryTeam(team.getId());
        // Status is forced to 1 only when the stored team is marked as mine. Otherwise the status
        // parsed from the reply stands.
        if (localTeam != null && localTeam.isMyTeam()) {
            team.setStatus(1);
        }
        // The result is posted before saveTeam, so a listener reading the database immediately may
        // still see the previous row.
        postResultWithCode(response, team, response.getStatusCode());
        TeamManager.saveTeam(team);
    }
}
