// Stand-in for the NetEase IM SDK's com.netease.nimlib.team.TeamIdQueryResult (vendored SDK; no registry serves it);
// written from its caller biz.team.response.TeamInfoHandler, which completes a team-id query with it: the server's
// status (200, or 816 when some ids are not valid teams), the ids of the valid teams and the ids the server rejected.
package com.netease.nimlib.team;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The answer to a team-id query: which of the asked team ids are teams and which are not. */
public class TeamIdQueryResult implements Serializable {
    private final int code;
    private final ArrayList<String> validIds;
    private final List<Long> invalidIds;

    public TeamIdQueryResult(int code, ArrayList<String> validIds, List<Long> invalidIds) {
        this.code = code;
        this.validIds = validIds;
        this.invalidIds = invalidIds;
    }

    public int getCode() {
        return code;
    }

    public ArrayList<String> getValidIds() {
        return validIds;
    }

    public List<Long> getInvalidIds() {
        return invalidIds;
    }
}
