/*
 * Applies a team member list reply to the local store, for both a plain pull and a sync, with
 * command 111 marking the sync case. With the refresh flag set, the reply is the full list: every
 * entry is saved, and local members missing from it get state 0 and are reported as removed.
 * Without the flag, entries whose state is not 1 are deleted locally if present, and the rest are
 * saved. For syncs, accounts without a positive user-info update timetag are collected and fetched
 * after the team timestamp is recorded, when user-info sync is enabled.
 */
package com.netease.nimlib.biz.team.response;

import android.text.TextUtils;

import app.text.AppHelper;
import com.netease.nimlib.NimCore;
import com.netease.nimlib.biz.SyncTimeStore;
import com.netease.nimlib.biz.dispatch.BaseHandler;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.team.SyncMemberResponse;
import com.netease.nimlib.event2.ObserverNotifier;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.team.TeamDBHelper;
import com.netease.nimlib.team.TeamManager;
import com.netease.nimlib.team.TeamMember;
import com.netease.nimlib.user.UserInfoDBHelper;
import com.netease.nimlib.user.UserInfoManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 拉取群成员列表和同步群成员    公共逻辑
 */
public class TeamMemberListResponseHandler extends BaseHandler {

    @Override
    public void handle(BaseResponse response) {
        // Failed replies change nothing, not even the team timestamp.
        if (!response.isCodeOk()) {
            return;
        }

        boolean isSync = false;
        // Only command 111 counts as a sync, and the user-info checks below run only in that case.
        if (response.getPacket().getCommand() == 111) {
            isSync = true;
        }
        SyncMemberResponse syncMemberResponse = (SyncMemberResponse) response;
        String teamId = syncMemberResponse.getTeamId();
        ArrayList<TeamMember> members = new ArrayList<>();
        ArrayList<TeamMember> removedList = new ArrayList<>();

        // 需要查询资料更新的用户
        ArrayList<String> needFetchInfoAccounts = new ArrayList<>();

        if (syncMemberResponse.getRefresh()) { // 刷新所有群成员
            TeamMember member;
            // Holds the reply's accounts, with repeats collapsed. The same set drives both the
            // removal test and the user-info lookup.
            Set<String> accountSet = new HashSet<>();
            for (PropertyMap map : syncMemberResponse.getMembers()) {
                member = TeamMember.fromProperties(map);
                members.add(member);
                accountSet.add(member.getAccount());

                // Each entry for the current account also updates the cached self member.
                if (member.getAccount().equals(NimCore.getCurrentAccount())) {
                    // self state change
                    TeamManager.updateSelfMember(member);
                }
            }

            if (isSync) {
                Logger.log(getLogTag()+AppHelper.removeMarkers(" is(Ref)res*h g+etU,pda-teT.ime/Tag0s a1cco2unt3 = ")+accountSet);
                // An account is queued when it is non-empty, is not the current user, and its
                // timetag is absent or not above 0. Example: timetags {a:0, b:5} with c absent
                // queue a and c.
                Map<String, Long> updateTimeTags= UserInfoDBHelper.getUpdateTimeTags(accountSet);
                Logger.log(getLogTag()+AppHelper.removeMarkers(" is(Ref)res*h g+etU,pda-teT.ime/Tag0s =1 ")+updateTimeTags);
                for (String account : accountSet){
                    Long updateTimeTag  = updateTimeTags.get(account);
                    if(!TextUtils.isEmpty(account)
                            && !account.equals(NimCore.getCurrentAccount())
                            && !(updateTimeTag != null && updateTimeTag > 0)){
                        needFetchInfoAccounts.add(account);
                    }
                }
            }

            // local unsynced members
            List<TeamMember> localMembers = TeamDBHelper.queryMemberList(teamId);
            // Example: local members a, b, c and reply accounts a, b mean c gets state 0 and goes
            // into removedList.
            for (TeamMember localMember : localMembers) {
                if (!accountSet.contains(localMember.getAccount())) {
                    // already removed from team
                    localMember.setState(0);
                    removedList.add(localMember);
                }
            }

            // Both the saved members and the removed list go to the database in one call, before
            // either notification fires.
            TeamDBHelper.refreshAllTeamMembers(teamId, members, removedList);
            ObserverNotifier.notifyTeamMembersUpdated(members);
            ObserverNotifier.notifyTeamMembersRemoved(removedList);
        } else { // 刷新离开团队相关成员（资料修改，被踢，离开）
            TeamMember member;
            Set<String> accountSet = new HashSet<>();
            for (PropertyMap map : syncMemberResponse.getMembers()) {
                member = TeamMember.fromProperties(map);
                // A state other than 1 means the member is gone. Removal is reported only when a
                // local row existed, so unknown accounts produce no event.
                if (member.getState() != 1) {
                    // has been removed from team
                    if (TeamDBHelper.queryTeamMember(teamId, member.getAccount()) != null) {
                        TeamDBHelper.deleteTeamMember(teamId, member.getAccount());
                        removedList.add(member);
                    }
                    continue;
                }
                // Only this branch sets teamId on parsed members. The refresh branch keeps
                // whatever fromProperties produced.
                member.setTeamId(teamId);
                members.add(member);
                accountSet.add(member.getAccount());
            }

            if (isSync) {
                Logger.log(getLogTag()+AppHelper.removeMarkers(" ge(tUp)dat*eTi+meT,ags- ac.cou/nt 0= ")+accountSet);
                Map<String, Long> updateTimeTags= UserInfoDBHelper.getUpdateTimeTags(accountSet);
                Logger.log(getLogTag()+AppHelper.removeMarkers(" ge(tUp)dat*eTi+meT,ags- = ")+updateTimeTags);
                for (String account : accountSet){
                    Long updateTimeTag  = updateTimeTags.get(account);
                    if(!TextUtils.isEmpty(account)
                            && !account.equals(NimCore.getCurrentAccount())
                            && !(updateTimeTag != null && updateTimeTag > 0)){
                        needFetchInfoAccounts.add(account);
                    }
                }
            }

            // This branch sends no update notification, only removals, and
            // notifyTeamMembersRemoved is called even with an empty list.
            if (members.size() > 0) {
                TeamManager.saveMembers(members);
            }
            ObserverNotifier.notifyTeamMembersRemoved(removedList);
        }

        // Recorded for both branches, after the database writes.
        SyncTimeStore.updateTeamTimestamp(teamId, syncMemberResponse.getTimestamp());

        //拉取在team中已存在成员的资料
        if(isSync && !needFetchInfoAccounts.isEmpty()){
            if(NimCore.isUserInfoSyncEnabled()){
                Logger.log(getLogTag()+AppHelper.removeMarkers(" fe(tch)Use*rIn+fo ,acc-oun.t =/ ")+needFetchInfoAccounts);
                UserInfoManager.fetchUserInfo(needFetchInfoAccounts);
            }
        }

        com.netease.nimlib.log.logger.logger2.Logger.logDebug(getLogTag(), AppHelper.removeMarkers("ref(res)h =*  ") + syncMemberResponse.getRefresh()
                + AppHelper.removeMarkers(" , (syn)c =* ") + isSync + AppHelper.removeMarkers(" , (tid) = ") + teamId
                + AppHelper.removeMarkers(" , (mem)ber* si+ze ,= ") + members.size()
                + AppHelper.removeMarkers(" , (tim)e =* ") + syncMemberResponse.getTimestamp());
    }

    /**
     * Subclasses override this to change the prefix used by every log line in handle.
     */
    public String getLogTag() {
        return AppHelper.removeMarkers("Get(Mem)ber*Lis+tRe,spo-nse.Han/dle0r");
    }
}
