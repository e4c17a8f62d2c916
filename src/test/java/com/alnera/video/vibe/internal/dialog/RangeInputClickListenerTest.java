package com.alnera.video.vibe.internal.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import app.ui6.LtrDialog;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** P13: the number-input dialog accepts only a value within its bounds, hands it on normalised and closes; otherwise it stays open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RangeInputClickListenerTest {

    private final List<Object> accepted = new ArrayList<>();
    private LtrDialog dialog;
    private EditText input;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        dialog = new LtrDialog(app, 0);
        input = new EditText(app);
        dialog.show();
    }

    private void confirm(String text, int min, int max) {
        input.setText(text);
        new RangeInputClickListener(input, min, max, value -> { accepted.add(value); return Unit.INSTANCE; }, dialog).onClick(input);
    }

    @Test
    public void boundsAreInclusiveAndTheValueIsNormalised() {
        confirm(" 007 ", 7, 10);
        assertEquals(List.of("7"), accepted);
        assertFalse(dialog.isShowing());

        dialog.show();
        confirm("10", 7, 10);
        assertEquals(List.of("7", "10"), accepted);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void outOfRangeKeepsTheDialogOpenAndCallsNothing() {
        confirm("6", 7, 10);
        confirm("11", 7, 10);
        confirm("-8", -7, 10);
        assertTrue(accepted.isEmpty());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void textThatIsNoNumberCountsAsZero() {
        confirm("abc", 1, 10);
        assertTrue(accepted.isEmpty());
        assertTrue(dialog.isShowing());
        confirm("", 0, 10);
        assertEquals(List.of("0"), accepted);
        assertFalse(dialog.isShowing());
    }
}
