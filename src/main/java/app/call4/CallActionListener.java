/*
 * Routes a click to one of several actions chosen by the kind fixed at construction, treating
 * target as whatever object that action needs. Kind 0 closes the call-back screen and hands off to
 * the live call screen. Kinds 1 and 2 dismiss a dialog, and kind 3 hides a LiveEditorView. Every
 * other kind opens the publish dialog from a live room. Each branch casts target to its own type,
 * so a target that does not match its kind throws ClassCastException on click.
 */
package app.call4;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.UserProperties;
import com.alnera.video.vibe.lib_commons.model.live.FinishFrom;
import com.alnera.video.vibe.lib_commons.model.live.LiveCallEndInfo;
import com.alnera.video.vibe.msg.nimsdk.customcmd.CallBackCmd;
import com.netease.nim.base.common.sound.AVChatSoundPlayer;

import app.coroutines.AppScopes;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

import app.analytics2.EventRecord;
import app.analytics3.Analytics;
import app.call.activity.CallBackActivity;
import app.call9.CallBackReporter;
import app.gift.ui.LiveEditorView;
import app.live.call.LiveCallActivity;
import app.live.base.BaseLiveRoomController;
import app.fileutil.FileUtils;
import app.lobby.RecordPreviewDialog;
import app.viewmodel.LiveRoomViewModel;
import app.analytics3.EventTracker;
import app.storage.AppUtils;
import app.text.AppHelper;
import app.ui6.LtrDialog;
import app.user.UserManager;
import factory.FloatingNodeFactory;
import registry.DialogFactory;

public final class CallActionListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public CallActionListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                CallBackActivity activity = (CallBackActivity) this.target;
                // the call counts as live from level 2 on
                boolean isLive = FileUtils.INSTANCE.getPendingCount() >= 2;
                // The end info collects the live flag, uid, avatar and finish source, but only its
                // from value, turned into a string, is passed to the launcher below.
                LiveCallEndInfo endInfo = new LiveCallEndInfo();
                endInfo.setLive(isLive);
                endInfo.setUid(UserManager.getUid());
                UserProperties properties = UserManager.getUserProperties();
                String avatarUrl;
                // With no user properties or no avatar URL, the avatar falls back to
                // AppHelper.removeMarkers applied to an empty string.
                if (properties == null || (avatarUrl = properties.getAvatarUrl()) == null) {
                    avatarUrl = AppHelper.removeMarkers("");
                }
                endInfo.setAvatar(avatarUrl);
                endInfo.setFrom(FinishFrom.VideoFinish);
                LiveCallActivity.Launcher.start(activity, null, null, String.valueOf(endInfo.getFrom()));
                // The close event carries the current uid, the caller's uid and the finish scene
                // code read from the activity.
                EventRecord record = new EventRecord(AppHelper.removeMarkers("cal(l_b)ack*_di+alo,g_c-los.e"));
                record.putParam(AppHelper.removeMarkers("uid"), UserManager.getUid());
                record.putParam(AppHelper.removeMarkers("tar(get)Uid"), activity.callerInfo.getUid());
                record.putParam(AppHelper.removeMarkers("fro(m"), activity.finishScene.getSceneCode());
                Analytics.INSTANCE.report(record, false, 3);
                // The call sound player is stopped before the activity finishes, so playback does
                // not outlive the screen.
                AVChatSoundPlayer.instance().stop();
                CallBackCmd cmd = activity.callCmd;
                UserInfo userInfo = activity.callerInfo;
                // The report runs in the app-wide scope rather than one tied to the activity, and
                // it is launched before finish() tears the activity down. The command and caller
                // are read into locals first.
                BuildersKt.launch(AppScopes.appScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CallBackReporter(cmd, userInfo, null));
                activity.finish();
                return;
            }
            case 1: {
                // Kinds 1 and 2 both end in Dialog.dismiss: kind 1 needs an LtrDialog target,
                // while kind 2 accepts any Dialog.
                Dialog dialog = (LtrDialog) this.target;
                dialog.dismiss();
                return;
            }
            case 2:
                ((Dialog) this.target).dismiss();
                return;
            case 3:
                ((LiveEditorView) this.target).hideEditor(true);
                return;
            // Any other kind expects a room controller (LiveHighlightsFeature's highlight popup).
            // The highlight is hidden before the publish dialog opens.
            default: {
                BaseLiveRoomController controller = (BaseLiveRoomController) this.target;
                FloatingNodeFactory overlay = DialogFactory.findOverlay(AppHelper.removeMarkers("tag(_li)ve_*hig+h"));
                View overlayView;
                View highlightView;
                // The overlay is looked up by tag. When it is missing, has no view or lacks the
                // gic child, hiding is skipped and the publish dialog still opens.
                if (overlay != null && (overlayView = overlay.getView()) != null) {
                    highlightView = overlayView.findViewById(R.id.gic);
                } else {
                    highlightView = null;
                }
                if (highlightView != null) {
                    AppUtils.setVisible(highlightView, false);
                }
                FragmentActivity hostActivity = controller.activity;
                LiveRoomViewModel roomViewModel = controller.roomViewModel;
                // The room number comes from the controller's view model, and the host activity
                // comes from the same controller.
                RecordPreviewDialog.showPublishDialog(hostActivity, roomViewModel.getRoomNo(), false);
                EventTracker.logMomentLiveHighlightPopup(AppHelper.removeMarkers("cli(ck"), AppHelper.removeMarkers("anc(hor"));
                return;
            }
        }
    }
}
