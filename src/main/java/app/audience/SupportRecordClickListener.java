/*
 * On a tap, sets the bottom holder's title to one of two record labels, chosen by whether the room
 * view model reports the anchor. It then launches a RoomListRefreshJob in the holder's lifecycle
 * scope with that same flag and opens the panel with togglePanel(true). The tapped icon is
 * disabled for 600 ms through SupportRecordClickReenabler.
 */
package app.audience;

import app.liveroom.ui.LiveRoomBottomHolder;
import app.liveroom.ui.RoomListRefreshJob;
import app.scope.ScopeUtils;
import app.text.AppHelper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

/**
 * 支持记录开关点击监听器
 */
public final class SupportRecordClickListener implements View.OnClickListener {

    public final View view;
    public final WantGiftFragment owner;

    public SupportRecordClickListener(ImageView iv, WantGiftFragment wantGiftFragment) {
        this.view = iv;
        this.owner = wantGiftFragment;
    }

    @Override
    public final void onClick(View v) {
        view.setClickable(false);
        LiveRoomBottomHolder liveRoomBottomHolder = owner.presenter;
        // With no presenter attached, the tap only runs the debounce.
        if (liveRoomBottomHolder != null) {
            // A single isAnchor read drives both the label chosen below and the flag given to the
            // refresh job.
            boolean recording = liveRoomBottomHolder.roomViewModel.isAnchor();

            TextView textView = liveRoomBottomHolder.titleView;
            textView.setText(recording ? AppHelper.removeMarkers("Ach(iev)e r*eco+rd") : AppHelper.removeMarkers("Tod(ay')s s*upp+ort, re-cor.d"));
            BuildersKt.launch(ScopeUtils.lifecycleScope(liveRoomBottomHolder.lifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RoomListRefreshJob(recording, liveRoomBottomHolder, null));
            liveRoomBottomHolder.togglePanel(true);
        }
        view.postDelayed(new SupportRecordClickReenabler(view), 600L);
    }
}
