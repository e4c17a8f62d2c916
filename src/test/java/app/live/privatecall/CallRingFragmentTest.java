package app.live.privatecall;

import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alnera.video.vibe.R;

import kotlinx.coroutines.JobKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.core2.AppContextHolder;

/** A payment success takes the charging countdown tip out of the container it was shown in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallRingFragmentTest {

    @Test
    public void paySuccessRemovesTheChargingTip() {
        AppContextHolder.attach(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        FrameLayout other = new FrameLayout(activity);
        other.setId(R.id.ow9);
        FrameLayout tipContainer = new FrameLayout(activity);
        tipContainer.setId(R.id.ow7);
        root.addView(other);
        root.addView(tipContainer);
        activity.setContentView(root);

        CallRingFragment ring = new CallRingFragment(root, activity, false);
        ring.activity = activity;
        ring.ringJob = JobKt.Job(null);
        ring.tipViewId = View.generateViewId();
        TextView tip = new TextView(activity);
        tip.setId(ring.tipViewId);
        tipContainer.addView(tip);

        ring.paySuccess(null);

        assertNull(tip.getParent());
    }
}
