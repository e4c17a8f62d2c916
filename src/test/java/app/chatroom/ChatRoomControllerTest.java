package app.chatroom;

import android.app.Application;
import android.os.Looper;

import com.netease.nim.base.common.NimSdkInitGate;
import com.netease.nimlib.local.LocalImServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.chat.ChatParamsBuilder;
import app.chat.RoomState;
import app.chat.callback.ChatCallback;
import app.net.result.ResultHolder;
import start.HiddenNameContext;
import start.SkippedStartup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The room chat presenter's rules, as the room's chat fragment calls it, over the in-process IM
 * stand-in: entering reports code 1, a text sent in the room reports code 3 with kind 1, a send
 * outside the room reports the IM failure code through onStart3, and an entry with neither text nor
 * attachment sends nothing. Setup in place of the start-up the run doesn't reach: the IM SDK init
 * (NimInitTask) and the IM sign-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class ChatRoomControllerTest {

    private final List<String> heard = new ArrayList<>();
    private final ChatRoomController controller = new ChatRoomController();

    private final ChatCallback<RoomState> view = new ChatCallback<RoomState>() {
        @Override public void onStatusChanged(String roomId, boolean in) { }
        @Override public void onSuccess2(ResultHolder<RoomState> r) { heard.add("exception " + r.code); }
        @Override public void onStart3(ResultHolder<RoomState> r) { heard.add("failed " + r.code + "/" + r.subCode); }
        @Override public void onFailure(ResultHolder<RoomState> r) {
            heard.add("ok " + r.code + (r.value == null ? "" : " kind " + r.value.kind));
        }
        @Override public void onComplete(ResultHolder<RoomState> r) { heard.add("event " + r.code); }
    };

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Before
    public void signIn() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        SkippedStartup.imInit();
        assertTrue(NimSdkInitGate.INSTANCE.isReady());
        LocalImServer.registerToken("100009", "im-token");
        NIMClient.getService(AuthService.class).login(new LoginInfo("100009", "im-token"));
        controller.onDataLoaded(view);
    }

    private static ChatParamsBuilder room(String id, String text) {
        ChatParamsBuilder params = new ChatParamsBuilder(id);
        params.setCurrency(text);
        return params;
    }

    @Test
    public void aTextSentInTheEnteredRoomIsReportedAsSentText() {
        controller.onItemRead(room("R1", ""));
        idle();
        controller.onItemClicked(room("R1", "hello"));
        idle();
        assertEquals(List.of("ok 1", "ok 3 kind 1"), heard);
    }

    @Test
    public void aSendOutsideTheRoomReportsTheImRefusal() {
        controller.onItemClicked(room("R2", "hello"));
        idle();
        assertEquals(List.of("failed 3/" + ResponseCode.RES_FORBIDDEN), heard);
    }

    @Test
    public void anEntryWithoutTextOrAttachmentSendsNothing() {
        controller.onItemRead(room("R1", ""));
        idle();
        heard.clear();
        controller.onItemClicked(room("R1", ""));
        idle();
        assertEquals(List.of(), heard);
    }
}
