package profile;

import com.netease.nimlib.database.sql.ReportingDatabase;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.util.f;

/**
 * One-step mapper of the IM SDK's collection helpers (f.a) for several callers, its step chosen by kind. Kind 7
 * (biz.team.response.TeamInfoHandler, the team id query's answer) turns each team map into the team's id, the
 * map's tag 1 as the team sync reads it (TeamSyncHandler). Kind 8 is ReportingDatabase.query's: each selection
 * argument goes through orEmptyString, so a null argument is bound as an empty string.
 */
public final class GameLobbyList implements f.a {
    public final int kind;

    public GameLobbyList(int kind) {
        this.kind = kind;
    }

    @Override
    public Object transform(Object obj) {
        switch (kind) {
            case 7:
                return obj == null ? null : ((PropertyMap) obj).getString(1);
            case 8:
                return ReportingDatabase.orEmptyString((String) obj);
            default:
                throw new IllegalStateException("GameLobbyList kind " + kind);
        }
    }
}
