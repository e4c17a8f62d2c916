package com.renvero.yapsdk.yap.widget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.request2.CardUtils;
import start.HiddenNameContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The card page's expiry field (CardInfoActivity): the MM/YY typed gives the month and the
 * four-digit year that CardUtils.isValidExpiry and the card submit take, so a future expiry passes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class CardExpiryEditViewTest {

    @Test
    public void aFutureExpiryGivesAFourDigitYearThatPasses() {
        CardExpiryEditView view = new CardExpiryEditView(RuntimeEnvironment.getApplication(), null);
        view.setText("12/99");
        assertEquals("12", view.getMonth());
        assertEquals("2099", view.getYear());
        assertTrue(CardUtils.isValidExpiry(view.getMonth(), view.getYear()));
    }
}
