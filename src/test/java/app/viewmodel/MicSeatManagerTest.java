package app.viewmodel;

import android.os.Looper;

import com.alnera.video.vibe.live.data.LiveMicUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.HiddenNameContext;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Who sits where in a party room: the mic seat list the room keeps (MicSeatManager.micUsers), the
 * seats counted as taken (those with a user), a seat update from the room's mic list merged into the
 * seat with the same mic id, and the kick list taking tracked speakers off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class MicSeatManagerTest {

    private static LiveMicUserInfo seat(int micId, String uid) {
        LiveMicUserInfo info = new LiveMicUserInfo(uid);
        info.setMicId(micId);
        return info;
    }

    @Test
    public void takenSeatsAreThoseWithAUserAndAnUpdateLandsOnTheSameMicId() {
        MicSeatManager seats = new MicSeatManager();
        List<LiveMicUserInfo> room = List.of(seat(1, "101"), seat(2, ""), seat(3, "103"));
        seats.getMicUsers().post(room);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, seats.countOccupiedMics());

        seats.syncMicUserInfo(List.of(seat(2, "102"), seat(9, "109")));
        assertEquals("102", room.get(1).getUid());
        assertEquals(3, seats.countOccupiedMics());
        assertEquals(3, seats.getMicUsers().getValue().size());

        seats.syncMicUserInfo(List.of(seat(3, "")));
        assertEquals(2, seats.countOccupiedMics());
    }

    @Test
    public void theKickListTakesOnlyTrackedSpeakersOff() {
        MicSeatManager seats = new MicSeatManager();
        seats.getMicSeatIds().add(101);
        seats.getMicSeatIds().add(103);
        List<Integer> kicked = new ArrayList<>();
        seats.processMicKickList(List.of(seat(1, "103"), seat(2, "105"), seat(3, "")), id -> {
            kicked.add(id);
            return kotlin.Unit.INSTANCE;
        });
        assertEquals(List.of(103), kicked);
        assertEquals(List.of(101), seats.getMicSeatIds());
    }
}
