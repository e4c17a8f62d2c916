/*
 * Gson value object for a single match time, compared and hashed by that int, so two instances
 * with equal times are interchangeable as map keys.
 */
package app.live.model;

import app.format.TaskFailureLogger;

import app.text.AppHelper;

import com.google.gson.annotations.SerializedName;

public final class MatchTimeInfo {
    @SerializedName("match_time")
    private final int matchTime;

    public MatchTimeInfo() {
        // The final field starts at 0, and Gson fills it by reflection after construction.
        this.matchTime = 0;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof MatchTimeInfo)) {
            return false;
        }
        return this.matchTime == ((MatchTimeInfo) object).matchTime;
    }

    public final int hashCode() {
        return this.matchTime;
    }

    public final int getMatchTime() {
        return this.matchTime;
    }

    /**
     * Hands the builder, the time and a closing parenthesis to TaskFailureLogger.appendIntAndChar
     * and returns its result.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.removeMarkers("PKR(oom)Lau*nch+Inf,o(m-atc.hTi/me="));
        return TaskFailureLogger.appendIntAndChar(sb, this.matchTime, ')');
    }
}
