package app.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.live.model.Action;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.HiddenNameContext;

/**
 * The gift action editor: a room whose gift action list arrives empty shows one empty slot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class EditorViewModelTest {

    @Test
    public void emptyGiftActionListGivesOneEmptySlot() {
        EditorViewModel viewModel = new EditorViewModel();
        viewModel.applyItems(Collections.emptyList(), false, null);
        List<Action> rules = viewModel.getUiState().getValue().getRules();
        assertEquals(1, rules.size());
        assertTrue(rules.get(0) instanceof Action.Empty);
    }
}
