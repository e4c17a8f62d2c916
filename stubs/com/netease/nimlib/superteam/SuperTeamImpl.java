// Stand-in for the NetEase IM SDK's stored super team com.netease.nimlib.superteam.SuperTeamImpl (vendored SDK; no registry
// serves it). Written from its caller push.login.LoginSyncHandler.syncSuperTeams, which compares its update time with the
// team's member sync time tag to decide whether its members are synced again.
package com.netease.nimlib.superteam;

import com.netease.nimlib.sdk.superteam.SuperTeam;

/** A stored super team: id, member limit and the time it was last updated. */
public class SuperTeamImpl implements SuperTeam {
    private final String id;
    private final int memberLimit;
    private final long updateTime;

    public SuperTeamImpl(String id, int memberLimit, long updateTime) {
        this.id = id;
        this.memberLimit = memberLimit;
        this.updateTime = updateTime;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public int getMemberLimit() {
        return memberLimit;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
