package app.obvoro;

import com.alnera.video.vibe.live.data.PlayGameRewardBoxInfo;
import com.alnera.video.vibe.live.data.PlayGameRewardContentInfo;
import com.alnera.video.vibe.live.data.PlayGameRewardInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.HiddenNameContext;

import static org.junit.Assert.assertEquals;

/**
 * Room rewards: what the reward dialog shows to claim is the contents of the claimable boxes
 * (status 1) merged into one list: a coin already listed adds its amount, a decoration adds its
 * days, a new item is added, and boxes not yet claimable are left out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class RoomRewardFragmentTest {

    private static PlayGameRewardContentInfo item(String id, String type, int amount, int days) {
        return new PlayGameRewardContentInfo(days, amount, id, type, id, "");
    }

    private static PlayGameRewardBoxInfo box(int status, PlayGameRewardContentInfo... items) {
        return new PlayGameRewardBoxInfo("t", 0, status, false, new ArrayList<>(List.of(items)));
    }

    @Test
    public void claimableBoxesAreMergedCoinsAndDaysSummed() {
        ArrayList<PlayGameRewardBoxInfo> boxes = new ArrayList<>();
        boxes.add(box(1, item("coin1", "coin", 100, 0), item("frame", "decoration", 0, 7)));
        boxes.add(box(0, item("coin1", "coin", 1000, 0)));
        boxes.add(box(1, item("coin1", "coin", 50, 0), item("frame", "decoration", 0, 3), item("badge", "medal", 1, 0)));
        ArrayList<PlayGameRewardContentInfo> shown = new ArrayList<>();

        RoomRewardFragment.Companion.mergeRewardBoxes(shown, new ArrayList<>(), new PlayGameRewardInfo(0, 0, boxes));

        assertEquals(3, shown.size());
        assertEquals("coin1", shown.get(0).getItemId());
        assertEquals(150, shown.get(0).getItemAmount());
        assertEquals(10, shown.get(1).getEffectiveDay());
        assertEquals("badge", shown.get(2).getItemId());
    }
}
