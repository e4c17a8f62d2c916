/*
 * Immutable-by-use value holding a moment comment's reply and like counts. It supports value
 * equality, hashing, a readable toString and Parcelable transport. equals and hashCode use the
 * same two fields, so equal objects hash alike. The parcel format is two longs, replies then
 * likes, and ParcelCreator reads them back in that order.
 */
package com.alnera.video.vibe.data.model.moment;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.app.EW;

import format.LogFormatter;
import app.text.AppHelper;

@SuppressWarnings("all")
public final class MomentCommentStats implements Parcelable {

    public MomentCommentStats(long replies, long likes) {
        this.replies = replies;
        this.likes = likes;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.removeMarkers("Mom(ent)Com*men+tSt,ats-(re.pli/es="));
        EW.zo(sb, replies, ", l(ike)s=");
        return LogFormatter.appendAndFinish(sb, likes, ')');
    }

    public MomentCommentStats() {
        // Both counts start at zero.
        this(0, 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also rejects null, and the class is final, so equality is symmetric.
        if (!(o instanceof MomentCommentStats)) return false;
        final MomentCommentStats that = (MomentCommentStats) o;
        if (this.replies != that.replies) return false;
        return this.likes == that.likes;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Each long is folded to an int by XOR-ing its high and low halves, which matches
        // Long.hashCode. For replies=1 and likes=2 the result goes 0 → 1 → 31*1+2 = 33.
        result = 31 * result + (int) (this.replies ^ (this.replies >>> 32));
        result = 31 * result + (int) (this.likes ^ (this.likes >>> 32));
        return result;
    }

    private long replies;
    private long likes;

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special content flags.
        return 0;
    }

    @Override public void writeToParcel(Parcel parcel, int flags) {
        // The write order must match createFromParcel. Java evaluates constructor arguments left
        // to right, so the first readLong becomes replies.
        parcel.writeLong(this.replies);
        parcel.writeLong(this.likes);
    }

    public static final Parcelable.Creator<MomentCommentStats> CREATOR = new MomentCommentStats.ParcelCreator();
    public static final class ParcelCreator implements Parcelable.Creator<MomentCommentStats> {
        public MomentCommentStats createFromParcel(Parcel source) {
            return new MomentCommentStats(source.readLong(), source.readLong());
        }

        public MomentCommentStats[] newArray(int size) {
            return new MomentCommentStats[size];
        }
    }
}
