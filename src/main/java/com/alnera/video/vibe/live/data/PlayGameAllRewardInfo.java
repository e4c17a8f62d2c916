/*
 * Groups a game with its daily and weekly reward progress, read from JSON under game_info, daily
 * and weekly, and carries them across a Parcel. The game goes through writeParcelable. Each reward
 * part is written inline after a 0/1 presence int. The nested creator reads the three values back
 * in the same order and hands each present part to PlayGameRewardInfo's creator.
 */
package com.alnera.video.vibe.live.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.alnera.video.vibe.lib_commons.model.live.GameInfo;

public final class PlayGameAllRewardInfo implements Parcelable {
    @SerializedName("game_info")
    private final GameInfo gameInfo;
    @SerializedName("daily")
    private final PlayGameRewardInfo gameRewardDailyInfo;
    @SerializedName("weekly")
    private final PlayGameRewardInfo gameRewardWeeklyInfo;

    public static final Creator<PlayGameAllRewardInfo> CREATOR = new PlayGameAllRewardInfoCreator();

    public PlayGameAllRewardInfo(GameInfo gameInfo, PlayGameRewardInfo gameRewardDailyInfo, PlayGameRewardInfo gameRewardWeeklyInfo) {
        this.gameInfo = gameInfo;
        this.gameRewardDailyInfo = gameRewardDailyInfo;
        this.gameRewardWeeklyInfo = gameRewardWeeklyInfo;
    }

    public final PlayGameRewardInfo getGameRewardDailyInfo() {
        return this.gameRewardDailyInfo;
    }

    public final PlayGameRewardInfo getGameRewardWeeklyInfo() {
        return this.gameRewardWeeklyInfo;
    }

    public final GameInfo getGameInfo() {
        return this.gameInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.gameInfo, flags);
        // A 0 marks a missing daily part. Otherwise a 1 is followed by that part's own fields,
        // written directly with no class name, so the reader must call PlayGameRewardInfo.CREATOR
        // itself; the weekly part below uses the same layout.
        if (this.gameRewardDailyInfo == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            this.gameRewardDailyInfo.writeToParcel(dest, flags);
        }
        if (this.gameRewardWeeklyInfo == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            this.gameRewardWeeklyInfo.writeToParcel(dest, flags);
        }
    }

    public static final class PlayGameAllRewardInfoCreator implements Creator {
        @Override
        public Object createFromParcel(Parcel source) {
            // Arguments are evaluated left to right, so the reads take the game, then the daily
            // flag and body, then the weekly flag and body. A flag of 0 yields null and reads
            // nothing more for that part.
            return new PlayGameAllRewardInfo((GameInfo) source.readParcelable(PlayGameAllRewardInfo.class.getClassLoader()), (PlayGameRewardInfo) (source.readInt() == 0 ? null : PlayGameRewardInfo.CREATOR.createFromParcel(source)), (PlayGameRewardInfo) (source.readInt() == 0 ? null : PlayGameRewardInfo.CREATOR.createFromParcel(source)));
        }

        @Override
        public Object[] newArray(int size) {
            return new PlayGameAllRewardInfo[size];
        }
    }
}
