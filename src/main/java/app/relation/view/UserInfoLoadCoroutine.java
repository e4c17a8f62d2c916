/*
 * Loads the call peer's profile and applies it to a FunctionEntrance call screen. It first sets
 * the page's peer info to the current user's info, then runs CallInfoFetchCoroutine on the IO
 * dispatcher through withContext and stores the returned UserInfo as the page's user properties.
 * When those properties are non-null it fills avatar, chat frame preview, nickname and level icon,
 * shows or hides the follow button and sizes its container. It also retargets an open gift panel
 * at this user and finally calls onPageShown. A null result leaves the UI untouched and
 * onPageShown uncalled.
 */
package app.relation.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.audio2.LevelConfigs;
import chat.GiftPanelView;
import app.config8.PageSource;
import app.image.target.ImageLoader;
import app.liveroom.ui.SendGiftController;
import app.mime.Reporter;
import app.storage.AppUtils;
import app.text.AppHelper;
import app.user.UserManager;

import com.alnera.video.vibe.lib_commons.model.LevelConfig;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.live.data.MicGiftUserInfo;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 *  Coroutine to fetch the remote user info and update UI.
 */
public final class UserInfoLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final FunctionEntrance holder;
    /**
     * Resume point: 0 before the fetch, 1 after it; other values throw.
     */
    public int label;
    /**
     * Keeps the page across the suspension so case 1 applies the result to the same object.
     */
    public FunctionEntrance fragment;

    public UserInfoLoadCoroutine(
            FunctionEntrance holder,
            Continuation<? super UserInfoLoadCoroutine> continuation
    ) {
        super(2, (Continuation) continuation);
        this.holder = holder;
    }

    @Override
    public final Continuation create(Object obj, Continuation visitor) {
        return new UserInfoLoadCoroutine(holder, visitor);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UserInfoLoadCoroutine)create(scope, (Continuation<? super Unit>)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        FunctionEntrance controller;
        GiftPanelView personalInfoDialog;
        ViewGroup.LayoutParams layoutParams;
        int scaleDpToPx;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Set before the fetch, so the peer info already holds the current user's data
                // while the target's profile loads.
                holder.setPeerUserInfo(UserManager.getCurrentUserInfo());
                CoroutineDispatcher dispatcher = Dispatchers.getIO();
                CallInfoFetchCoroutine fetchCoroutine = new CallInfoFetchCoroutine(holder, null);
                this.fragment = holder;
                this.label = 1;
                // withContext runs the fetch on the IO dispatcher and resumes this coroutine in
                // its own context afterwards, so the view updates below do not run on the IO
                // threads.
                result = BuildersKt.withContext(dispatcher, fetchCoroutine, this);
                if (result == coroutineSingletons) {
                    return coroutineSingletons;
                }
                // No suspension happened, so result already holds the fetched value.
                controller = holder;
                break;
            case 1:
                controller = this.fragment;
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException(
                        AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // The stored value is read back on the next line, and only a non-null value leads to any
        // UI work.
        controller.setUserProperties((UserInfo) result);
        UserInfo userInfo = holder.getUserProperties();
        if (userInfo != null) {
            Activity activity = holder.getActivity();
            ImageView imageView = holder.getAudioIcon();
            // Avatar loading is skipped when the activity is missing or destroyed, or when the
            // image view is missing.
            if (!(activity == null || imageView == null || activity.isDestroyed())) {
                ImageLoader.loadPlaceholder(activity, imageView, userInfo.getAvatarUrl());
            }
            holder.getMessageAdapter().setPreviewItem(userInfo.getChatFrame());
            TextView textView = holder.getStatusText();
            if (textView != null) {
                textView.setText(userInfo.getNickNameForShow());
            }
            ImageView levelIcon = holder.getCallStatusIcon();
            if (levelIcon != null) {
                // Visible for level 0 and above, hidden for negative levels.
                AppUtils.setVisible(levelIcon, userInfo.getLevelV2() >= 0);
            }
            List<LevelConfig> list = LevelConfigs.anchorLevels;
            LevelConfigs.showLevelIcon(userInfo.getLevelV2(), holder.getCallStatusIcon(), userInfo.isAnchor());
            // The follow button is hidden and the container narrowed to 110 dp when
            // Reporter.isDirection accepts the follow status or the call scene is Interview; with
            // no view model the scene is null, so only the follow status decides.
            if (Reporter.isDirection(userInfo.getFollowStatus())
                    || (holder.getCallInfoViewModel() != null ? holder.getCallInfoViewModel().getCallExtraInfo().getCallScene() : null) == PageSource.Interview) {
                ImageView followIcon = holder.getFollowButton();
                if (followIcon != null) {
                    AppUtils.setVisible(followIcon, false);
                }
                View followContainer = holder.getFollowContainer();
                if (followContainer != null) {
                    layoutParams = followContainer.getLayoutParams();
                    if (layoutParams != null) {
                        scaleDpToPx = (int) AppUtils.scaleDpToPx(110);
                        layoutParams.width = scaleDpToPx;
                    }
                }
            } else {
                // Otherwise the button is shown and the container widened to 146 dp.
                ImageView followButton = holder.getFollowButton();
                if (followButton != null) {
                    AppUtils.setVisible(followButton, true);
                }
                View followContainer = holder.getFollowContainer();
                if (followContainer != null) {
                    layoutParams = followContainer.getLayoutParams();
                    if (layoutParams != null) {
                        scaleDpToPx = (int) AppUtils.scaleDpToPx(146);
                        layoutParams.width = scaleDpToPx;
                    }
                }
            }
            FragmentActivity fragmentActivity = holder.getActivity();
            if (fragmentActivity != null) {
                FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
                String gftTag = AppHelper.removeMarkers("gif(t_f)rag");
                Fragment findFragmentByTag = supportFragmentManager.findFragmentByTag(gftTag);
                // A fragment under this tag that is not a GiftPanelView is treated as absent.
                if (findFragmentByTag != null && (findFragmentByTag instanceof GiftPanelView)) {
                    personalInfoDialog = (GiftPanelView) findFragmentByTag;
                } else {
                    personalInfoDialog = null;
                }
                if (personalInfoDialog != null) {
                    // One MicGiftUserInfo is shared by the panel and its sender, so both target
                    // the same user.
                    MicGiftUserInfo giftUserInfo = new MicGiftUserInfo(userInfo);
                    personalInfoDialog.setTargetUser(giftUserInfo);
                    SendGiftController giftSender = personalInfoDialog.getGiftSender();
                    if (giftSender != null) {
                        giftSender.setTargetUser(giftUserInfo);
                    }
                }
            }
            // Runs only after all the updates above, and only when user info was loaded.
            holder.onPageShown();
        }
        return Unit.INSTANCE;
    }
}
