package com.alnera.video.vibe.live.liveroom.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A gift specie info written to a Parcel reads back equal, each value in its own field. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExtraGiftSpecieInfoTest {

    @Test
    public void parcelRoundTripKeepsEveryField() {
        ExtraGiftSpecieInfo info = new ExtraGiftSpecieInfo(0.25f, 0.75f, true, 3, 40, "app://gift");

        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ExtraGiftSpecieInfo read = ExtraGiftSpecieInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(info, read);
        assertEquals(0.25f, read.getCurrentSpecieRate(), 0f);
        assertEquals(0.75f, read.getTopSpecieRate(), 0f);
        assertEquals(40, read.getSpecieToUpgrade());
        assertTrue(read.isTopLevel());
        assertEquals("app://gift", read.getDeeplink());
    }
}
