/*
 * A live room controller that obtains GameRankViewModel from the host activity's ViewModelProvider
 * when its views are set up. Because the model is activity-scoped, it is shared with other users
 * of the same activity. The cleanup and room info hooks do nothing.
 */
package app.liveroom.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.live.base.BaseLiveRoomController;
import app.viewmodel.GameRankViewModel;

import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;
import androidx.lifecycle.LifecycleOwner;

public final class RoomViewHolder extends BaseLiveRoomController {
   public GameRankViewModel viewModel;
   public boolean loaded;

   @Override
   public final void initViews(View view) {
      FragmentActivity host = this.host;
      // initViews must run before viewModel is used; the field is null until then.
      this.viewModel = (GameRankViewModel)(new ViewModelProvider(host)).get(GameRankViewModel.class);
   }

   @Override
   public final void onCleanup() {
   }

   @Override
   public final void onRoomInfoUpdated(LiveRoomInfo info) {
   }

   public RoomViewHolder(View view, LifecycleOwner owner) {
      super(view, owner);
   }
}
