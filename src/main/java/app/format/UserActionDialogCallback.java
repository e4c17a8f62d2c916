/*
 * DialogEventHandler that FollowClickListener hands to the option dialog, routing each dialog
 * event back to the profile screen. onCreated launches BlockUserCoroutine and onDismissed launches
 * ReportUserCoroutine, both in the host's lifecycle scope. onRetry reruns the host's follow click,
 * and onCancel does nothing. onConfirm opens a chat-list dialog when team data is present, and
 * otherwise logs an error event and shows a toast.
 */
package app.format;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.UserProfileActivity;

import android.app.Dialog;

import app.analytics2.EventRecord;
import app.audio2.ToastUtils;
import app.dialog5.DialogEventHandler;
import app.group.model.GroupInfo;
import app.log3.FlagDefaults;
import app.call4.CallTextHelper;
import app.text.AppHelper;
import ui.popup2.CommonUtils;
import app.upload3.StatusViews;
import team.cache.TeamCache;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.internal.dialog.GuideDialogHelper;
import com.alnera.video.vibe.lib_commons.model.UserProperties;

import java.util.Map;

import kotlin.text.StringsKt;
import kotlin.Lazy;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class UserActionDialogCallback implements DialogEventHandler {
    public final UserProfileActivity host;
    /**
     * Activity that owns the dialogs opened from here, passed on to the coroutines and to
     * GuideDialogHelper.
     */
    public final UserProfileActivity callbackTarget;

    public UserActionDialogCallback(UserProfileActivity userProfileActivity, UserProfileActivity userProfileActivity2) {
        this.host = userProfileActivity;
        this.callbackTarget = userProfileActivity2;
    }

    @Override
    public void onCreated(Dialog dialog) {
        UserProfileActivity userProfileActivity = this.host;
        // The completion is null because launch supplies it when it calls create.
        // EmptyCoroutineContext adds nothing to the scope's context, and DEFAULT schedules the
        // block right away.
        BuildersKt.launch(CommonUtils.toLifecycleScope(userProfileActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BlockUserCoroutine(this.callbackTarget, userProfileActivity, null));
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onRetry() {
        // Runs the host's follow click handling again.
        UserProfileActivity.onFollowClick(this.host);
    }

    @Override
    public void onConfirm() {
        TeamCache teamCache = TeamCache.INSTANCE;
        // Team data from TeamCache.teamsState decides the branch. A non-empty map leads to the
        // chat-list dialog, and an empty map leads to the error event and toast.
        if (!((Map<String, GroupInfo>) TeamCache.teamsState.getValue()).isEmpty()) {
            EventRecord eventRecord = new EventRecord(AppHelper.decode("act(ion)_te*am"));
            eventRecord.putParam(CallTextHelper.storeAndReturn("inv(ite", eventRecord, AppHelper.decode("sub(_ac)tio*n"), "sub(_sc)ene"), AppHelper.decode("use(r_h)ome"));
            FlagDefaults.helper.dispatchWithDefaults(eventRecord, false, 3);
            // A missing userInfo or nickname is replaced by the AppHelper.decode fallback, so a
            // null is never passed on.
            String str = this.host.userInfo == null ? null : this.host.userInfo.getNickName();
            if (str == null) {
                str = AppHelper.decode("");
            }
            UserProperties userProperties = this.host.userInfo;
            String uid;
            Long findLong;
            long userId;
            // A uid that is missing or not numeric becomes 0. For example, "12345" gives 12345 and
            // "abc" gives 0.
            if (userProperties != null && (uid = userProperties.getUid()) != null && (findLong = StringsKt.toLongOrNull(uid)) != null) {
                userId = findLong;
            } else {
                userId = 0L;
            }
            GuideDialogHelper.showChatListDialog(this.callbackTarget, str, userId);
            // Returns here so that the error event and toast below run only for an empty team map.
            return;
        }
        EventRecord eventRecord2 = new EventRecord(AppHelper.decode("act(ion)_te*am"));
        eventRecord2.putParam(CallTextHelper.storeAndReturn("inv(ite)_er*ror", eventRecord2, AppHelper.decode("sub(_ac)tio*n"), "sub(_sc)ene"),
                AppHelper.decode("use(r_h)ome"));
        FlagDefaults.helper.dispatchWithDefaults(eventRecord2, false, 3);
        Lazy holder = ToastUtils.holder;
        // The message text comes from the string resource v0e through StatusViews.
        ToastUtils.showShortToast(StatusViews.getStringRes(R.string.v0e));
    }

    @Override
    public void onDismissed(Dialog dialog) {
        UserProfileActivity userProfileActivity = this.host;
        // Launched the same way as in onCreated, with ReportUserCoroutine in place of
        // BlockUserCoroutine.
        BuildersKt.launch(CommonUtils.toLifecycleScope(userProfileActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReportUserCoroutine(this.callbackTarget, userProfileActivity, null));
    }
}
