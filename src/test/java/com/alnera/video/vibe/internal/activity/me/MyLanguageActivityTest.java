package com.alnera.video.vibe.internal.activity.me;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnera.video.vibe.R;

import java.time.Duration;

import localserver.LocalServer;
import start.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.SkippedStartup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app language screen's rule: tapping the language the app already runs in leaves confirm
 * disabled (a user can't confirm it), and no language is stored.
 * Start-up step done here: ConfigInitTask (DatingApplication.kt:626, after the point where the
 * application's start-up stops), with the application's options, against the local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class MyLanguageActivityTest {

    @Before
    public void startUp() throws Exception {
        LocalBackend.start();
        SkippedStartup.cloudConfig();
    }

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void tappingTheCurrentLanguageKeepsConfirmDisabled() {
        MyLanguageActivity screen = Robolectric.buildActivity(MyLanguageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, screen.getCurrentLanguageIndex());

        RecyclerView list = screen.findViewById(R.id.my_language_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        TextView confirm = screen.findViewById(R.id.my_language_confirm);
        assertFalse(confirm.isEnabled());
        assertEquals(0, screen.getCurrentSelectedPosition());
        assertEquals("", app.settings.store.AppSettings.INSTANCE.getSelectLanguage(screen));
    }
}
