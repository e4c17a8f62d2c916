package com.alnera.video.vibe.thirdlib.nimsdk.activity;

import android.app.Application;
import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.chat.ChatGroupType;
import localserver.LocalServer;
import start.HiddenNameContext;
import start.LocalBackend;
import start.SkippedStartup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The group chat screen, started as its Starter starts it: a second start for another group,
 * delivered to the open screen as a new intent, puts that group's chat in place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class GroupChatActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        LocalBackend.start();
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
        System.clearProperty("vibe.server");
    }

    @Test
    public void aNewIntentForAnotherGroupShowsThatGroupsChat() {
        SkippedStartup.cloudConfig();
        Application application = RuntimeEnvironment.getApplication();
        GroupChatActivity.Starter.start(application, "1001", ChatGroupType.ChatList);
        Intent first = shadowOf(application).getNextStartedActivity();
        ActivityController<GroupChatActivity> controller =
                Robolectric.buildActivity(GroupChatActivity.class, first).create();

        GroupChatActivity.Starter.start(application, "2002", ChatGroupType.ChatList);
        controller.newIntent(shadowOf(application).getNextStartedActivity());

        assertEquals("2002", controller.get().getChatFragment().getArguments().getString("account"));
    }
}
