/*
 * Applies a UserInfo update to the chat screen. A blocked user short-circuits everything: a toast
 * is shown, the uid is queued in ReportDialogs.pendingReports and a BlockUserEvent is posted,
 * leaving the title and relationship data untouched. Otherwise the title view shows either profile
 * details for ordinary users or a fixed title for reserved accounts. The view model's relationship
 * info is then loaded once if it is neither loaded nor loading. The block never suspends.
 */
package chat;

import app.audio2.LevelConfigs;
import app.audio2.Logger;
import app.audio2.ResourceUtils;
import app.audio2.ToastUtils;
import app.audio2.UserConfigStore;
import app.avatar2.UserAvatarUtil;
import app.chat.events.NavigationEvent;
import app.chat4.ChatScreenViewModel;
import app.chat4.TimeFlowUpdater;
import app.eventbus.EventBus;
import app.features.FeatureConfig;
import app.text.AppHelper;
import app.ui.ViewUtils;
import app.user.UserManager;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.internal.dialog.ReportDialogs;
import com.alnera.video.vibe.lib_commons.constants.ChatScreenType;
import com.alnera.video.vibe.lib_commons.model.LevelConfig;
import com.alnera.video.vibe.lib_commons.model.UserConfigData;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.thirdlib.nimsdk.ui.ChatTitleDefaultView;
import com.alnera.video.vibe.thirdlib.nimsdk.ui.ChatTitleView;

import java.util.List;

import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class UserInfoUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the UserInfo passed as the first argument until invokeSuspend reads it.
     */
    public Object userInfo;
    public final ChatScreenFragment $panel;

    public UserInfoUpdater(ChatScreenFragment panel, Continuation<? super UserInfoUpdater> completion) {
        super(2, (Continuation) completion);
        this.$panel = panel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        UserInfoUpdater updater = new UserInfoUpdater($panel, (Continuation) completion);
        updater.userInfo = value;
        return (Continuation<Unit>) (Continuation) updater;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((UserInfoUpdater) (Object) create((UserInfo) p1, (Continuation<?>) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        UserInfo userInfo = (UserInfo) this.userInfo;

        Logger.INSTANCE.debug(AppHelper.removeMarkers("Cha(tSc)ree*nFr+agm,ent"),
                AppHelper.removeMarkers("use(rSt)atu*s1 ") + userInfo.getUserStatus());

        boolean blocked = userInfo.isBlocked();
        ChatScreenFragment panel = this.$panel;
        if (blocked) {
            Lazy<?> toastState = ToastUtils.lazyState;
            ToastUtils.showLongToast(panel.getString(R.string.vgs));
            ReportDialogs.pendingReports.add(userInfo.getUid());

            EventBus eventBus = EventBus.instance;
            int classFlag = ChatScreenFragment.classFlag;
            ChatScreenType screenType = panel.getViewModel().getScreenType();
            String account = panel.getViewModel().getAccount();
            String accountOrEmpty = account == null ? AppHelper.removeMarkers("") : account;
            // The event carries the screen type and account; a null account is replaced by a
            // fallback string.
            EventBus.post(new NavigationEvent.BlockUserEvent(screenType, accountOrEmpty));
            return Unit.INSTANCE;
        }

        ChatTitleView titleView = panel.titleView;
        // With no title view, only the relationship step below runs.
        if (titleView != null) {
            ChatTitleDefaultView view = titleView.defaultView;
            MutableStateFlow<UserConfigData> configFlow = UserConfigStore.configFlow;
            boolean serviceAccount = UserConfigStore.isServiceAccount(userInfo.getUid());
            // A user counts as ordinary only if it is not a service account and none of the
            // official, campaign, interactive or game flags is set. Any one of them switches to
            // the fixed-title layout.
            if (!serviceAccount && !userInfo.isOfficialUser() && !userInfo.isCampaignUser()
                    && !userInfo.isInteractiveUser() && !userInfo.isGameUser()) {
                // The level icon is shown only when the level feature is enabled; otherwise the
                // level view's visibility is left as it was.
                if (FeatureConfig.isLevelEnabled()) {
                    view.levelView.setVisibility(View.VISIBLE);
                    List<LevelConfig> levelConfigs = LevelConfigs.configs;
                    int level = userInfo.getLevel();
                    boolean notUser = !userInfo.isUser();
                    // The third argument is the negation of isUser.
                    LevelConfigs.bindLevelIcon(level, view.levelView, notUser);
                }
                view.nameView.setText(userInfo.getDisplayName());
                view.setOnlineStatus(userInfo.getUserOnlineStatus());
                UserAvatarUtil.loadAvatar(view.avatarView, userInfo);
                // The trader badge is visible only when the user is a trader and the badge setting
                // is on.
                ViewUtils.setVisible(view.traderBadgeView, userInfo.isTrader() && UserConfigStore.isTraderBadgeEnabled());
            } else {
                // Reserved accounts show a fixed title instead of the profile details
                view.iconView.setVisibility(View.INVISIBLE);
                view.statusView.setVisibility(View.GONE);
                view.nameView.setVisibility(View.INVISIBLE);
                view.avatarView.setVisibility(View.INVISIBLE);
                view.extraIconView.setVisibility(View.INVISIBLE);
                String title;
                // Service accounts get one of two string resources depending on whether the
                // signed-in user is a leader, with a missing current user taking the non-leader
                // one. Other reserved accounts keep their display name.
                if (serviceAccount) {
                    UserInfo currentUser = UserManager.getCurrentUser();
                    title = currentUser != null && currentUser.isLeader() ? ResourceUtils.getString(R.string.v1p)
                            : ResourceUtils.getString(R.string.v1o);
                } else {
                    title = userInfo.getDisplayName();
                }
                view.specialTitleView.setText(title);
            }
        }

        // Checking both flags keeps repeated user updates from starting another load while one is
        // running or after it has finished.
        if (!panel.getViewModel().isRelationshipLoaded() && !panel.getViewModel().isRelationshipLoading()) {
            panel.getViewModel().loadRelationshipInfo();
            ChatScreenViewModel viewModel = panel.getViewModel();
            // A TimeFlowUpdater is launched in the view model's scope, so it is cancelled with the
            // view model rather than with this fragment.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TimeFlowUpdater(viewModel, null));
        }

        return Unit.INSTANCE;
    }
}
