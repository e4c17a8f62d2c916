/*
 * Tracks progress toward a game reward: the current and total progress values and the list of
 * reward boxes, mapped from JSON by Gson; PlayGameAllRewardInfo holds one for daily and one for
 * weekly. The parcel form is the two ints followed by the box list, written as a presence flag, a
 * count and each box inline. The nested creator reverses that to rebuild the object, handing each
 * box to PlayGameRewardBoxInfo's creator.
 */
package com.alnera.video.vibe.live.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class PlayGameRewardInfo implements Parcelable {
    @SerializedName("cur_progress")
    private int curProgressValue;
    @SerializedName("total_progress")
    private final int totalProgressValue;
    @SerializedName("task_list")
    private final List<PlayGameRewardBoxInfo> rewardBoxList;

    public static final Creator<PlayGameRewardInfo> CREATOR = new PlayGameRewardInfoCreator();

    public PlayGameRewardInfo(int curProgressValue, int totalProgressValue, ArrayList rewardBoxList) {
        this.curProgressValue = curProgressValue;
        this.totalProgressValue = totalProgressValue;
        this.rewardBoxList = rewardBoxList;
    }

    public final List<PlayGameRewardBoxInfo> getRewardBoxList() {
        return this.rewardBoxList;
    }

    public final int getTotalProgressValue() {
        return this.totalProgressValue;
    }

    public final int getCurProgressValue() {
        return this.curProgressValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.curProgressValue);
        dest.writeInt(this.totalProgressValue);
        List localList = this.rewardBoxList;
        // Uses the same list layout as the boxes' reward lists: 0 for null, otherwise 1, the size
        // and each box written in place. Each box's own nested rewards therefore follow directly
        // inside its bytes.
        if (localList == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(localList.size());
            for (PlayGameRewardBoxInfo value: (List<PlayGameRewardBoxInfo>) localList) {
                value.writeToParcel(dest, flags);
            }
        }
    }

    public static final class PlayGameRewardInfoCreator implements Creator {
        @Override
        public Object createFromParcel(Parcel source) {
            int curProgressValue = source.readInt();
            int totalProgressValue = source.readInt();
            ArrayList localList;
            // A 0 flag restores null. Otherwise the size is read and exactly that many boxes are
            // rebuilt in sequence, each reading its own nested reward list before the next box
            // starts.
            if (source.readInt() == 0) {
                localList = null;
            } else {
                int index = source.readInt();
                localList = new ArrayList(index);

                while (index != 0) {
                    localList.add(PlayGameRewardBoxInfo.CREATOR.createFromParcel(source));
                    --index;
                }
            }

            return new PlayGameRewardInfo(curProgressValue, totalProgressValue, localList);
        }

        @Override
        public Object[] newArray(int size) {
            return new PlayGameRewardInfo[size];
        }
    }
}
