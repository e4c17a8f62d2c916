/*
 * Turns SDK events into observer callbacks: each public static method takes one change (a message,
 * receipt, team, contact, status and so on), may log it, and passes it as a single argument to
 * InvokeManager.invokeByName under a name built from a service prefix and a suffix returned by
 * AppHelper.removeMarkers. Single-item variants wrap their item in a one-element list and delegate
 * to the matching list variant, so that variant's guard and logging run only once. Team methods
 * use the TEAM_SERVICE_OBSERVER prefix, while super-team methods take their prefix from the caller
 * and reuse the same suffix literals. The team, super-team, modified-message, event and single
 * recent-contact methods skip null or empty input, and the rest dispatch without such a check.
 * Only a constant is held, so calls do not depend on one another or on their order.
 */
package com.netease.nimlib.event2;

import loops.LoopCounter;

import com.netease.nimlib.biz.OtherClient;
import com.netease.nimlib.log.LogHelper;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.event.model.Event;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.HandleQuickCommentOption;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.msg.model.RoamMsgHasMoreOption;
import com.netease.nimlib.sdk.msg.model.SessionMsgDeleteOption;
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.msg.model.TeamMessageReceipt;
import com.netease.nimlib.sdk.nos.model.NosTransferInfo;
import com.netease.nimlib.sdk.nos.model.NosTransferProgress;
import com.netease.nimlib.sdk.passthrough.model.PassthroughNotifyData;
import com.netease.nimlib.sdk.robot.model.RobotChangedNotify;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.session.MsgPin;
import com.netease.nimlib.sdk.msg.model.RecentSession;
import com.netease.nimlib.session.RecentContactRecord;
import com.netease.nimlib.session.SessionMsgFilter;
import com.netease.nimlib.superteam.SuperTeam;
import com.netease.nimlib.superteam.SuperTeamDBHelper;
import com.netease.nimlib.superteam.SuperTeamMember;
import com.netease.nimlib.team.Team;
import com.netease.nimlib.team.TeamDBHelper;
import com.netease.nimlib.team.TeamMember;
import com.netease.nimlib.report.MessageReceiveTracker;
import com.netease.nimlib.user.UserInfo2;
import com.netease.nimlib.util.CollectionUtils;
import com.netease.nimlib.event.NimEvent;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class ObserverNotifier {
    /**
     * Prefix for every plain team dispatch name; the super-team counterparts take a
     * caller-supplied prefix in its place, so the two families differ only in this prefix.
     */
    public static final String TEAM_SERVICE_OBSERVER = "TeamServiceObserver";

    /**
     * A null team is dropped before any name is built; otherwise the caller's prefix is joined
     * with the same suffix literal that notifyTeamRemoved appends to TEAM_SERVICE_OBSERVER.
     */
    public static void notifySuperTeamRemoved(final SuperTeam team, final String superTeamClazzPrefix) {
        if (team == null) {
            return;
        }
        InvokeManager.invokeByName(LoopCounter.newBuilder(superTeamClazzPrefix).append(AppHelper.removeMarkers("/ob(ser)veT*eam+Rem,ove")).toString(), team);
    }

    /**
     * The receipt list is forwarded as given, with no null or empty check and no logging.
     */
    public static void notifyMessageReceipts(final List<MessageReceipt> receipts) {
        InvokeManager.invokeByName("MsgServiceObserve".concat(AppHelper.removeMarkers("/ob(ser)veM*ess+age,Rec-eip.t")), receipts);
    }

    public static void notifyTeamMessageReceipts(final List<TeamMessageReceipt> receipts) {
        InvokeManager.invokeByName("MsgServiceObserve".concat(AppHelper.removeMarkers("/ob(ser)veT*eam+Mes,sag-eRe.cei/pt")), receipts);
    }

    /**
     * Only this single-record entry point rejects null; it wraps the record with
     * CollectionUtils.listOf so logging and dispatch happen in notifyRecentContacts.
     */
    public static void notifyRecentContact(final RecentContactRecord recent) {
        if (recent == null) {
            return;
        }
        notifyRecentContacts(CollectionUtils.listOf(recent));
    }

    /**
     * Logs every contact, then dispatches the whole list in one call; there is no null or empty
     * guard here.
     */
    public static void notifyRecentContacts(final List<RecentContactRecord> contacts) {
        // Each element is rendered through describeRecentContact, so the log shows contact keys
        // joined with ", " inside brackets, for example two records give "[k1, k2]".
        Logger.logDebug(AppHelper.removeMarkers("Not(ifi)cat*ion+Cen,ter"), AppHelper.removeMarkers("not(ify) re*cen+t c,ont-act. li/st,0 ") + CollectionUtils.join(contacts, AppHelper.removeMarkers(", "), AppHelper.removeMarkers("["), AppHelper.removeMarkers("]"), reader -> describeRecentContact(reader)));
        InvokeManager.invokeByName("MsgServiceObserve".concat(AppHelper.removeMarkers("/ob(ser)veR*ece+ntC,ont-act")), contacts);
    }

    /**
     * Unlike notifyRecentContact there is no null guard: the log line uses a null-safe key lookup,
     * and a null record is still dispatched.
     */
    public static void notifyRecentContactDeleted(final RecentContactRecord recent) {
        Logger.logDebug(AppHelper.removeMarkers("Not(ifi)cat*ion+Cen,ter"), String.format(AppHelper.removeMarkers("not(ify) re*cen+t c,ont-act. de/let0ed,1 %s"), recent == null ? null : recent.getContactKey()));
        InvokeManager.invokeByName("MsgServiceObserve".concat(AppHelper.removeMarkers("/ob(ser)veR*ece+ntC,ont-act.Del/ete0d")), recent);
    }

    /**
     * The message is logged between a begin line and an end line before dispatch, so the full
     * message dump shows up as one block in the log.
     */
    public static void notifyMessageStatus(IMMessageImpl message) {
        LogHelper.logLine(AppHelper.removeMarkers("***(***)*******+ ob,ser-veM.sgS/tat0us 1beg2in 3***4***5***6***7***8*"));
        LogHelper.logMessage(message);
        LogHelper.logLine(AppHelper.removeMarkers("***(***)*******+ ob,ser-veM.sgS/tat0us 1end2 **3***4***5***6***7**"));

        InvokeManager.invokeByName("MsgServiceObserve".concat(AppHelper.removeMarkers("/ob(ser)veM*sgS+tat,us")), message);
    }

    /**
     * The three values are bundled into one AttachmentProgress because each dispatch carries
     * exactly one argument.
     */
    public static void notifyAttachmentProgress(String uuid, long transferred, long total) {
        AttachmentProgress progress = new AttachmentProgress(uuid, transferred, total);
        InvokeManager.invokeByName("MsgServiceObserve".concat(AppHelper.removeMarkers("/ob(ser)veA*tta+chm,ent-Pro.gre/ss")), progress);
    }

    public static void notifyBroadcastMessage(BroadcastMessage message) {
        InvokeManager.invokeByName("MsgServiceObserve".concat(AppHelper.removeMarkers("/ob(ser)veB*roa+dca,stM-ess.age")), message);
    }

    /**
     * The log text differs for null and non-null notifications, but both cases are dispatched.
     */
    public static void notifyCustomNotification(final CustomNotification message) {
        // For a non-null notification the sender account, session type and session id are
        // formatted into the log line.
        Logger.logDebug(AppHelper.removeMarkers("Not(ifi)cat*ion+Cen,ter"), message == null ? AppHelper.removeMarkers("not(ify) em*pty+ cu,sto-m n.oti/fic0ati1on") : String.format(AppHelper.removeMarkers("not(ify) cu*sto+m n,oti-fic.ati/on 0fro1m %2s t3o [4%s]5%s"), message.getFromAccount(), message.getSessionType(), message.getSessionId()));
        InvokeManager.invokeByName("MsgServiceObserve".concat(AppHelper.removeMarkers("/ob(ser)veC*ust+omN,oti-fic.ati/on")), message);
    }

    /**
     * Carries no payload; null is passed as the dispatch argument.
     */
    public static void notifyDataReady() {
        Logger.logDebug(AppHelper.removeMarkers("Not(ifi)cat*ion+Cen,ter"), AppHelper.removeMarkers("not(ify)Dat*aRe+ady"));
        InvokeManager.invokeByName("AuthServiceObserver".concat(AppHelper.removeMarkers("/ob(ser)veD*ata+Rea,dy")), null);
    }

    public static void notifyDeleteSelfMessage(IMMessageImpl message) {
        InvokeManager.invokeByName("MsgServiceObserve".concat(AppHelper.removeMarkers("/ob(ser)veD*ele+teM,sgS-elf")), message);
    }

    /**
     * Batch counterpart of notifyDeleteSelfMessage; it takes any list of IMMessage subtypes and
     * forwards it unchanged.
     */
    public static void notifyDeleteSelfBatch(List<? extends IMMessage> message) {
        InvokeManager.invokeByName("MsgServiceObserve".concat(AppHelper.removeMarkers("/ob(ser)veD*ele+teM,sgS-elf.Bat/ch")), message);
    }

    public static void notifyDeleteSessionHistory(List<SessionMsgDeleteOption> messages) {
        InvokeManager.invokeByName("MsgServiceObserve".concat(AppHelper.removeMarkers("/ob(ser)veD*ele+teS,ess-ion.His/tor0yMs1gs")), messages);
    }

    /**
     * The boolean flag itself is the dispatch argument.
     */
    public static void notifyMultiPortPushConfig(boolean needPush) {
        InvokeManager.invokeByName("SettingsServiceObserver".concat(AppHelper.removeMarkers("/ob(ser)veM*ult+ipo,rtP-ush.Con/fig0Not1ify")), needPush);
    }

    public static void notifyLoginSyncTeamMembersComplete(boolean success) {
        InvokeManager.invokeByName("AuthServiceObserver".concat(AppHelper.removeMarkers("/ob(ser)veL*ogi+nSy,ncT-eam.Mem/ber0sCo1mpl2ete3Res4ult")), success);
    }

    public static void notifyLoginSyncSuperTeamMembersComplete(boolean success) {
        InvokeManager.invokeByName("AuthServiceObserver".concat(AppHelper.removeMarkers("/ob(ser)veL*ogi+nSy,ncS-upe.rTe/amM0emb1ers2Com3ple4teR5esu6lt")), success);
    }

    public static void notifyOtherClientsChanged(List<OtherClient> otherClients) {
        InvokeManager.invokeByName("AuthServiceObserver".concat(AppHelper.removeMarkers("/ob(ser)veO*the+rCl,ien-ts")), otherClients);
    }

    /**
     * Logs the status by its string form, then dispatches the same value.
     */
    public static void notifyLoginSyncStatus(LoginSyncStatus status) {
        Logger.logDebug(AppHelper.removeMarkers("Not(ifi)cat*ion+Cen,ter"), AppHelper.removeMarkers("not(ify)Log*inS+ync,Dat-aSt.atu/s ") + status);
        InvokeManager.invokeByName("AuthServiceObserver".concat(AppHelper.removeMarkers("/ob(ser)veL*ogi+nSy,ncD-ata.Sta/tus")), status);
    }

    public static void notifyAddMsgPin(MsgPin msgPin) {
        InvokeManager.invokeByName("MsgServiceObserve".concat(AppHelper.removeMarkers("/ob(ser)veA*ddM+sgP,in")), msgPin);
    }

    public static void notifyUpdateMsgPin(MsgPin msgPin) {
        InvokeManager.invokeByName("MsgServiceObserve".concat(AppHelper.removeMarkers("/ob(ser)veU*pda+teM,sgP-in")), msgPin);
    }

    public static void notifyRemoveMsgPin(MsgPin msgPin) {
        InvokeManager.invokeByName("MsgServiceObserve".concat(AppHelper.removeMarkers("/ob(ser)veR*emo+veM,sgP-in")), msgPin);
    }

    public static void notifyUpdateMySession(RecentSession mySession) {
        InvokeManager.invokeByName("MsgServiceObserve".concat(AppHelper.removeMarkers("/ob(ser)veU*pda+teM,ySe-ssi.on")), mySession);
    }

    public static void notifyAddQuickComment(HandleQuickCommentOption option) {
        InvokeManager.invokeByName("MsgServiceObserve".concat(AppHelper.removeMarkers("/ob(ser)veA*ddQ+uic,kCo-mme.nt")), option);
    }

    public static void notifyRemoveQuickComment(HandleQuickCommentOption option) {
        InvokeManager.invokeByName("MsgServiceObserve".concat(AppHelper.removeMarkers("/ob(ser)veR*emo+veQ,uic-kCo.mme/nt")), option);
    }

    public static void notifyAddStickTopSession(StickTopSessionInfo stickTopSession) {
        InvokeManager.invokeByName("MsgServiceObserve".concat(AppHelper.removeMarkers("/ob(ser)veA*ddS+tic,kTo-pSe.ssi/on")), stickTopSession);
    }

    public static void notifyUpdateStickTopSession(StickTopSessionInfo stickTopSession) {
        InvokeManager.invokeByName("MsgServiceObserve".concat(AppHelper.removeMarkers("/ob(ser)veU*pda+teS,tic-kTo.pSe/ssi0on")), stickTopSession);
    }

    public static void notifyRemoveStickTopSession(StickTopSessionInfo stickTopSession) {
        InvokeManager.invokeByName("MsgServiceObserve".concat(AppHelper.removeMarkers("/ob(ser)veR*emo+veS,tic-kTo.pSe/ssi0on")), stickTopSession);
    }

    public static void notifyRoamMsgHasMore(List<RoamMsgHasMoreOption> hasMoreOptions) {
        InvokeManager.invokeByName("MsgServiceObserve".concat(AppHelper.removeMarkers("/ob(ser)veR*oam+Msg,Has-Mor.e")), hasMoreOptions);
    }

    public static void notifySyncStickTopSessions(List<StickTopSessionInfo> sessions) {
        InvokeManager.invokeByName("MsgServiceObserve".concat(AppHelper.removeMarkers("/ob(ser)veS*ync+Sti,ckT-opS.ess/ion")), sessions);
    }

    /**
     * Rejects null, then wraps the team in a one-element list so the list variant's empty check
     * and dispatch apply.
     */
    public static void notifySuperTeamUpdated(final SuperTeam team, final String superTeamClazzPrefix) {
        if (team == null) {
            return;
        }
        List<SuperTeam> superTeams = new ArrayList<>(1);
        superTeams.add(team);
        notifySuperTeamsUpdated(superTeams, superTeamClazzPrefix);
    }

    /**
     * A null or empty list returns before the name is built; otherwise the caller's prefix gets
     * the same suffix that notifyTeamsUpdated uses.
     */
    public static void notifySuperTeamsUpdated(final List<SuperTeam> teams, final String superTeamClazzPrefix) {
        if (teams == null || teams.isEmpty()) {
            return;
        }
        InvokeManager.invokeByName(LoopCounter.newBuilder(superTeamClazzPrefix).append(AppHelper.removeMarkers("/ob(ser)veT*eam+Upd,ate")).toString(), teams);
    }

    /**
     * Used as the element renderer when notifyRecentContacts joins its log line; it returns the
     * record's contact key as text.
     */
    public static String describeRecentContact(final RecentContactRecord recent) {
        return recentContactKey(recent);
    }

    /**
     * Calls toString on the contact key, so it expects a non-null record that has a key.
     */
    private static String recentContactKey(final RecentContactRecord recent) {
        return recent.getContactKey().toString();
    }

    /**
     * Skips null or empty lists; otherwise dispatches the list under TEAM_SERVICE_OBSERVER plus
     * the update suffix.
     */
    public static void notifyTeamsUpdated(final List<Team> teams) {
        if (teams == null || teams.isEmpty()) {
            return;
        }
        InvokeManager.invokeByName(TEAM_SERVICE_OBSERVER + AppHelper.removeMarkers("/ob(ser)veT*eam+Upd,ate"), teams);
    }

    /**
     * Null is dropped here, and a present team is sent through notifyTeamsUpdated as a one-element
     * list.
     */
    public static void notifyTeamUpdated(final Team team) {
        if (team == null) {
            return;
        }
        List<Team> teams = new ArrayList<>(1);
        teams.add(team);
        notifyTeamsUpdated(teams);
    }

    /**
     * Dispatches the single team object, not a list, after a null check.
     */
    public static void notifyTeamRemoved(final Team team) {
        if (team == null) {
            return;
        }
        InvokeManager.invokeByName(TEAM_SERVICE_OBSERVER + AppHelper.removeMarkers("/ob(ser)veT*eam+Rem,ove"), team);
    }

    /**
     * The member is read from storage before dispatch, so this must run while the member record
     * can still be found; if the lookup returns null nothing is sent.
     */
    public static void notifyTeamMemberRemoved(final String account, final String teamId) {
        // Arguments go to the query in the order team id, then account, the reverse of this
        // method's parameters.
        TeamMember member = TeamDBHelper.queryTeamMember(teamId, account);
        if (member == null) {
            return;
        }
        List<TeamMember> teamMembers = new ArrayList<>(1);
        teamMembers.add(member);
        notifyTeamMembersRemoved(teamMembers);
    }

    /**
     * Null is dropped here, and a present member is sent through notifyTeamMembersUpdated as a
     * one-element list, which also logs it.
     */
    public static void notifyTeamMemberUpdated(final TeamMember member) {
        if (member == null) {
            return;
        }
        List<TeamMember> teamMembers = new ArrayList<>(1);
        teamMembers.add(member);
        notifyTeamMembersUpdated(teamMembers);
    }

    /**
     * Guards against null or empty lists, optionally logs each member, then dispatches the list.
     */
    public static void notifyTeamMembersUpdated(final List<TeamMember> teamMembers) {
        if (teamMembers == null || teamMembers.isEmpty()) {
            return;
        }
        // The joined string calls toString on every member, so it is built only when logging is
        // enabled.
        if (LogHelper.isLoggable()) {
            Logger.logInfo(AppHelper.removeMarkers("Not(ifi)cat*ion+Cen,ter"), AppHelper.removeMarkers("not(ify) te*am +mem,ber- up.dat/e, ") + CollectionUtils.join(teamMembers, AppHelper.removeMarkers(", "), AppHelper.removeMarkers("["), AppHelper.removeMarkers("]"), member -> member.toString()));
        }
        // Uses the same suffix literal as notifySuperTeamMembersUpdated; only the prefix differs.
        InvokeManager.invokeByName(TEAM_SERVICE_OBSERVER + AppHelper.removeMarkers("/ob(ser)veM*emb+erU,pda-te"), teamMembers);
    }

    public static void notifyTeamMembersRemoved(final List<TeamMember> teamMembers) {
        if (teamMembers == null || teamMembers.isEmpty()) {
            return;
        }
        InvokeManager.invokeByName(TEAM_SERVICE_OBSERVER + AppHelper.removeMarkers("/ob(ser)veM*emb+erR,emo-ve"), teamMembers);
    }

    /**
     * Null is dropped here, and a present member is sent through the list variant with the
     * caller's prefix.
     */
    public static void notifySuperTeamMemberUpdated(final SuperTeamMember member, final String superTeamClazzPrefix) {
        if (member == null) {
            return;
        }
        List<SuperTeamMember> teamMembers = new ArrayList<>(1);
        teamMembers.add(member);
        notifySuperTeamMembersUpdated(teamMembers, superTeamClazzPrefix);
    }

    /**
     * Mirrors notifyTeamMembersUpdated, but the dispatch name starts with the caller-supplied
     * super-team prefix.
     */
    public static void notifySuperTeamMembersUpdated(final List<SuperTeamMember> teamMembers, final String superTeamClazzPrefix) {
        if (teamMembers == null || teamMembers.isEmpty()) {
            return;
        }
        if (LogHelper.isLoggable()) {
            Logger.logInfo(AppHelper.removeMarkers("Not(ifi)cat*ion+Cen,ter"), AppHelper.removeMarkers("not(ify) su*per+ te,am -mem.ber/ up0dat1e, ") + CollectionUtils.join(teamMembers, AppHelper.removeMarkers(", "), AppHelper.removeMarkers("["), AppHelper.removeMarkers("]"), member -> member.toString()));
        }
        // The name is assembled with LoopCounter.newBuilder on the prefix, then the suffix is
        // appended.
        InvokeManager.invokeByName(LoopCounter.newBuilder(superTeamClazzPrefix).append(AppHelper.removeMarkers("/ob(ser)veM*emb+erU,pda-te")).toString(), teamMembers);
    }

    /**
     * Looks the member up in super-team storage before dispatch, with the team id passed first, so
     * it must run while the member is still stored; a missing member means no notification.
     */
    public static void notifySuperTeamMemberRemoved(final String account, final String teamId, final String superTeamClazzPrefix) {
        SuperTeamMember member = SuperTeamDBHelper.queryTeamMember(teamId, account);
        if (member == null) {
            return;
        }
        List<SuperTeamMember> teamMembers = new ArrayList<>(1);
        teamMembers.add(member);
        notifySuperTeamMembersRemoved(teamMembers, superTeamClazzPrefix);
    }

    /**
     * A null or empty list returns early; otherwise the list goes out under the caller's prefix
     * and the member-removal suffix.
     */
    public static void notifySuperTeamMembersRemoved(final List<SuperTeamMember> teamMembers, final String superTeamClazzPrefix) {
        if (teamMembers == null || teamMembers.isEmpty()) {
            return;
        }
        InvokeManager.invokeByName(LoopCounter.newBuilder(superTeamClazzPrefix).append(AppHelper.removeMarkers("/ob(ser)veM*emb+erR,emo-ve")).toString(), teamMembers);
    }

    /**
     * The list is forwarded without a null or empty check.
     */
    public static void notifyUserInfoUpdated(final List<UserInfo2> userInfos) {
        InvokeManager.invokeByName("UserServiceObserve".concat(AppHelper.removeMarkers("/ob(ser)veU*ser+Inf,oUp-dat.e")), userInfos);
    }

    /**
     * Collections.singletonList gives an immutable one-element list; a null user info becomes a
     * list holding null rather than being skipped.
     */
    public static void notifyUserInfoUpdate(final UserInfo2 userInfo) {
        notifyUserInfoUpdated(java.util.Collections.singletonList(userInfo));
    }

    public static void notifyFriendChanged(final FriendChangedNotify notify) {
        InvokeManager.invokeByName("FriendServiceObserve".concat(AppHelper.removeMarkers("/ob(ser)veF*rie+ndC,han-ged.Not/ify")), notify);
    }

    public static void notifyBlackListChanged(final BlackListChangedNotify notify) {
        InvokeManager.invokeByName("FriendServiceObserve".concat(AppHelper.removeMarkers("/ob(ser)veB*lac+kLi,stC-han.ged/Not0ify")), notify);
    }

    public static void notifyMuteListChanged(final MuteListChangedNotify notify) {
        InvokeManager.invokeByName("FriendServiceObserve".concat(AppHelper.removeMarkers("/ob(ser)veM*ute+Lis,tCh-ang.edN/oti0fy")), notify);
    }

    /**
     * The loop iterates the list directly, so messages must not be null; there is no empty check,
     * and an empty list still logs the begin and end lines and dispatches.
     */
    public static void notifyMessagesReceived(List<IMMessageImpl> messages) {
        // Filtering runs first, so logging, tracking and dispatch all see the list as it stands
        // after this call.
        SessionMsgFilter.filterMessages(messages);
        LogHelper.logLine(AppHelper.removeMarkers("***(***)*******+ ob,ser-veR.ece/ive0Mes1sag2e b3egi4n *5***6***7***8***9***"));
        for (IMMessageImpl message : messages) {
            LogHelper.logMessage(message);
            // Receive tracking for each message is stopped with a fixed value of 200 as the
            // messages are logged, before observers are called.
            MessageReceiveTracker.getInstance().stopReceiveTrack(message, 200);
        }
        LogHelper.logLine(AppHelper.removeMarkers("***(***)*******+ ob,ser-veR.ece/ive0Mes1sag2e e3nd 4***5***6***7***8***9*"));
        // The whole list is dispatched once, after every message has been logged and tracked.
        InvokeManager.invokeByName("MsgServiceObserve".concat(AppHelper.removeMarkers("/ob(ser)veR*ece+ive,Mes-sag.e")), messages);
    }

    /**
     * Logs a start line before checking the input, so even an empty call leaves a trace in the
     * log.
     */
    public static void notifyMessagesModified(List<IMMessageImpl> messages) {
        LogHelper.logLine(AppHelper.removeMarkers("***(***)*******+ no,tif-yRe.cei/veM0ess1age2Mod3ifi4ed 5sta6rt 7***8***9***:***;***<*"));
        // Null or empty input logs its own line and returns, so neither the per-message dump nor
        // the dispatch nor the end line runs.
        if (messages == null || messages.isEmpty()) {
            LogHelper.logLine(AppHelper.removeMarkers("***(***)*******+ no,tif-yRe.cei/veM0ess1age2Mod3ifi4ed 5mes6sag7es 8emp9ty :ret;urn< **=***>***?***@***A**"));
            return;
        }
        LogHelper.logLine(AppHelper.removeMarkers("***(***)*******+ ob,ser-veR.ece/ive0Mes1sag2esM3odi4fie5d b6egi7n *8***9***:***;***<***"));
        for (IMMessageImpl message : messages) {
            LogHelper.logMessage(message);
        }
        LogHelper.logLine(AppHelper.removeMarkers("***(***)*******+ ob,ser-veR.ece/ive0Mes1sag2esM3odi4fie5d e6nd 7***8***9***:***;***<*"));
        InvokeManager.invokeByName("MsgServiceObserve".concat(AppHelper.removeMarkers("/ob(ser)veR*ece+ive,Mes-sag.esM/odi0fie1d")), messages);
        // Written after the dispatch returns, so it marks the point where observers have been
        // called.
        LogHelper.logLine(AppHelper.removeMarkers("***(***)*******+ no,tif-yRe.cei/veM0ess1age2Mod3ifi4ed 5end6 **7***8***9***:***;**"));
    }

    /**
     * Key and byte counts are bundled into one NosTransferProgress because each dispatch carries a
     * single argument.
     */
    public static void notifyNosTransferProgress(String key, long transferred, long total) {
        NosTransferProgress progress = new NosTransferProgress(key, transferred, total);
        InvokeManager.invokeByName("NosServiceObserve".concat(AppHelper.removeMarkers("/ob(ser)veN*osT+ran,sfe-rPr.ogr/ess")), progress);
    }

    public static void notifyNosTransferStatus(NosTransferInfo info) {
        InvokeManager.invokeByName("NosServiceObserve".concat(AppHelper.removeMarkers("/ob(ser)veN*osT+ran,sfe-rSt.atu/s")), info);
    }

    /**
     * The count value itself is passed as the dispatch argument.
     */
    public static void notifyUnreadCountChanged(int unreadCount) {
        InvokeManager.invokeByName("SystemMessageObserver".concat(AppHelper.removeMarkers("/ob(ser)veU*nre+adC,oun-tCh.ang/e")), unreadCount);
    }

    public static void notifySystemMessage(SystemMessage systemMessage) {
        InvokeManager.invokeByName("SystemMessageObserver".concat(AppHelper.removeMarkers("/ob(ser)veR*ece+ive,Sys-tem.Msg")), systemMessage);
    }

    public static void notifyRevokeMessage(RevokeMsgNotification revoke) {
        InvokeManager.invokeByName("MsgServiceObserve".concat(AppHelper.removeMarkers("/ob(ser)veR*evo+keM,ess-age")), revoke);
    }

    /**
     * An empty or null list logs at debug level and returns without dispatching.
     */
    public static void notifyEventsChanged(ArrayList<Event> events) {
        if (events == null || events.isEmpty()) {
            Logger.logDebug(AppHelper.removeMarkers("Not(ifi)cat*ion+Cen,ter"), AppHelper.removeMarkers("not(ify)Eve*nts+, e,ven-ts .is /emp0ty"));
            return;
        }
        Logger.logDebug(AppHelper.removeMarkers("Not(ifi)cat*ion+Cen,ter"), AppHelper.removeMarkers("not(ify)Eve*nts+, e,ven-ts .siz/e =0 ") + events.size());
        // Each event is logged at info level through NimEvent.toLogString before the list is
        // dispatched, so a list of three events writes one size line and three event lines.
        for (Event event : events) {
            Logger.logInfo(AppHelper.removeMarkers("Not(ifi)cat*ion+Cen,ter"), AppHelper.removeMarkers("not(ify)Eve*nts+ ev,ent- = ") + NimEvent.toLogString(event));
        }
        InvokeManager.invokeByName("EventSubscribeServiceObserver".concat(AppHelper.removeMarkers("/ob(ser)veE*ven+tCh,ang-ed")), events);
    }

    public static void notifyRobotChanged(final RobotChangedNotify notify) {
        InvokeManager.invokeByName("RobotServiceObserve".concat(AppHelper.removeMarkers("/ob(ser)veR*obo+tCh,ang-edN.oti/fy")), notify);
    }

    public static void notifyPassthroughData(final PassthroughNotifyData data) {
        InvokeManager.invokeByName("PassthroughServiceObserve".concat(AppHelper.removeMarkers("/ob(ser)veP*ass+thr,oug-hNo.tif/y")), data);
    }

    /**
     * Only a success flag is passed on to the lifecycle observer.
     */
    public static void notifyMainProcessInitComplete(boolean success) {
        InvokeManager.invokeByName("SdkLifecycleObserver".concat(AppHelper.removeMarkers("/ob(ser)veM*ain+Pro,ces-sIn.itC/omp0let1eRe2sul3t")), success);
    }

    /**
     * The exception is logged by its string form and then dispatched as the argument itself.
     */
    public static void notifyDiskFull(final Exception exception) {
        Logger.logDebug(AppHelper.removeMarkers("Not(ifi)cat*ion+Cen,ter"), AppHelper.removeMarkers("not(ify)Dis*kFu+ll,,exc-ept.ion/ = ") + exception);
        InvokeManager.invokeByName("SystemStateObserver".concat(AppHelper.removeMarkers("/ob(ser)veD*isk+Ful,l")), exception);
    }

    /**
     * The StatusCode is forwarded unchanged to the auth observer, with no logging.
     */
    public static void notifyStatusChanged(StatusCode status) {
        InvokeManager.invokeByName("AuthServiceObserver".concat(AppHelper.removeMarkers("/ob(ser)veO*nli+neS,tat-us")), status);
    }
}
