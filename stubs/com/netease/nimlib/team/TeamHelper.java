// Stand-in for the NetEase IM SDK's team message notify check com.netease.nimlib.team.TeamHelper (vendored SDK; the
// class is not in the tree and no registry serves it). Written from its caller notification.MessageNotifier2: before
// it shows an incoming message it asks whether the message is a team message to leave out of the status bar, and when
// it shows a batch of more than 5 messages one by one it turns batch mode on around the loop (and off after it, or off
// for a single message). A team message is left out when the team is known here and the account is no longer in it
// (Team.isMyTeam: left or dismissed); in batch mode the teams looked up are kept until batch mode ends, so a batch
// from one team reads the team store once.
package com.netease.nimlib.team;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

/** Whether a team message should stay out of the notifications. */
public final class TeamHelper {
    private static boolean batchMode;

    /** Teams looked up while in batch mode, by team id (a null value: not in the store). */
    private static final Map<String, Team> BATCH_TEAMS = new HashMap<>();

    private TeamHelper() {
    }

    public static synchronized void setBatchMode(boolean on) {
        batchMode = on;
        BATCH_TEAMS.clear();
    }

    public static synchronized void clearBatchMode() {
        setBatchMode(false);
    }

    /** True for a message of a team the account is no longer in; false for any other message. */
    public static synchronized boolean isTeamMessageFiltered(IMMessage message) {
        if (message == null || message.getSessionType() != SessionTypeEnum.Team) {
            return false;
        }
        Team team = findTeam(message.getSessionId());
        return team != null && !team.isMyTeam();
    }

    private static Team findTeam(String teamId) {
        if (teamId == null) {
            return null;
        }
        if (!batchMode) {
            return TeamDBHelper.queryTeam(teamId);
        }
        if (!BATCH_TEAMS.containsKey(teamId)) {
            BATCH_TEAMS.put(teamId, TeamDBHelper.queryTeam(teamId));
        }
        return BATCH_TEAMS.get(teamId);
    }
}
