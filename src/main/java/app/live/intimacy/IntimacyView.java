/*
 * Controller that shows an intimacy icon inside a clickable container. initViews finds both views
 * and gets a RankStateViewModel from host. It launches RoomCallLoader in the view model's scope
 * with the other party's uid. It also starts IntimacyUpdateJob on the host's lifecycle scope, so
 * state changes reach IntimacyFlowCollector. Separately, an event-bus subscription swaps the icon
 * when an IntimacyUpdateCmd arrives. The three room-info hooks do nothing.
 */
package app.live.intimacy;

import app.audio2.ClickListeners;
import app.viewmodel.RankStateViewModel;
import app.viewmodel.RoomCallLoader;
import app.live.command.IntimacyUpdateCmd;
import app.image.target.ImageLoader;
import app.live.base.BaseLiveRoomController;

import ui.popup2.CommonUtils;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.internal.MainDispatcherLoader;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.data.model.privat.PrivateRoomCallInfo;
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@app.eventbus.Subscribe
public final class IntimacyView extends BaseLiveRoomController {
   public ImageView intimacyIcon;
   /**
    * Null until initViews runs; IntimacyUpdateJob reads it and skips collection when it is null.
    */
   public RankStateViewModel viewModel;
   public LinearLayout container;

   public IntimacyView(View parent, LifecycleOwner hostLifecycleOwner) {
      super(parent, hostLifecycleOwner);
   }

   @Override
   public final void observeRoomInfo() {
   }

   @Override
   public final void onCleanup() {
   }

   @Override
   public final void onRoomInfoUpdated(LiveRoomInfo roomInfo) {
   }

   /**
    * Delivered on the main thread; it does nothing while intimacyIcon is still null.
    */
   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public final void onIntimacyUpdate(IntimacyUpdateCmd event) {
      ImageView icon = this.intimacyIcon;
      if (icon != null) {
         ImageLoader.loadWithCallback(this.host, icon, event.getLevelIcon());
      }

   }

   @Override
   public final void initViews(View rootView) {
      this.viewModel = new ViewModelProvider(this.host).get(RankStateViewModel.class);
      this.container = (LinearLayout)rootView.findViewById(R.id.o6l);
      this.intimacyIcon = (ImageView)rootView.findViewById(R.id.nyh);
      RankStateViewModel viewModel = this.viewModel;
      if (viewModel != null) {

         // Without private call info, RoomCallLoader receives 0 as the uid.
         PrivateRoomCallInfo callInfo = this.getPrivateCallInfo();
         long otherUid;
         if (callInfo != null) {
            otherUid = callInfo.getOtherUid();
         } else {
            otherUid = 0L;
         }

         BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RoomCallLoader(otherUid, viewModel, null));

      }

      CoroutineScope lifecycleScope = CommonUtils.getLifecycleScope(this.host);
      IntimacyUpdateJob updateJob = new IntimacyUpdateJob(this, null);
      // With the immediate main dispatcher, the job starts without a redispatch when already on
      // the main thread, and it lives as long as the host's lifecycle scope.
      BuildersKt.launch(lifecycleScope, MainDispatcherLoader.dispatcher.getImmediate(), CoroutineStart.DEFAULT, updateJob);

      LinearLayout container = this.container;
      ContainerClickListener listener = new ContainerClickListener(this);

      ClickListeners.setClickListener(container, listener);
   }
}
