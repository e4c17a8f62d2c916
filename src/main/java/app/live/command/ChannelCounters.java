/*
 * Holds six int counters read from the JSON keys named in the SerializedName annotations, with a
 * getter for each and value-based equals and hashCode over all six. The no-argument constructor
 * sets every field to zero, and Gson then fills only the keys present in the payload, so any
 * absent key stays zero. No method shown changes a field after construction.
 */
package app.live.command;

import app.text.AppHelper;
import app.format.TaskFailureLogger;
import androidx.appcompat.app.EW;

import com.google.gson.annotations.SerializedName;

public final class ChannelCounters {

    @SerializedName("sa_user")
    private final int saUser;

    @SerializedName("sa_anchor")
    private final int saAnchor;

    @SerializedName("ww_user")
    private final int wwUser;

    @SerializedName("ww_anchor")
    private final int wwAnchor;

    @SerializedName("live_user")
    private final int liveUser;

    @SerializedName("live_anchor")
    private final int liveAnchor;

    public ChannelCounters() {
        this.saUser = 0;
        this.saAnchor = 0;
        this.wwUser = 0;
        this.wwAnchor = 0;
        this.liveUser = 0;
        this.liveAnchor = 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.decode("Dai(lyC)oin*sIn+fo(,sa_-use.r="));
        EW.Fv(sb, saUser, ", s(a_a)nch*or=");
        EW.Fv(sb, saAnchor, ", w(w_u)ser*=");
        EW.Fv(sb, wwUser, ", w(w_a)nch*or=");
        EW.Fv(sb, wwAnchor, ", l(ive)_us*er=");
        EW.Fv(sb, liveUser, ", l(ive)_an*cho+r=");
        return TaskFailureLogger.appendAndBuild(sb, liveAnchor, ')');
    }

    public final int getLiveAnchor() {
        return this.liveAnchor;
    }

    public final int getLiveUser() {
        return this.liveUser;
    }

    public final int getSaAnchor() {
        return this.saAnchor;
    }

    public final int getSaUser() {
        return this.saUser;
    }

    public final int getWwAnchor() {
        return this.wwAnchor;
    }

    public final int getWwUser() {
        return this.wwUser;
    }

    @Override
    public final int hashCode() {
        // A base-31 polynomial over the same six fields that equals compares, so equal objects
        // hash alike; overflow simply wraps. Example: all zero gives 0, liveAnchor = 1 alone gives
        // 1, and saUser = 1 alone gives 31^5 = 28629151.
        return ((((this.saUser * 31 + this.saAnchor) * 31 + this.wwUser) * 31 + this.wwAnchor) * 31 + this.liveUser) * 31 + this.liveAnchor;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The instanceof check also rejects null. Because the class is final, no subclass can make
        // the comparison asymmetric.
        if (!(other instanceof ChannelCounters)) {
            return false;
        }
        ChannelCounters dailyCoinsInfo = (ChannelCounters) other;
        if (this.saUser != dailyCoinsInfo.saUser) {
            return false;
        }
        if (this.saAnchor != dailyCoinsInfo.saAnchor) {
            return false;
        }
        if (this.wwUser != dailyCoinsInfo.wwUser) {
            return false;
        }
        if (this.wwAnchor != dailyCoinsInfo.wwAnchor) {
            return false;
        }
        if (this.liveUser != dailyCoinsInfo.liveUser) {
            return false;
        }
        return this.liveAnchor == dailyCoinsInfo.liveAnchor;
    }

}
