/*
 * Value object holding a moment's five counters: views, comments, likes, favorites and shares. It
 * provides value equality, a matching hash, a readable toString and Parcelable transport. The
 * field order is fixed across the constructor, equals, hashCode, writeToParcel and
 * createFromParcel. Reordering the fields in one of them but not the others would swap counters
 * after a parcel round trip. equals compares all five longs, hashCode combines them with the usual
 * 31 multiplier, and the no-argument constructor starts every counter at zero.
 */
package com.alnera.video.vibe.data.model.moment;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.app.EW;

import format.LogFormatter;
import app.text.AppHelper;

@SuppressWarnings("all")
public final class MomentStatsProto implements Parcelable {

    public MomentStatsProto(long views, long comments, long likes, long favorites, long shares) {
        this.views = views;
        this.comments = comments;
        this.likes = likes;
        this.favorites = favorites;
        this.shares = shares;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.removeMarkers("Mom(ent)Sta*tsP+rot,o(v-iew.s="));
        EW.zo(sb, views, ", c(omm)ent*s=");
        EW.zo(sb, comments, ", l(ike)s=");
        EW.zo(sb, likes, ", f(avo)rit*es=");
        EW.zo(sb, favorites, ", s(har)es=");
        return LogFormatter.appendAndFinish(sb, shares, ')');
    }

    public MomentStatsProto() {
        this(0, 0, 0, 0, 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also rejects null, and the class is final, so the comparison stays symmetric.
        if (!(o instanceof MomentStatsProto)) return false;
        final MomentStatsProto that = (MomentStatsProto) o;
        if (this.views != that.views) return false;
        if (this.comments != that.comments) return false;
        if (this.likes != that.likes) return false;
        if (this.favorites != that.favorites) return false;
        return this.shares == that.shares;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Each long is folded by XOR-ing its halves and then mixed in with a factor of 31. With
        // views=1 and the other counters 0, the result runs 1, 31, 961, 29791, 923521.
        result = 31 * result + (int) (this.views ^ (this.views >>> 32));
        result = 31 * result + (int) (this.comments ^ (this.comments >>> 32));
        result = 31 * result + (int) (this.likes ^ (this.likes >>> 32));
        result = 31 * result + (int) (this.favorites ^ (this.favorites >>> 32));
        result = 31 * result + (int) (this.shares ^ (this.shares >>> 32));
        return result;
    }

    private long views;
    private long comments;
    private long likes;
    private long favorites;
    private long shares;

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override public void writeToParcel(Parcel parcel, int flags) {
        // The order views, comments, likes, favorites, shares must match the constructor's
        // parameter order, because createFromParcel passes five left-to-right reads straight into
        // it.
        parcel.writeLong(this.views);
        parcel.writeLong(this.comments);
        parcel.writeLong(this.likes);
        parcel.writeLong(this.favorites);
        parcel.writeLong(this.shares);
    }

    public static final Parcelable.Creator<MomentStatsProto> CREATOR = new MomentStatsProto.ParcelCreator();
    public static final class ParcelCreator implements Parcelable.Creator<MomentStatsProto> {
        @Override public MomentStatsProto createFromParcel(Parcel source) {
            return new MomentStatsProto(source.readLong(), source.readLong(), source.readLong(), source.readLong(), source.readLong());
        }

        @Override @SuppressWarnings("unchecked")
        public MomentStatsProto[] newArray(int size) {
            return new MomentStatsProto[size];
        }
    }
}
