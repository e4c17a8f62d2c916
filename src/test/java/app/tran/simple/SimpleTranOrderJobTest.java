package app.tran.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import androidx.fragment.app.FragmentActivity;

import com.renvero.yapsdk.yap.model.TranOdr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.text.AppHelper;

/**
 * Job "the transaction page takes its order": SimpleTranActivity.start puts the order in the
 * intent, and the page reads it back with getParcelableExtra (the pay SDK's TranOdr stand-in is
 * Parcelable for it; as Serializable the read gave null and the page finished with no result).
 * The intent goes through a Parcel, as it does on its way to the started activity. The page
 * registers a TranService for the order and starts the simple task; the order's tran type has no
 * registered channel here, so the service fails it (error 6) and the page hands that back as its
 * error result for the order's id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class SimpleTranOrderJobTest {

    @Test
    public void thePageRunsTheOrderItWasStartedWith() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TranOdr order = new TranOdr();
        order.setMid("m1");
        order.setUid("u1");
        order.setmOdrId("odr1");
        order.setTranAmt("4.99");
        order.setTranType("none");

        SimpleTranActivity.start(host, order, 152);
        Intent sent = shadowOf(host).getNextStartedActivity();
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        SimpleTranActivity page = Robolectric.buildActivity(SimpleTranActivity.class, delivered).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull("the page has its order", page.mOdr);
        assertEquals("odr1", page.mOdrId);
        assertEquals(152, page.mRequestCode);
        Intent result = shadowOf(page).getResultIntent();
        assertEquals(10001, shadowOf(page).getResultCode());
        assertEquals("odr1", result.getStringExtra(AppHelper.removeMarkers("odr(Id")));
        assertEquals(6, result.getIntExtra(AppHelper.removeMarkers("err(Cod)e"), 0));
    }
}
