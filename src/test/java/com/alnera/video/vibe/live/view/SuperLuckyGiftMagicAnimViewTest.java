package com.alnera.video.vibe.live.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.gift.StreamerGift;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The second gift position shows its gift on its own image, the one of the second inflated copy. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SuperLuckyGiftMagicAnimViewTest {

    @Test
    public void theSecondPositionShowsTheGiftOnTheSecondImage() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        SuperLuckyGiftMagicAnimView view = new SuperLuckyGiftMagicAnimView(context, null);

        view.playMagicAnim(1, null, new StreamerGift(), false);

        ImageView first = ((ViewGroup) view.getChildAt(0)).findViewById(R.id.oq0);
        ImageView second = ((ViewGroup) view.getChildAt(1)).findViewById(R.id.oq0);
        assertNull(first.getDrawable());
        assertNotNull(second.getDrawable());
    }
}
