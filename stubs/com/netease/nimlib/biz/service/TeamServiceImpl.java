// Stand-in for the NetEase IM SDK's implementation of sdk.team.TeamService (teams; vendored SDK, the class is not in
// the tree and no registry serves it). Written from its caller event2.RequestDispatcher, which makes one instance and
// calls the interface's methods on it by reflection. In this build the service is the local IM replacement's: the
// client LocalImServer.client(), the same object NIMClient.getService hands the app, so each call is passed to it.
package com.netease.nimlib.biz.service;

import com.netease.nimlib.event2.ServiceBase;
import com.netease.nimlib.local.LocalImServer;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.*;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** TeamService as the SDK's dispatcher serves it: the local IM client's. */
public class TeamServiceImpl extends ServiceBase implements TeamService {
    public TeamServiceImpl() {
    }

    private static TeamService target() {
        return LocalImServer.client();
    }

    @Override
    public InvocationFuture<CreateTeamResult> createTeam(Map<String, Serializable> fields, String type, String postscript, List<String> members) {
        return target().createTeam(fields, type, postscript, members);
    }

    @Override
    public InvocationFuture<List<String>> addMembers(String teamId, List<String> accounts) {
        return target().addMembers(teamId, accounts);
    }

    @Override
    public InvocationFuture<Void> removeMembers(String teamId, List<String> accounts) {
        return target().removeMembers(teamId, accounts);
    }

    @Override
    public InvocationFuture<Void> quitTeam(String teamId) {
        return target().quitTeam(teamId);
    }

    @Override
    public InvocationFuture<Void> dismissTeam(String teamId) {
        return target().dismissTeam(teamId);
    }

    @Override
    public InvocationFuture<Void> updateTeam(String teamId, String field, Serializable value) {
        return target().updateTeam(teamId, field, value);
    }

    @Override
    public InvocationFuture<Void> muteTeamMember(String teamId, String account, boolean mute) {
        return target().muteTeamMember(teamId, account, mute);
    }

    @Override
    public InvocationFuture<Team> searchTeam(String teamId) {
        return target().searchTeam(teamId);
    }

    @Override
    public Team queryTeamBlock(String teamId) {
        return target().queryTeamBlock(teamId);
    }

    @Override
    public InvocationFuture<List<Team>> queryTeamList() {
        return target().queryTeamList();
    }

    @Override
    public List<Team> queryTeamListBlock() {
        return target().queryTeamListBlock();
    }

    @Override
    public InvocationFuture<List<TeamMember>> queryMemberList(String teamId) {
        return target().queryMemberList(teamId);
    }

    @Override
    public List<TeamMember> queryMemberListBlock(String teamId) {
        return target().queryMemberListBlock(teamId);
    }
}
