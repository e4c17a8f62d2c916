package com.alnera.lib.game.model.status;

import java.util.Map;
import java.util.Objects;

/**
 * The game's current captain, as BaseStatusDispatcher builds it from a status_player_captain
 * payload (its curCaptainUID entry): the captain's user id, the game, the time and the extra data.
 * Like its siblings PlayerLeaveStateModel and PlayerReadyStateModel, a value model whose text form
 * lists its fields.
 */
public final class PlayerCaptainStateModel {
    private final String curCaptainUid;
    private final String gameId;
    private final long timestamp;
    private Map<?, ?> extData;

    public PlayerCaptainStateModel(String curCaptainUid, String gameId, long timestamp, Map<?, ?> extData) {
        this.curCaptainUid = curCaptainUid;
        this.gameId = gameId;
        this.timestamp = timestamp;
        this.extData = extData;
    }

    public String getCurCaptainUid() {
        return curCaptainUid;
    }

    public String getGameId() {
        return gameId;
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
        if (!(other instanceof PlayerCaptainStateModel)) {
            return false;
        }
        PlayerCaptainStateModel that = (PlayerCaptainStateModel) other;
        return timestamp == that.timestamp && Objects.equals(curCaptainUid, that.curCaptainUid)
                && Objects.equals(gameId, that.gameId) && Objects.equals(extData, that.extData);
    }

    @Override
    public int hashCode() {
        return Objects.hash(curCaptainUid, gameId, timestamp, extData);
    }

    @Override
    public String toString() {
        return "PlayerCaptainStateModel(curCaptainUid=" + curCaptainUid + ", gameId=" + gameId + ", timestamp=" + timestamp
                + ", extData=" + extData + ")";
    }
}
