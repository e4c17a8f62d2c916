package app.bag;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.repository.repo.coupon.CouponInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import app.bag.actions.CouponViewModel;
import app.text.AppHelper;
import start.HiddenNameContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A coupon row's info icon opens the coupon detail dialog: CouponViewHolder binds the icon to
 * SwitchClickListener kind 2, which invokes the onDetail that CouponListFragment sets (the
 * message dialog with the coupon rules).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class CouponDetailJobTest {

    @Test
    public void theInfoIconOpensTheCouponDetail() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CouponListFragment page = new CouponListFragment();
        Bundle args = new Bundle();
        args.putString(AppHelper.removeMarkers("typ(e"), AppHelper.removeMarkers("use(d_c)oup*on"));
        page.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        CouponInfo coupon = new CouponInfo("c1", "Half off", null, 3600, "US", "$1", "USD", "$", null, 1L, 2L);
        new ViewModelProvider(activity).get(CouponViewModel.class).getUsedCoupons().setValue(Collections.singletonList(coupon));
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = page.getRecyclerView();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.nks).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.v_a), ((TextView) dialog.findViewById(R.id.go8)).getText().toString());
    }
}
