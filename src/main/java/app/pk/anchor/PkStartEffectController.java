/*
 * Plays the PK start animation in a live room, setting the own room's anchor against the PK
 * opponent with avatars and nicknames. The opponent's nickname and avatar are held in a
 * PkTargetAnchorViewModel scoped to the host, and room info updates refresh them. Playback starts
 * from initViews, from each PK room info update outside chat rooms, and from match notification
 * events that EventBus delivers on the main thread. initViews must run before the other paths
 * because they read effectView and viewModel.
 */
package app.pk.anchor;

import android.content.Context;
import android.text.Layout;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LifecycleOwner;

import org.greenrobot.eventbus.Subscribe;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.widget.AnimEffectView;
import com.alnera.video.vibe.live.base_comm.BaseRoomParams;
import com.alnera.video.vibe.live.data.RoomAnchorInfo;
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;

import app.live.base.BaseLiveRoomController;

import debug.DebugLog;

import app.live.message.NotificationCmdEvent;

import org.greenrobot.eventbus.ThreadMode;

import app.strings.StringUtils2;

import app.text.StringDecoder;

import util.AppLoggerBase;
import app.audio2.DensityUtils;

import app.viewmodel.PkTargetAnchorViewModel;

@app.eventbus.Subscribe
public final class PkStartEffectController extends BaseLiveRoomController {

    /**
     * View that plays the animation, assigned in initViews from the layout.
     */
    public AnimEffectView effectView;

    /**
     * Holds the opponent's nickname and avatar, and is scoped to host, so other components using
     * the same host share one instance.
     */
    public PkTargetAnchorViewModel viewModel;

    @Override
    public final void initViews(View view) {
        // The view model is fetched first because the replay at the end reads its stored nickname
        // and avatar. If nothing is stored yet, startPkAnimation returns without playing.
        this.viewModel = new ViewModelProvider(this.host == null ? null : this.host)
                .get(PkTargetAnchorViewModel.class);
        this.effectView = view.findViewById(R.id.oac);
        AnimEffectView effectView = this.effectView;
        if (effectView == null) {
            effectView = null;
        }
        effectView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        PkTargetAnchorViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            viewModel = null;
        }
        String nickname = viewModel.getNickname();
        PkTargetAnchorViewModel viewModel2 = this.viewModel;
        startPkAnimation(nickname, (viewModel2 != null ? viewModel2 : null).getAvatarUrl());
    }

    @Override
    public final void onRelease() {
    }

    @Override
    public final void onRoomInfoUpdated(LiveRoomInfo liveRoomInfo) {
        // Chat rooms and rooms not in PK are ignored, which leaves the view model and the
        // animation untouched.
        if (isChatRoom() || !liveRoomInfo.isPkLive()) return;

        String pkAnchorNickname = liveRoomInfo.getPkAnchorNickname();

        // Only non-null values overwrite the view model, so a missing field keeps its previous
        // value, and setValue must be called on the main thread.
        if (pkAnchorNickname != null) {
            PkTargetAnchorViewModel viewModel = this.viewModel;
            (viewModel == null ? null : viewModel).nicknameLiveData.setValue(pkAnchorNickname);
        }
        String pkAnchorAvatarUrl = liveRoomInfo.getPkAnchorAvatarUrl();

        if (pkAnchorAvatarUrl != null) {
            PkTargetAnchorViewModel viewModel = this.viewModel;
            (viewModel == null ? null : viewModel).avatarLiveData.setValue(pkAnchorAvatarUrl);
        }
        // Uses the fresh room info rather than the view model, so a null nickname here skips the
        // animation even if the view model still holds one.
        startPkAnimation(liveRoomInfo.getPkAnchorNickname(), liveRoomInfo.getPkAnchorAvatarUrl());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onPKRoomEvent(NotificationCmdEvent notificationCmdEvent) {
        // Only events with code 8205 replay the animation, and they use the opponent data already
        // held in the view model.
        if (notificationCmdEvent.code == 8205) {
            AppLoggerBase.info(StringDecoder.removeMarkers("Roo(mPK)Sta*rtC+ont,rol-ler"),
                    StringDecoder.removeMarkers("EVE(NT_)PK_*MAT+CH_,SUC-CES.S_A/GAI0N"));
            PkTargetAnchorViewModel viewModel = this.viewModel;
            String nickname = (viewModel == null ? null : viewModel).getNickname();
            PkTargetAnchorViewModel viewModel2 = this.viewModel;
            startPkAnimation(nickname, (viewModel2 != null ? viewModel2 : null).getAvatarUrl());
        }
    }

    /**
     * Builds one text paint for both name slots, then starts playback with four sources in order:
     * own avatar, own name, opponent avatar, opponent name.
     */
    public final void startPkAnimation(String nickname, String avatarUrl) {
        String tag = StringDecoder.removeMarkers("Roo(mPK)Sta*rtC+ont,rol-ler");
        DebugLog.log("pla(ySt)art*Ani+m t,arg-etA.nch/orN0ame1=", new StringBuilder(), nickname, tag);
        // A null or empty opponent nickname ends the call after logging, so nothing plays.
        if (nickname == null || StringUtils2.isEmpty(nickname)) return;
        TextPaint textPaint = new TextPaint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(-1);
        Context context = this.context;
        textPaint.setTextSize(DensityUtils.spToPx(context == null ? null : context, 11.0f));
        AnimEffectView effectView = this.effectView;
        // Asset path of the animation, and its hashCode string is passed as the playback key.
        String pkAnimation = StringDecoder.removeMarkers("svg(a/a)nim*_pk+_ro,om_-sta.rt./svg0a");

        // Own room's anchor fills the first avatar and name slots
        BaseRoomParams roomParams = this.roomParams;
        RoomAnchorInfo anchorInfo;
        String anchorAvatarUrl;
        // A missing roomParams or anchor info leaves the own avatar and nickname null, and these
        // are later replaced with the decoder result.
        if (roomParams != null && (anchorInfo = roomParams.getAnchorInfo()) != null) {
            anchorAvatarUrl = anchorInfo.getAvatarUrl();
        } else {
            anchorAvatarUrl = null;
        }
        String anchorNickname = null;
        BaseRoomParams roomParams2 = this.roomParams;
        if (roomParams2 != null) {
            RoomAnchorInfo anchorInfo2 = roomParams2.getAnchorInfo();
            if (anchorInfo2 != null) {
                anchorNickname = anchorInfo2.getNickname();
            }
        }

        (effectView == null ? null : effectView).startPlayback(
                1,
                String.valueOf(pkAnimation.hashCode()),
                AnimEffectView.Sources.toAssetUrl(pkAnimation),
                true,
                new AnimEffectView.Source[] {
                        AnimEffectView.Source.Factory.imageSource(StringDecoder.removeMarkers("tou(xia)ng1"),
                                anchorAvatarUrl == null ? StringDecoder.removeMarkers("") : anchorAvatarUrl, true, 4),
                        new AnimEffectView.TextSource(StringDecoder.removeMarkers("tex(t1"),
                                anchorNickname == null ? StringDecoder.removeMarkers("") : anchorNickname,
                                textPaint, Layout.Alignment.ALIGN_CENTER, 1),
                        AnimEffectView.Source.Factory.imageSource(StringDecoder.removeMarkers("tou(xia)ng2"),
                                avatarUrl == null ? StringDecoder.removeMarkers("") : avatarUrl, true, 4),
                        new AnimEffectView.TextSource(StringDecoder.removeMarkers("tex(t2"), nickname, textPaint,
                                Layout.Alignment.ALIGN_CENTER, 1)
                }
        );
    }

    /**
     * Hands the root view and lifecycle owner to BaseLiveRoomController.
     */
    public PkStartEffectController(View view, LifecycleOwner lifecycleOwner) {
        super(view, lifecycleOwner);
    }
}
