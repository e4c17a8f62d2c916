package app.upload3;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.audio2.ActivityTracker;
import app.live.api.RechargeRewardLauncher;
import app.locator.ResourceHelper;
import app.storage.ActivityUtils;

import com.alnera.video.vibe.live.data.RechargeRewardInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Receives the gift bag detail that FloatGuide requests once its wait is over, and shows the
 * recharge reward dialog for it over the activity then in front. A reward that is not enabled, or
 * no live FragmentActivity in front, shows nothing.
 */
public final class ResultHandler implements Function1<RechargeRewardInfo, Unit> {
    public static final ResultHandler INSTANCE = new ResultHandler();

    private ResultHandler() {
    }

    @Override
    public Unit invoke(RechargeRewardInfo info) {
        Activity activity = ActivityTracker.INSTANCE.getCurrentActivity();
        if (info != null && info.getEnabled() && activity instanceof FragmentActivity
                && !ActivityUtils.isFinishingOrDestroyed(activity)) {
            RechargeRewardLauncher launcher = (RechargeRewardLauncher) ResourceHelper.requireService(RechargeRewardLauncher.class);
            launcher.showRewardDialog(((FragmentActivity) activity).getSupportFragmentManager(), info);
        }
        return Unit.INSTANCE;
    }
}
