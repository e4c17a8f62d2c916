package com.alnera.video.vibe.internal.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.chat.history.RecordListFragment;
import app.cloudconfig.api.ConfigSettings;

import com.alnera.lib.cloudconfig.core.ConfigManager;
import com.alnera.video.vibe.DatingApplication;
import com.alnera.video.vibe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Group chat, its first step: the create-group screen opens and puts the contact picker
 * (RecordListFragment over the recent contacts) in its container; with no recent contact in the
 * in-process IM store the picker shows its empty view instead of the list.
 * Setup the skipped start-up would do: the cloud-config settings that DatingApplication's
 * ConfigInitTask sets (the start-up stops before it), which every BaseActivity reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class CreateChatGroupJobTest {

    @Test
    public void createGroupScreenShowsContactPicker() {
        ConfigSettings.ConfigSettingsBuilder b =
                new ConfigSettings.ConfigSettingsBuilder((DatingApplication) RuntimeEnvironment.getApplication());
        b.host = "http://127.0.0.1:1";
        b.path = "config";
        ConfigManager.configInfo = new ConfigSettings(b);

        CreateChatGroupActivity activity = Robolectric.buildActivity(CreateChatGroupActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecordListFragment picker = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecordListFragment) picker = (RecordListFragment) f;
        }
        assertNotNull("the create-group screen hosts the contact picker", picker);
        assertNotNull(picker.recordAdapter);
        assertEquals(0, picker.recordAdapter.getItemCount());
        assertEquals(View.GONE, picker.getView().findViewById(R.id.on1).getVisibility());
    }
}
