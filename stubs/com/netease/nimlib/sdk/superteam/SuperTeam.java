// Stand-in for the NetEase IM SDK's super team model com.netease.nimlib.sdk.superteam.SuperTeam (vendored SDK; no registry
// serves it). Written from its caller push.login.LoginSyncHandler.syncSuperTeams: each stored super team's id and member
// limit (above 2000 makes a large team); the stored form is superteam.SuperTeamImpl.
package com.netease.nimlib.sdk.superteam;

/** A super team. */
public interface SuperTeam {
    String getId();

    int getMemberLimit();
}
