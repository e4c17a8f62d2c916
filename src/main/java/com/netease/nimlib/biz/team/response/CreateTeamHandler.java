/*
 * Handles the reply to a team-creation request. On success or status 810 it builds a Team from the
 * reply header, sets the current account as owner, saves the team and rewrites the packet code to
 * 200. When the originating request is found, it also stores member rows and the team timestamp.
 * Otherwise it sends a timetag request for the new team id. A CreateTeamResult is posted for every
 * status, with team and names left null when neither condition holds.
 */
package com.netease.nimlib.biz.team.response;

import app.text.AppHelper;
import com.netease.nimlib.NimCore;
import com.netease.nimlib.biz.SyncTimeStore;
import com.netease.nimlib.biz.TraceManager;
import com.netease.nimlib.biz.dispatch.BaseHandler;
import com.netease.nimlib.biz.request.team.TeamMembersRequest;
import com.netease.nimlib.biz.request.team.TeamTimetagRequest;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.team.MemberNamesResponse;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.team.Team;
import com.netease.nimlib.team.TeamDBHelper;
import com.netease.nimlib.team.TeamManager;
import com.netease.nimlib.team.TeamMember;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建群响应handler
 */
public class CreateTeamHandler extends BaseHandler {

    @Override
    public void handle(BaseResponse response) {
        Team team = null;
        ArrayList<String> names = null;
        // Status 810 takes the same path as success up to buildTeamMembers. There isCodeOk() is
        // false, so only the owner row is stored and none of the invited accounts.
        if (response.isCodeOk() || response.getStatusCode() == 810) {
            MemberNamesResponse namesResponse = (MemberNamesResponse) response;
            team = Team.fromProperties(namesResponse.getHeader());
            team.setOwner(NimCore.getCurrentAccount());
            team.setType(1);
            team.setStatus(1);
            names = namesResponse.getNames();

            // A null request means no stored request matched this reply, so the invite list is
            // unavailable and no member rows can be built here.
            TeamMembersRequest request = (TeamMembersRequest) getRequest(response);
            if (request != null) {
                buildTeamMembers(team, request, names, response.isCodeOk());
                SyncTimeStore.updateTeamTimestamp(team.getId(), team.getTimestamp());
            } else {
                // no request on record: fetch the team info from the server
                TeamTimetagRequest infoRequest = new TeamTimetagRequest();
                infoRequest.setTeamId(team.getId());
                // Instead of building members locally, a timetag request with timetag 0 is sent
                // for the new team id.
                infoRequest.setTimetag(0L);
                TraceManager.getInstance().send(infoRequest);
            }
            // save the team
            TeamManager.saveTeam(team);

            // The packet code becomes 200 before postResult, so in the 810 case the packet no
            // longer carries the original status.
            response.getPacket().setResponseCode((short) 200);
        }
        // Runs for every status. For failures, team and names are still null.
        postResult(response, new CreateTeamResult(team, names));
    }

    /**
     * 创建群的时候，也把群成员的信息入库。
     *
     * @param team             新建的群基础信息
     * @param request          新建群的发送数据
     * @param invalidAccounts  accounts returned by the response, which are skipped
     * @param isInviteServerOk whether the response code is ok
     */
    private void buildTeamMembers(final Team team, TeamMembersRequest request, List<String> invalidAccounts, boolean isInviteServerOk) {
        // A null account list skips everything, including the owner row below.
        if (request.getAccounts() == null) {
            return;
        }
        // build team members according by request
        ArrayList<TeamMember> members = new ArrayList<>();
        // Falls back to the creation time when the timestamp is 0. Example: timestamp 0 and
        // createTime 1000 give join and update times of 1000 for every row.
        long timestamp = team.getTimestamp();
        if (timestamp == 0) {
            timestamp = team.getCreateTime();
        }

        if (isInviteServerOk) {
            // invite members first.
            for (String account : request.getAccounts()) {
                // The creator is skipped here and added once below as Owner, so it never gets a
                // Normal row.
                if (account.equals(NimCore.getCurrentAccount())) {
                    continue;
                }
                // Accounts named in the reply are left out. A null names list keeps every invited
                // account.
                if (invalidAccounts == null || !invalidAccounts.contains(account)) {
                    TeamMember member = new TeamMember();
                    member.setTeamId(team.getId());
                    member.setState(1);
                    member.setAccount(account);
                    member.setType(TeamMemberType.Normal);
                    member.setInviter(NimCore.getCurrentAccount());
                    member.setJoinTime(timestamp);
                    member.setUpdateTime(timestamp);
                    members.add(member);
                }
            }
        }

        // myself
        TeamMember member = new TeamMember();
        member.setTeamId(team.getId());
        member.setState(1);
        member.setAccount(NimCore.getCurrentAccount());
        member.setType(TeamMemberType.Owner);
        member.setInviter(AppHelper.removeMarkers(""));
        member.setJoinTime(timestamp);
        member.setUpdateTime(timestamp);
        members.add(member);

        // save into db
        TeamDBHelper.saveTeamMembers(members);
    }
}
