/*
 * Gson value object holding a rank and a score, both ints that start at 0 and are filled by Gson,
 * with value equality over the pair.
 */
package app.live.model;

import app.format.TaskFailureLogger;

import app.text.AppHelper;

import com.google.gson.annotations.SerializedName;

public final class ScoreRank {
    @SerializedName("rank")
    private final int rank;

    @SerializedName("score")
    private final int score;

    public ScoreRank() {
        this.rank = 0;
        this.score = 0;
    }

    public final int getScore() {
        return this.score;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ScoreRank)) {
            return false;
        }
        ScoreRank other = (ScoreRank) object;
        if (this.rank != other.rank) {
            return false;
        }
        return this.score == other.score;
    }

    public final int hashCode() {
        // Example: rank 3 with score 50 gives 3*31+50 = 143, while rank 1 with score 0 and rank 0
        // with score 31 both give 31, so equal hashes do not imply equal objects.
        return ((this.rank * 31) + this.score);
    }

    public final int getRank() {
        return this.rank;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.removeMarkers("Int(ima)cyI*nfo+(ra,nk="));
        androidx.appcompat.app.EW.Fv(sb, this.rank, ", s(cor)e=");
        return TaskFailureLogger.appendIntAndChar(sb, this.score, ')');
    }
}
