package app.call.control;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.chat.holder.ChatFrameViewHolder;
import app.message2.CallTipAttachment;
import app.message2.CustomAttachmentParser;
import app.text.StringDecoder;
import chat.ChatFragment;

import com.alnera.video.vibe.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.local.LocalImServer;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.time.Duration;

import localserver.LocalServer;
import start.HiddenNameContext;
import start.SkippedStartup;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A call-tip message (type 16, CallTipAttachment) from the other account shows in the 1:1 chat's
 * message page: its row (ChatFrameViewHolder) asks the list's user info provider for the sender's
 * chat frame, so the page hands its list the first commit's CurrentUserInfoProvider.
 * <p>
 * Setup as PrivateChatJobTest (the page hosted alone); the call-tip holder is registered as
 * DatingApplication.initComponents registers it, past the point where the run stops. The screen
 * is tall, as the page's input panel fills the default screen and leaves the list no height.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class, qualifiers = "w360dp-h3000dp")
public class PrivateChatCallTipJobTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void aCallTipShowsInTheChat() throws Exception {
        SkippedStartup.imSignedIn();
        NimUIKit.registerMsgItemViewHolder(CallTipAttachment.class, ChatFrameViewHolder.class);
        JSONObject data = new JSONObject().put(StringDecoder.removeMarkers("con(ten)t"), "call ended");
        String json = new JSONObject().put(StringDecoder.removeMarkers("typ(e"), 16)
                .put(StringDecoder.removeMarkers("dat(a"), data).toString();
        LocalImServer.injectIncomingMessage("100002", "100009", SessionTypeEnum.P2P, MsgTypeEnum.custom, null,
                new CustomAttachmentParser().parse(json));

        Bundle args = new Bundle();
        args.putString(StringDecoder.decode("acc(oun)t"), "100002");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class, new Intent().putExtras(args)).setup().get();
        ChatFragment page = new ChatFragment();
        page.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(1, page.messagePanel.getMsgList().size());
        TextView shown = page.requireView().findViewById(R.id.o5s);
        assertEquals("call ended", shown.getText().toString());
    }
}
