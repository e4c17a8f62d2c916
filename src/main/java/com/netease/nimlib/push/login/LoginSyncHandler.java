/*
 * Handles the server's answer to the post-login data sync, in a push role or a UI role fixed at
 * construction, and always stops the sync event that LoginResponseHandler started. In push mode it
 * checks IPC and resets the connection on failure. In UI mode it tells the mix-push plugin,
 * records the sync timestamp, marks sync done and reports SYNC_COMPLETED. It then requests member
 * info for advanced teams and super teams whose local member data is absent or stale. Super-team
 * requests are packed into 500-slot batches, with at most 10 large teams per batch. Each batch is
 * sent only after the previous one answers.
 */
package com.netease.nimlib.push.login;

import android.text.TextUtils;
import android.util.Pair;

import androidx.appcompat.app.EW;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.biz.SyncTimeStore;
import com.netease.nimlib.biz.TraceManager;
import com.netease.nimlib.biz.timeout.AsyncRequest;
import com.netease.nimlib.biz.timeout.BizRequestType;
import com.netease.nimlib.biz.dispatch.BaseHandler;
import com.netease.nimlib.biz.request.team.SuperTeamInfoRequest;
import com.netease.nimlib.biz.request.team.TeamInfoRequest;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.event2.ObserverNotifier;
import com.netease.nimlib.plugin.interact.IMixPushInteract;
import com.netease.nimlib.plugin.PluginManager;
import com.netease.nimlib.push.PushClient;
import com.netease.nimlib.push.login.response.SyncResponse;
import com.netease.nimlib.report.SyncEventDispatcher;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.session.reliable.ReliableSessionManager;
import com.netease.nimlib.superteam.SuperTeamDBHelper;
import com.netease.nimlib.superteam.SuperTeamImpl;
import com.netease.nimlib.team.TeamDBHelper;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LoginSyncHandler extends BaseHandler {

    /**
     * Fixed per instance; decides which branch of handle runs for every response.
     */
    private final boolean pushMode;

    public LoginSyncHandler(boolean pushMode) {
        this.pushMode = pushMode;
    }

    /**
     * The sync event is stopped first, with the result and code, whichever branch follows.
     */
    @Override
    public void handle(BaseResponse response) {
        // 登陆后同步回来数据
        SyncEventDispatcher.stopSyncEventWithCode(response.isCodeOk(), response.getStatusCode());

        if (!pushMode) {
            // 通知混合推送已经同步过了
            notifyMixPushSync();
            // The cast assumes UI-mode responses are SyncResponse. A timestamp of 0 returns after
            // the plugin was told of the sync but before the sync state is cleared or
            // SYNC_COMPLETED is sent.
            long syncTimestamp = ((SyncResponse) response).getSyncTimestamp();
            if (syncTimestamp == 0) {
                Logger.logUi(AppHelper.decode("thi(s i)s f*ake+ sy,nc -res.pon/se 0in 1ui 2pro3ces4s"));
                return;
            }
            NimCore.setSyncState(false);

            // The timestamp is stored and passed to ReliableSessionManager only on success;
            // sync-done and SYNC_COMPLETED are reported either way.
            if (response.isCodeOk()) {
                // 记录时间戳
                SyncTimeStore.setSyncTimestamp(syncTimestamp);
                ReliableSessionManager.getInstance().onSyncDone(syncTimestamp);
            }
            Logger.logUi(AppHelper.decode("SDK( lo)gin* sy+nc ,dat-a c.omp/let0ed"));
            NimCore.markSyncDone();
            ObserverNotifier.notifyLoginSyncStatus(LoginSyncStatus.SYNC_COMPLETED);
            // 同步高级群和超级群信息
            syncTeams();
            // Team syncing runs after SYNC_COMPLETED has been reported, so observers see
            // completion before member info arrives.
            syncSuperTeams();
        } else {
            PushClient.getInstance().checkIpc();
            if (!response.isCodeOk()) {
                Logger.logCore(AppHelper.decode("SDK( lo)gin* sy+nc ,dat-a f.ail/ed,0 di1sco2nne3ct 4lin5k! 6cod7e=")
                        + response.getStatusCode());
                // In the push process a failed sync drops the link instead of retrying.
                PushClient.getInstance().resetConnection();
            } else {
                Logger.logCore(AppHelper.decode("SDK( lo)gin* sy+nc ,dat-a s.ucc/eed"));
            }
        }
    }

    /**
     * 同步高级群信息
     */
    private void syncTeams() {
        // When teams are disabled, no member-complete notification is sent at all.
        if (!NimCore.isTeamEnabled()) {  //如果高级群开关关闭，则不进行后续操作
            Logger.logUi(AppHelper.decode("syn(c t)eam* me+mbe,r d-isa.ble"));
            return;
        }

        List<Team> teams = TeamDBHelper.queryAllTeams(); // 获取本地所有高级群信息
        // 需要同步成员的群及其时间戳
        HashMap<String, Long> memberMap = new HashMap<>();
        // 需要删除群成员的teamId
        ArrayList<String> teamIds = new ArrayList<>();

        // The empty-account check comes after the database query, so the query runs even when the
        // method then returns.
        if (TextUtils.isEmpty(NimCore.getAccount())) {
            return;
        }

        // A stored tag of 0 means the team's members were never synced. Such a team has its
        // members cleared and is requested from 0. A team updated after its tag is requested with
        // that tag, e.g. tag 100 with update time 150.
        for (Team team : teams) {
            long syncTimeTag = SyncTimeStore.getTeamTime(team.getId());
            if (syncTimeTag == 0) {
                teamIds.add(team.getId());
            }
            if (syncTimeTag == 0 || ((com.netease.nimlib.team.Team) team).getUpdateTime() > syncTimeTag) {
                memberMap.put(team.getId(), syncTimeTag);
            }
        }

        // Clearing is attempted only when some team has tag 0; a negative return aborts with a
        // false completion notice and no request.
        if (teamIds.size() > 0 && TeamDBHelper.clearTeamMembers(false, teamIds) < 0) {
            Logger.logUi(AppHelper.decode("cle(ar )tea*m m+emb,er -dir.ty /dat0a f1ail2ed"));
            ObserverNotifier.notifyLoginSyncTeamMembersComplete(false);
            return;
        }
        Logger.logUi(AppHelper.decode("cle(ar )tea*m m+emb,er -dir.ty /dat0a, 1siz2e =") + teamIds.size()
                + AppHelper.decode(" , (dat)a =* ") + teamIds.toString());

        // With nothing to request, completion is reported as true at once; otherwise it is left to
        // the response of the TEAM_INFO request.
        if (memberMap.size() > 0) {
            TeamInfoRequest teamMemberRequest = new TeamInfoRequest(memberMap);
            TraceManager.getInstance().send(teamMemberRequest, BizRequestType.TEAM_INFO);
            Logger.logUi(AppHelper.decode("syn(c t)eam* me+mbe,r i-nfo. , /siz0e =1 ") + memberMap.size()
                    + AppHelper.decode(" , (dat)a =* ") + memberMap.toString());
        } else {
            ObserverNotifier.notifyLoginSyncTeamMembersComplete(true);
            Logger.logUi(AppHelper.decode("no (nee)d t*o s+ync, te-am .mem/ber0 in1fo "));
        }
    }

    /**
     * 同步超级群群信息
     */
    private void syncSuperTeams() {
        // Same disabled early exit as for teams: no completion notice.
        if (!NimCore.isSuperTeamEnabled()) {
            Logger.logUi(AppHelper.decode("syn(c s)upe*rTe+am ,mem-ber. di/sab0le"));
            return;
        }

        // 本地保存的超级群列表
        List<SuperTeam> teams = SuperTeamDBHelper.queryAllSuperTeams();
        // 大群列表
        ArrayList<Pair<String, Long>> largeTeams = new ArrayList<>();
        // 小群列表
        ArrayList<Pair<String, Long>> smallTeams = new ArrayList<>();
        // 需要删除群成员的超级群ID列表
        ArrayList<String> teamIds = new ArrayList<>();

        if (TextUtils.isEmpty(NimCore.getAccount())) {
            return;
        }

        // Selection matches syncTeams: a tag of 0 means the members are cleared and requested from
        // 0; an update time later than the tag means the team is requested with that tag.
        for (SuperTeam team : teams) {
            long syncTimeTag = SyncTimeStore.getSuperTeamTime(team.getId());
            if (syncTimeTag == 0) {
                teamIds.add(team.getId());
            }
            if (syncTimeTag == 0 || ((SuperTeamImpl) team).getUpdateTime() > syncTimeTag) {
                // A member limit above 2000 puts the team in the large list; exactly 2000 counts
                // as small.
                if (team.getMemberLimit() > 2000) {
                    largeTeams.add(new Pair<>(team.getId(), syncTimeTag));
                } else {
                    smallTeams.add(new Pair<>(team.getId(), syncTimeTag));
                }
            }
        }

        // A negative return from the clear aborts with a false completion notice before any
        // request is built.
        if (teamIds.size() > 0 && SuperTeamDBHelper.clearTeamMembers(false, teamIds) < 0) {
            Logger.logUi(AppHelper.decode("cle(ar )sup*er +tea,m m-emb.er /dir0ty 1dat2a f3ail4ed"));
            ObserverNotifier.notifyLoginSyncSuperTeamMembersComplete(false);
            return;
        }
        Logger.logUi(AppHelper.decode("cle(ar )sup*er +tea,m m-emb.er /dir0ty 1dat2a, 3siz4e =") +
                teamIds.size() + AppHelper.decode(" , (dat)a =* ") + teamIds.toString());

        List<Pair<String, Long>> memberList = mergeBatches(largeTeams, smallTeams); // 合并两个群集合
        // mergeBatches never returns null; an empty result comes only when both lists are empty.
        if (memberList == null || memberList.isEmpty()) {
            ObserverNotifier.notifyLoginSyncSuperTeamMembersComplete(true);
            Logger.logUi(AppHelper.decode("no (nee)d t*o s+ync, su-per. te/am 0mem1ber2 in3fo "));
            return;
        }

        // The count of 500 matches BATCH_SIZE in mergeBatches, so each window covers exactly one
        // padded batch.
        syncBatch(memberList, 0, 500); // 每批 500
        Logger.logUi(AppHelper.decode("syn(c s)upe*r t+eam, me-mbe.r i/nfo0 , 1req2ues3t a4mou5nt 6= ")
                + memberList.size() + AppHelper.decode(" , (dat)a =* ") + memberList.toString());
    }

    /**
     * 合并大群批和小群批列表，每批最多 10 个大群，不足 500 的位置以 null 补齐
     *
     * @param largeTeams 大群列表
     * @param smallTeams 小群列表
     */
    private List<Pair<String, Long>> mergeBatches(ArrayList<Pair<String, Long>> largeTeams,
                                                  ArrayList<Pair<String, Long>> smallTeams) {
        // Every loop pass appends exactly 500 slots. The total length is therefore a multiple of
        // 500, which syncBatch's windows depend on.
        final int BATCH_SIZE = 500;
        int largeTeamsLen = largeTeams.size();
        int smallTeamsLen = smallTeams.size();
        int largeTeamsPos = 0;
        int smallTeamsPos = 0;
        List<Pair<String, Long>> mergedList = new ArrayList<>();
        while (largeTeamsPos < largeTeamsLen || smallTeamsPos < smallTeamsLen) {
            // Up to 10 large teams go at the front of each batch; once the large list is exhausted
            // this is 0 and small teams fill all 500 slots.
            int largeTeamsPartSize = Math.min(largeTeamsLen - largeTeamsPos, 10);
            if (largeTeamsPos < largeTeamsLen) {
                List<Pair<String, Long>> ljl = largeTeams.subList(largeTeamsPos, largeTeamsPos + largeTeamsPartSize);
                largeTeamsPos += largeTeamsPartSize;
                mergedList.addAll(ljl);
            }

            // Small teams fill the slots the large ones left. With 12 large and 700 small, the
            // first pass takes 10 + 490 and the second takes 2 + 210.
            int smallTeamsPartSize = Math.min(smallTeamsLen - smallTeamsPos, BATCH_SIZE - largeTeamsPartSize);
            if (smallTeamsPos < smallTeamsLen) {
                List<Pair<String, Long>> sjl = smallTeams.subList(smallTeamsPos, smallTeamsPos + smallTeamsPartSize);
                smallTeamsPos += smallTeamsPartSize;
                mergedList.addAll(sjl);
            }

            // The shortfall is padded with null; in the example the second pass adds 288 nulls,
            // for a total of 1000 entries.
            int rest = BATCH_SIZE - smallTeamsPartSize - largeTeamsPartSize;
            for (int i = 0; i < rest; i++) {
                mergedList.add(null);
            }
        }
        return mergedList;
    }

    /**
     * 同步超级群成员信息
     *
     * @param batch 全部的批数据
     */
    private void syncBatch(List<Pair<String, Long>> batch, int startIndex, int count) {
        // Checks the arguments, then sends the window from startIndex up to the first null padding
        // slot. The next window is requested from the response callback.
        if (batch == null) {
            return;
        }
        final int end = batch.size();
        // An index at or past the end is the normal stop for the recursive chain started at 0.
        if (startIndex >= end || startIndex < 0 || count <= 0) {
            return;
        }
        int nextIndex = Math.min(end, startIndex + count);
        List<Pair<String, Long>> subBatch = batch.subList(startIndex, nextIndex);
        // Padding nulls are cut off, so with the example above the second request carries 212
        // teams.
        int idx = subBatch.indexOf(null);
        if (idx != -1) {
            subBatch = subBatch.subList(0, idx);
        }
        SuperTeamInfoRequest request = new SuperTeamInfoRequest(subBatch);
        // The next batch is sent only after this one gets a response. Requests are therefore
        // serial, one in flight at a time.
        TraceManager.getInstance().send(new AsyncRequest(request) {
            @Override
            public void onResponse(BaseResponse response) {
                StringBuilder builder = new StringBuilder();
                builder.append(AppHelper.decode("syn(c s)upe*r t+eam,, s-tar.tIn/dex0="));
                EW.Fv(builder, startIndex, ", s(top)Ind*ex=");
                Logger.logUi(builder.append(nextIndex).append(AppHelper.decode(", c(ode)="))
                        .append(response.getStatusCode()).toString());
                // The chain continues whatever the response code is, so a failed batch does not
                // stop later batches.
                syncBatch(batch, nextIndex, count);
            }
        });
    }

    /**
     * 通知混合推送已经同步过了
     */
    private void notifyMixPushSync() {
        // Without a registered IMixPushInteract plugin the sync notice is dropped.
        IMixPushInteract plugin = (IMixPushInteract) PluginManager.getInstance().getPlugin(IMixPushInteract.class);
        if (plugin != null) {
            plugin.onSync();
        }
    }

}
