/*
 * Handles clicks for several screens, picking the action by the kind set at construction and
 * casting target to the type that action needs. Kind 0 calls the caller back from the call-back
 * screen. Kind 1 dismisses an LtrDialog, and kind 2 shows the withdraw rate dialog from the
 * profile fragment. Any other kind forwards to a danmaku item's own click handler. A call started
 * by kind 0 closes its screen through CallEndCallback once the call reports its result.
 */
package app.call4;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.internal.dialog.DismissOrUpdateClickListener;
import com.alnera.video.vibe.lib_commons.model.AnchorConfigData;
import com.alnera.video.vibe.lib_commons.model.UserConfigData;
import com.alnera.video.vibe.lib_commons.model.UserProperties;
import com.alnera.video.vibe.lib_commons.model.WithDrawConfig;
import com.alnera.video.vibe.lib_commons.widget.WinGameDanmakuView;
import com.netease.nim.base.common.sound.AVChatSoundPlayer;

import kotlin.jvm.functions.Function1;

import app.analytics2.EventRecord;
import app.analytics3.Analytics;
import app.audio2.DialogFactory;
import app.call.CallLauncherKt;
import app.call.activity.CallBackActivity;
import app.config8.PageSource;
import app.home.MainViewModel;
import app.profile.MeFragment;
import app.text.AppHelper;
import app.ui6.LtrDialog;
import app.user.UserManager;

public final class DialogActionListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogActionListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                CallBackActivity activity = (CallBackActivity) this.target;
                UserProperties targetUser = activity.callerInfo;
                String uid = targetUser.getUid();
                // A null or empty caller uid skips both the report and the call. The sound player
                // below is stopped in every case, so the click still silences it.
                if (uid != null && uid.length() != 0) {
                    EventRecord record = new EventRecord(AppHelper.removeMarkers("cal(l_b)ack*_di+alo,g_c-lic.k"));
                    String uidKey = AppHelper.removeMarkers("uid");
                    record.putParam(uidKey, UserManager.getUid());
                    record.putParam(AppHelper.removeMarkers("tar(get)Uid"), uid);
                    record.putParam(AppHelper.removeMarkers("fro(m"), activity.finishScene.getSceneCode());
                    Analytics.INSTANCE.report(record, false, 3);
                    // CallEndCallback finishes this activity once the call result arrives: 300 ms
                    // later on success, or at once after a toast on failure.
                    CallLauncherKt.startCallSimple(activity, uid, activity.finishScene, PageSource.CallBack, new CallEndCallback(activity), null);
                }
                AVChatSoundPlayer.instance().stop();
                return;
            }
            case 1: {
                Dialog dialog = (LtrDialog) this.target;
                dialog.dismiss();
                return;
            }
            case 2: {
                MeFragment fragment = (MeFragment) this.target;
                MainViewModel viewModel = fragment.getViewModel();
                // Nothing is shown when the fragment has no view model or when neither config
                // holds a withdraw config.
                if (viewModel != null) {
                    // the anchor's withdraw config wins over the user's one
                    AnchorConfigData anchorConfig = viewModel.getAnchorConfig().getValue();
                    WithDrawConfig withDrawConfig;
                    // The user config is read only when the anchor config is missing or carries no
                    // withdraw config.
                    if (anchorConfig == null || (withDrawConfig = anchorConfig.getWithDrawConfig()) == null) {
                        UserConfigData userConfig = viewModel.getUserConfig().getValue();
                        if (userConfig != null) {
                            withDrawConfig = userConfig.getWithDrawConfig();
                        } else {
                            withDrawConfig = null;
                        }
                    }
                    if (withDrawConfig != null) {
                        Context context = view.getContext();
                        String rateDesc = withDrawConfig.getRateDesc();
                        // The layout is inflated with no parent, and the dialog built around it is
                        // shown only after the rate text and close handler are set.
                        View contentView = LayoutInflaterHolder.from(context).inflate(R.layout.d9b, null, false);
                        TextView descView = (TextView) contentView.findViewById(R.id.gkh);
                        View closeView = (ImageView) contentView.findViewById(R.id.nr5);
                        LtrDialog dialog = DialogFactory.createCustomDialog(context, contentView, false, false, false, false, false, false, 0.0F, 508);
                        descView.setText(rateDesc);
                        // The close icon gets a DismissOrUpdateClickListener bound to this dialog.
                        closeView.setOnClickListener(new DismissOrUpdateClickListener(dialog, 0));
                        dialog.show();
                    }
                }
                return;
            }
            default: {
                WinGameDanmakuView.DanmakuItem item = (WinGameDanmakuView.DanmakuItem) this.target;
                // Items without an onClick function are ignored; otherwise the item itself is
                // passed to that function.
                Function1 onItemClick = item.getOnClick();
                if (onItemClick != null) {
                    onItemClick.invoke(item);
                }
                return;
            }
        }
    }
}
