package com.alnera.video.vibe.lib_commons.model.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A daily task read from a task-list reply survives being handed to another screen in a Parcel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DailyTaskTest {

    private static DailyTask passThroughParcel(DailyTask task) {
        Parcel parcel = Parcel.obtain();
        task.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        DailyTask read = DailyTask.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return read;
    }

    @Test
    public void aTaskKeepsEveryFieldThroughAParcel() {
        DailyTask task = new Gson().fromJson("{\"task_id\":\"chat\",\"task_type\":1,\"total_progress\":5,"
                + "\"cur_progress\":2,\"reward\":{},\"reward_list\":[{},{}],\"status\":1,"
                + "\"deeplink\":\"app://live\",\"task_cycle\":7,\"is_high_light\":true}", DailyTask.class);

        DailyTask read = passThroughParcel(task);

        assertEquals(task, read);
        assertEquals(2, read.getRewardList().size());
        assertEquals(DailyTask.DAILY_TASK_COMPLETED, read.getStatus());
        assertTrue(read.isChatTask() && read.isLiveRoomTask());
    }

    @Test
    public void absentRewardsStayAbsentAndTheFieldsAfterThemStayInPlace() {
        DailyTask task = new Gson().fromJson("{\"task_id\":\"rate\",\"task_type\":2,\"status\":2,\"img\":\"i\"}",
                DailyTask.class);

        DailyTask read = passThroughParcel(task);

        assertNull(read.getReward());
        assertNull(read.getRewardList());
        assertEquals("i", read.getImg());
        assertEquals(DailyTask.DAILY_TASK_RECEIVED, read.getStatus());
        assertTrue(read.isRatingTask());
    }
}
