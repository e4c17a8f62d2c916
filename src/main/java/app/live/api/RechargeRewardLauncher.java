/*
 * Declares two entry points for recharge rewards: a suspending launch, which takes a context, an
 * event scene and pay extra info through a Kotlin continuation, and a call that shows a reward
 * dialog on a fragment manager.
 */
package app.live.api;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.alnera.video.vibe.lib_commons.model.PayExtraInfo;
import com.alnera.video.vibe.lib_commons.model.pay.EventScene;
import com.alnera.video.vibe.live.data.RechargeRewardInfo;

import kotlin.coroutines.Continuation;

public interface RechargeRewardLauncher {
    Object launch(Context context, EventScene eventScene, PayExtraInfo payExtraInfo, Continuation continuation);

    void showRewardDialog(FragmentManager fragmentManager, RechargeRewardInfo rechargeRewardInfo);
}
