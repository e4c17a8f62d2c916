package com.alnera.video.vibe.msg.nimsdk.customcmd.user;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.live.command.CustomNotificationType;
import app.live.command.NotificationParser;
import app.text.AppHelper;
import com.alnera.video.vibe.lib_commons.model.GuideData;
import com.alnera.video.vibe.lib_commons.model.UserGuideModelKt;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A call-end guide notification with the sample payload's guide gives the room, owner and dialog template. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallEndToLiveRoomCmdTest {

    @Test
    public void sampleGuideIsRead() {
        JsonObject json = JsonParser.parseString(UserGuideModelKt.GUIDE_MODEL_JSON_TEST).getAsJsonObject();
        json.addProperty(AppHelper.removeMarkers("cmd(_id"), CustomNotificationType.CallEndToLiveRoom.getType());
        CallEndToLiveRoomCmd cmd = (CallEndToLiveRoomCmd) NotificationParser.getNotificationCmd(json.toString());
        GuideData guide = cmd.getGuideData();
        assertEquals(904211791, guide.getUidInt());
        assertEquals("Tester001", guide.getOwnerNickname());
        assertEquals("l_a_904211791_1734501039", guide.getLiveID());
        assertEquals("l_a_904211791", guide.getRoomID());
        assertEquals("call_back_live", guide.getTemplateName());
    }
}
