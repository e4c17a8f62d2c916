/*
 * Declares the gift actions that need an activity or context: showing a result dialog, sending,
 * confirming, playing an animation inside a given ViewGroup and dismissing. Only sendGift is
 * asynchronous.
 */
package app.gift4;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.alnera.video.vibe.lib_commons.model.GiftInfo;
import com.alnera.video.vibe.lib_commons.model.GiftResultInfo;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.gift.ComboLuckyGift;

import kotlin.coroutines.Continuation;

public interface GiftSender {

    void showGiftResult(FragmentActivity activity, GiftInfo giftInfo, GiftResultInfo giftResultInfo, String text1, String text2, String text3, UserInfo userInfo, String text4, ComboLuckyGift comboLuckyGift, String text5, boolean flag);

    /**
     * A Kotlin suspend function seen from Java: it returns the Boolean result directly, or the
     * coroutine-suspended marker and then delivers the Boolean through the continuation.
     */
    Object sendGift(String text1, GiftInfo giftInfo, int value1, int value2, String text2, int value3, String text3, String text4, Context context, int value4, String text5, Continuation<? super Boolean> continuation);

    void showConfirm(FragmentActivity activity, String text1, String text2);

    void showGiftAnimation(FragmentActivity activity, GiftInfo giftInfo, int count, ViewGroup container, boolean flag);

    void dismissGift(FragmentActivity activity);
}
