/*
 * Holds one snapshot of the app's foreground or background state: when it was taken, whether the
 * app was in the foreground, and a background duration that refreshBackgroundTime recomputes from
 * the stored timestamp. The snapshot can be passed as a Parcelable, through CREATOR and the Parcel
 * constructor, or serialized. equals and hashCode cover all three fields, so two snapshots with
 * the same timestamp and flag are still unequal once their background times differ.
 */
package com.netease.nimlib.app.background;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.app.EW;

import builders.LongAppender;

import app.format.BooleanAppender;

import app.text.AppHelper;

import java.io.Serializable;
import java.util.Objects;

/**
 * APP后台状态
 */

public class AppBackgroundInfo implements Parcelable, Serializable {
    private final long timestamp;
    private final boolean foreground;
    /**
     * The only mutable field. It stays 0 until refreshBackgroundTime sets it or the Parcel
     * constructor reads it.
     */
    private long backgroundTime;

    public long getTimestamp() {
        return timestamp;
    }

    public AppBackgroundInfo(long timestamp, boolean foreground) {
        this.timestamp = timestamp;
        this.foreground = foreground;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them (long, byte, long). Changing
     * the order on one side only would misread every parcel.
     */
    public AppBackgroundInfo(Parcel in) {
        this.timestamp = in.readLong();
        // Any nonzero byte counts as true, which matches the 1 or 0 that writeToParcel writes.
        this.foreground = in.readByte() != 0;
        this.backgroundTime = in.readLong();
    }

    public AppBackgroundInfo(AppBackgroundInfo info) {
        this.timestamp = info.timestamp;
        this.foreground = info.foreground;
    }

    public boolean getForeground() {
        return foreground;
    }

    public long getBackgroundTime() {
        return backgroundTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.timestamp);
        parcel.writeByte((byte) (this.foreground ? 1 : 0));
        parcel.writeLong(backgroundTime);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(AppHelper.decode("App(For)eBa*ckg+rou,ndI-nfo.{el/Tim0e="));
        EW.zo(builder, timestamp, ", f(ore)gro*und+=");
        BooleanAppender.append(builder, foreground, ", t(ime)=");
        return LongAppender.appendAndClose(builder, backgroundTime, '}');
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AppBackgroundInfo info = (AppBackgroundInfo) o;
        return timestamp == info.timestamp && foreground == info.foreground && backgroundTime == info.backgroundTime;
    }

    @Override
    public int hashCode() {
        return Objects.hash(timestamp, foreground, backgroundTime);
    }

    /**
     * Replaces backgroundTime with TimeHelper.calculateTime of the flag and the fixed timestamp.
     * Because equals and hashCode include backgroundTime, refreshing an instance that is already
     * held in a hash-based set or map changes its hash.
     */
    public void refreshBackgroundTime(boolean time) {
        this.backgroundTime = com.netease.nimlib.report.time.TimeHelper.calculateTime(time, this.timestamp);
    }

    public static final Creator<AppBackgroundInfo> CREATOR = new Creator<AppBackgroundInfo>() {
        @Override
        public AppBackgroundInfo createFromParcel(Parcel in) {
            return new AppBackgroundInfo(in);
        }

        @Override
        public AppBackgroundInfo[] newArray(int size) {
            return new AppBackgroundInfo[size];
        }
    };
}
