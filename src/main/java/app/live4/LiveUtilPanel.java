/*
 * Room controller that looks up two frame layouts and, for wrapped events delivered on the main
 * thread, forwards button presses to the BasicRoomState service. initViews must run before events
 * arrive: code 81921 needs the container and 81922 needs the bar, and each is dropped while its
 * view is null or the lifecycle owner is not resumed. Both paths first post a TaggedValue with
 * code 4143, then call the service only if the service loader returns one.
 */
package app.live4;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.alnera.lib.ralratia.RalraTia;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.model3.TaggedValue;
import app.live.base.BaseLiveRoomController;
import app.eventbus.EventBus;
import app.live.model.WrappedEvent;
import report.UtilBarReporter;
import roomstate.BasicRoomState;
import app.text.AppHelper;
import app.storage.AppUtils;

@app.eventbus.Subscribe
public final class LiveUtilPanel extends BaseLiveRoomController {
   public FrameLayout liveUtilContainer;
   public FrameLayout liveUtilBar;

   // Fills in the default source and flag for the parameters marked in defaults.
   public LiveUtilPanel(View view, LifecycleOwner lifecycleOwner, String source, int defaults) {
      // Mask 4 swaps in a marked default source and mask 8 sets the flag; e.g. defaults 12 applies
      // both, while 0 keeps the given source and passes false.
      this(view, lifecycleOwner, (defaults & 4) != 0 ? AppHelper.removeMarkers("in_(liv)es") : source, (defaults & 8) != 0);
   }

   @Override
   public final void initViews(View root) {
      // Only an Activity context lets the container be found, searched in the whole window;
      // otherwise only the bar is searched for under the given root, so the container stays null
      // and 81921 events are dropped.
      if (root.getContext() instanceof Activity) {
         this.liveUtilContainer = (FrameLayout) ((Activity) root.getContext()).findViewById(R.id.oe4);
         this.liveUtilBar = (FrameLayout) ((Activity) root.getContext()).findViewById(R.id.ow8);
      } else {
         this.liveUtilBar = (FrameLayout) root.findViewById(R.id.ow8);
      }
   }

   @Override
   public final void onCleanup() {
   }

   @Override
   public final void onRoomInfoUpdated(LiveRoomInfo info) {
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public final void onLiveUtilBtnEvent(WrappedEvent event) {
      // Events arriving while the owner is created, started or paused but not resumed are dropped,
      // not queued for later.
      if (this.lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
         return;
      }

      switch (event.code) {
         case 81921: {
            if (this.liveUtilContainer == null) {
               return;
            }

            EventBus.post(new TaggedValue(4143, null));
            BasicRoomState roomState = (BasicRoomState) RalraTia.ServiceLoader.get(BasicRoomState.class);
            if (roomState != null) {
               View container = this.liveUtilContainer;
               // id of the container, not used further
               (container != null ? Integer.valueOf(container.getId()) : null).intValue();
               AppHelper.removeMarkers("in_(liv)es");
               roomState.handleUtilContainer();
            }
            break;
         }
         case 81922: {
            if (this.liveUtilBar == null) {
               return;
            }

            UtilBarReporter.INSTANCE.report();
            EventBus.post(new TaggedValue(4143, null));
            Object payload = event.payload;
            View anchor;
            // The payload is optional; anything that is not a View leaves no icon to hide.
            if (payload instanceof View) {
               anchor = (View) payload;
            } else {
               anchor = null;
            }

            if (anchor != null) {
               ImageView icon = (ImageView) anchor.findViewById(R.id.nmu);
               if (icon != null) {
                  AppUtils.setVisible(icon, false);
               }
            }

            // This follow-up event is posted after the icon is hidden and before the room state
            // handles the bar.
            EventBus.post(new WrappedEvent(81925, null));
            BasicRoomState roomState = (BasicRoomState) RalraTia.ServiceLoader.get(BasicRoomState.class);
            if (roomState != null) {
               View bar = this.liveUtilBar;
               // id of the bar, not used further
               (bar != null ? Integer.valueOf(bar.getId()) : null).intValue();
               roomState.handleUtilBar();
            }
            break;
         }
         default:
            break;
      }
   }

   public LiveUtilPanel(View view, LifecycleOwner lifecycleOwner, String source, boolean flag) {
      super(view, lifecycleOwner, flag);
   }
}
