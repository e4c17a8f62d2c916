package com.alnera.video.vibe.msg.nimsdk.customcmd;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A callback payload whose age is empty or missing still converts to a profile, with age 0. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallBackCmdTest {

    @Test
    public void emptyOrAbsentAgeBecomesZero() {
        Gson gson = new Gson();
        assertEquals(0, gson.fromJson("{\"target_uid\":\"7\",\"age\":\"\"}", CallBackCmd.class).toUserInfo().getAge());
        assertEquals(0, gson.fromJson("{\"target_uid\":\"7\"}", CallBackCmd.class).toUserInfo().getAge());
    }
}
