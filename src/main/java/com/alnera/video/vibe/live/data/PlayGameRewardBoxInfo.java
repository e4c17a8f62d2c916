/*
 * Describes one reward box of a game task: its task id, progress value, status, a selected flag
 * and the rewards it holds, all mapped from JSON by Gson. selected is the only field with a
 * setter, so a box can be marked in place while the rest stay as received. Parcelling writes the
 * scalar fields, then the reward list as a presence flag, a count and each entry inline. The
 * nested creator follows that same order to rebuild the box and hands each entry to
 * PlayGameRewardContentInfo's creator.
 */
package com.alnera.video.vibe.live.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class PlayGameRewardBoxInfo implements Parcelable {
    @SerializedName("task_id")
    private final String taskId;
    @SerializedName("task_progress")
    private final int taskProgressValue;
    @SerializedName("status")
    private int status;
    @SerializedName("selected")
    private boolean selected;
    @SerializedName("reward")
    private final List<PlayGameRewardContentInfo> rewardContentList;

    public static final Creator<PlayGameRewardBoxInfo> CREATOR = new PlayGameRewardBoxInfoCreator();

    public PlayGameRewardBoxInfo(String taskId, int taskProgressValue, int status, boolean selected, ArrayList rewardContentList) {
        this.taskId = taskId;
        this.taskProgressValue = taskProgressValue;
        this.status = status;
        this.selected = selected;
        this.rewardContentList = rewardContentList;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final int getStatus() {
        return this.status;
    }

    public final List<PlayGameRewardContentInfo> getRewardContentList() {
        return this.rewardContentList;
    }

    public final String getTaskId() {
        return this.taskId;
    }

    public final int getTaskProgressValue() {
        return this.taskProgressValue;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.taskId);
        dest.writeInt(this.taskProgressValue);
        dest.writeInt(this.status);
        // The boolean travels as an int, 1 for true and 0 for false; the reader treats any nonzero
        // value as true.
        dest.writeInt(this.selected ? 1 : 0);
        List localList = this.rewardContentList;
        // A null list is written as a single 0. A present list writes 1, its size and then each
        // entry's fields; for example two rewards give 1, 2 and then the two entries back to back,
        // while an empty list gives 1, 0.
        if (localList == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(localList.size());
            for (PlayGameRewardContentInfo value : (List<PlayGameRewardContentInfo>) localList) {
                value.writeToParcel(dest, flags);
            }
        }
    }

    public static final class PlayGameRewardBoxInfoCreator implements Creator {
        @Override
        public Object createFromParcel(Parcel source) {
            String taskId = source.readString();
            int taskProgressValue = source.readInt();
            int status = source.readInt();
            boolean selected = source.readInt() != 0;
            ArrayList rewardContentList;
            // A 0 flag restores null rather than an empty list, so the null and empty cases stay
            // distinct across the parcel.
            if (source.readInt() == 0) {
                rewardContentList = null;
            } else {
                // The count both presizes the list and drives the loop. Each pass consumes one
                // entry's fields, and a count of 0 skips the loop and leaves an empty list.
                int index = source.readInt();
                rewardContentList = new ArrayList(index);

                while (index != 0) {
                    rewardContentList.add(PlayGameRewardContentInfo.CREATOR.createFromParcel(source));
                    --index;
                }
            }

            return new PlayGameRewardBoxInfo(taskId, taskProgressValue, status, selected, rewardContentList);
        }

        @Override
        public Object[] newArray(int size) {
            return new PlayGameRewardBoxInfo[size];
        }
    }
}
