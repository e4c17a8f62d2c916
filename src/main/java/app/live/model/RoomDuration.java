/*
 * Gson value object for one duration count that defaults to 0 when the key is absent; its equality
 * and hash code come straight from that int.
 */
package app.live.model;

import app.format.TaskFailureLogger;

import app.text.AppHelper;

import com.google.gson.annotations.SerializedName;

public final class RoomDuration {
    @SerializedName("ac_duration")
    private int acDuration = 0;

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof RoomDuration)) {
            return false;
        }
        return this.acDuration == ((RoomDuration) object).acDuration;
    }

    public final int hashCode() {
        return this.acDuration;
    }

    public final int getAcDuration() {
        return this.acDuration;
    }

    /**
     * Hands the builder, the value and a closing parenthesis to TaskFailureLogger.appendIntAndChar
     * and returns its result.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.removeMarkers("Roo(mRo)und*Dur+ati,on(-acD.ura/tio0n="));
        return TaskFailureLogger.appendIntAndChar(sb, this.acDuration, ')');
    }
}
