/*
 * Implements the GiftSender hooks by handing each one to another component: a reward dialog for
 * confirmation, a coroutine-launched message sender for results, a shared suspending sender for
 * the send itself, and the SVG gift animator for playing or clearing animations. No state is kept
 * between calls, and every method works only from its arguments.
 */
package app.live2;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleKt;

import app.audio2.Logger;
import app.coroutine2.GiftMessageSender;
import app.dialog3.RoomRewardDialog;
import app.gift.svg.SvgGiftAnimator;
import app.gift4.GiftSender;
import app.text.AppHelper;

import com.alnera.lib.gift.view.SvgGiftView;
import com.alnera.video.vibe.lib_commons.model.GiftInfo;
import com.alnera.video.vibe.lib_commons.model.GiftResultInfo;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.gift.ComboLuckyGift;

import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class GiftActionHandler implements GiftSender {

    @Override
    public void showConfirm(FragmentActivity activity, String confirmContent,
                            String recordId) {
        // The argument order differs from this method's signature, since the record id goes before
        // the confirm content.
        RoomRewardDialog.Launcher.INSTANCE.show(activity, recordId, confirmContent);
    }

    @Override
    public void showGiftResult(FragmentActivity activity, GiftInfo giftInfo,
                               GiftResultInfo giftResultInfo,
                               String anotherTip, String chatRecordId,
                               String giftSrc, UserInfo giftReceiver,
                               String source, ComboLuckyGift luckBagBean,
                               String customId, boolean isGiftTypeFlow) {
        // The message is sent on the default dispatcher inside the activity's lifecycle scope, so
        // this method returns at once and the send is cancelled if that lifecycle is destroyed
        // first.
        BuildersKt.launch(LifecycleKt.getCoroutineScope(activity.getLifecycle()), Dispatchers.getDefault(), CoroutineStart.DEFAULT,
                (scope, cont) -> new GiftMessageSender(customId, anotherTip, giftResultInfo,
                        giftInfo, giftReceiver, luckBagBean, isGiftTypeFlow,
                        giftSrc, source, chatRecordId, activity).send(cont));
    }

    @Override
    public Object sendGift(String recordId, GiftInfo giftInfo,
                           int isLuxury, int isCombo, String isFrom,
                           int isShowGift, String config,
                           String toUid, Context anotherTip,
                           int giftId, String anotherTip2,
                           Continuation<? super Boolean> continuation) {
        // This is a suspending pass-through. Every argument, the continuation included, goes
        // unchanged to the shared app.coroutine2.GiftSender.
        return app.coroutine2.GiftSender.INSTANCE.sendGift(recordId, giftInfo, isLuxury, isCombo,
                isFrom, isShowGift, config, toUid, anotherTip, giftId, anotherTip2, continuation);
    }

    @Override
    public void dismissGift(FragmentActivity activity) {
        // A null activity is ignored and nothing is cleared.
        if (activity == null) return;
        // The gift view is fetched through the animator from the window's content frame, the same
        // container lookup used for playback.
        SvgGiftView giftView = SvgGiftAnimator.getOrCreateGiftView(
                (FrameLayout) ((FrameLayout) activity.getWindow().getDecorView())
                        .findViewById(android.R.id.content),
                activity
        );
        Logger.INSTANCE.d(
                AppHelper.removeMarkers("Gif(tUt)il"),
                AppHelper.removeMarkers("cle(arS)vg *svg+Vie,w=") + giftView
        );
        // Stops playback, then empties both the normal and the priority queue and clears the
        // animation view, so pending gifts are dropped along with the current one.
        giftView.setPlaying(false);
        giftView.getNormalQueue().clear();
        giftView.getPriorityQueue().clear();
        giftView.getAnimView().clear();
    }

    @Override
    public void showGiftAnimation(FragmentActivity activity, GiftInfo giftInfo,
                                  int giftNums, ViewGroup svgGiftContainer,
                                  boolean isEvent) {
        // Without an activity no animation is started.
        if (activity == null) {
            return;
        }
        // Every value the animator needs is read from giftInfo here, so a null giftInfo throws
        // NullPointerException.
        SvgGiftAnimator.playGiftAnimation(activity, giftInfo.getGiftId(), giftInfo.getCoins(),
                giftInfo.getIconUrl(),
                giftInfo.getAnimUrl(), giftInfo.animExtUrl(),
                giftInfo.getAnimationFileType(), giftNums, svgGiftContainer, isEvent,
                giftInfo.getTempGiftDetail());
    }
}
