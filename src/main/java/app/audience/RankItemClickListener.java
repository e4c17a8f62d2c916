/*
 * Click handler for a rank entry. It blocks repeat clicks, posts an 8207 command with a false
 * payload on the event bus, and records an analytics event tagged with the room type.
 * ClickRestoreRunnable restores clickability 600 ms later.
 */
package app.audience;

import android.view.View;
import android.widget.TextView;

import app.text.AppHelper;
import app.eventbus.EventBus;
import app.live.message.NotificationCmdAck;
import app.viewmodel.LiveRoomViewModel;
import app.analytics2.EventRecord;
import app.log3.FlagDefaults;

import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;

public final class RankItemClickListener implements View.OnClickListener {
    public final View view;
    public final FansRankFragment ownerFragment;

    public RankItemClickListener(TextView view, FansRankFragment owner ){
        this.view = view;
        ownerFragment = owner;
    }
    @Override
    public final void onClick(View v) {
        // Disabling the view first means taps within the 600 ms window are ignored.
        view.setClickable(false);
        EventBus.post(new NotificationCmdAck(8207, Boolean.FALSE));
        String actionValue = AppHelper.decode("cli(ck");
        LiveRoomViewModel liveRoomViewModel = ownerFragment.viewModel;
        LiveRoomInfo roomInfo = liveRoomViewModel.getRoomInfo().getValue();

        // The room type falls back to -1 while the view model holds no room info.
        String roomCategory = String.valueOf(roomInfo != null ? roomInfo.getRoomType() : -1);

        String emptyValue = AppHelper.decode("");
        EventRecord event = new EventRecord(AppHelper.decode("liv(e_u)ser*_li+st_,up"));
        androidx.appcompat.app.EW.qD("eve(nt_)act*ion", event, actionValue, "roo(mTy)pe", roomCategory);
        event.putParam(AppHelper.decode("mod(e_t)ype"), emptyValue);
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(event, false, 3);
        // Re-enables the view stored by the constructor, which may differ from the clicked
        // argument v.
        view.postDelayed(new ClickRestoreRunnable(view), 600L);
    }
}
