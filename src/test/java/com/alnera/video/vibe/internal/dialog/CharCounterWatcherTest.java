package com.alnera.video.vibe.internal.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** P13: the report text box counts what is typed and enables submit from the 20th character on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CharCounterWatcherTest {

    @Test
    public void submitIsEnabledFromTwentyCharactersAndTheCountFollowsTheText() {
        Application app = RuntimeEnvironment.getApplication();
        EditText input = new EditText(app);
        TextView counter = new TextView(app);
        TextView submit = new TextView(app);
        input.addTextChangedListener(new CharCounterWatcher(counter, submit));

        input.setText("1234567890123456789");
        assertTrue(counter.getText().toString().startsWith("19/"));
        assertFalse(submit.isEnabled());

        input.append("0");
        assertTrue(counter.getText().toString().startsWith("20/"));
        assertTrue(submit.isEnabled());

        input.setText("");
        assertTrue(counter.getText().toString().startsWith("0/"));
        assertFalse(submit.isEnabled());
    }

    @Test
    public void aNullTextCountsAsEmpty() {
        Application app = RuntimeEnvironment.getApplication();
        TextView counter = new TextView(app);
        TextView submit = new TextView(app);
        submit.setEnabled(true);
        new CharCounterWatcher(counter, submit).afterTextChanged(null);
        assertTrue(counter.getText().toString().startsWith("0/"));
        assertFalse(submit.isEnabled());
    }
}
