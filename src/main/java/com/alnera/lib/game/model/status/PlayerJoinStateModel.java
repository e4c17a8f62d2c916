package com.alnera.lib.game.model.status;

import java.util.Map;
import java.util.Objects;

/**
 * A player's join status in a game, as BaseStatusDispatcher builds it from a status_player_in
 * payload: the user, the game, the seat and team the player took (null when the payload has
 * none), the time and the extra data. Like its siblings PlayerLeaveStateModel and
 * PlayerReadyStateModel, a value model whose text form lists its fields.
 */
public final class PlayerJoinStateModel {
    private final String uid;
    private final String gameId;
    private final Integer seatIndex;
    private final Integer teamId;
    private final long timestamp;
    private Map<?, ?> extData;

    public PlayerJoinStateModel(String uid, String gameId, Integer seatIndex, Integer teamId, long timestamp, Map<?, ?> extData) {
        this.uid = uid;
        this.gameId = gameId;
        this.seatIndex = seatIndex;
        this.teamId = teamId;
        this.timestamp = timestamp;
        this.extData = extData;
    }

    public String getUid() {
        return uid;
    }

    public String getGameId() {
        return gameId;
    }

    public Integer getSeatIndex() {
        return seatIndex;
    }

    public Integer getTeamId() {
        return teamId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Map<?, ?> getExtData() {
        return extData;
    }

    public void setExtData(Map<?, ?> extData) {
        this.extData = extData;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlayerJoinStateModel)) {
            return false;
        }
        PlayerJoinStateModel that = (PlayerJoinStateModel) other;
        return timestamp == that.timestamp && Objects.equals(uid, that.uid) && Objects.equals(gameId, that.gameId)
                && Objects.equals(seatIndex, that.seatIndex) && Objects.equals(teamId, that.teamId)
                && Objects.equals(extData, that.extData);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uid, gameId, seatIndex, teamId, timestamp, extData);
    }

    @Override
    public String toString() {
        return "PlayerJoinStateModel(uid=" + uid + ", gameId=" + gameId + ", seatIndex=" + seatIndex + ", teamId=" + teamId
                + ", timestamp=" + timestamp + ", extData=" + extData + ")";
    }
}
