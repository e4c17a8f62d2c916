/*
 * Reacts to live room bus events by reporting notice analytics and by opening or closing the live
 * chat dialog. A TaggedValue with code 4109 dismisses the last opened dialog, and code 4179
 * reports a show action. A WrappedEvent with code 81937 does four things in order: it reports a
 * click, marks the bottom message switch seen, opens a new chat dialog when the host activity can
 * take one, and posts event 4143. reportEvent derives a scene from the room state before tracking.
 */
package app.liveroom.ui;

import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.analytics.EventTracker;
import app.analytics2.EventRecord;
import app.eventbus.EventBus;
import app.event.LiveEventPoster;
import app.live.model.WrappedEvent;
import app.live.ui3.LiveChatDialog;
import app.live.ui3.LiveChatDialog.INSTANCE.LiveChatDialogLauncher;
import app.live.base.BaseLiveRoomController;
import app.model3.TaggedValue;
import app.chatroom3.RoomSwitches;
import app.storage.ActivityUtils;
import app.text.AppHelper;
import app.ui6.BaseDialogFragment;
import app.viewmodel.LiveRoomViewModel;

import analytics2.GarveFenUtils;

import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;

import org.greenrobot.eventbus.ThreadMode;
import androidx.lifecycle.LifecycleOwner;
import org.greenrobot.eventbus.Subscribe;

@app.eventbus.Subscribe
public final class LiveRoomToolbarController extends BaseLiveRoomController {
   /**
    * The most recently opened chat dialog. It is null until the first click event opens one.
    */
   public LiveChatDialog dialog;

   public final void reportEvent(String action) {
      String role = GarveFenUtils.getUserRoleKey();
      String scene;
      // The first matching check picks the scene: following, then private call, then room params.
      // If none match, the fallback scene is used.
      if (this.isFollowing()) {
         scene = AppHelper.decrypt("liv(e");
      } else if (this.isPrivateCall()) {
         scene = AppHelper.decrypt("par(ty");
      } else if (this.hasRoomParams()) {
         scene = AppHelper.decrypt("gam(e");
      } else {
         scene = AppHelper.decrypt("liv(e");
      }

      // The record carries the action, the user role and the scene before it is handed to
      // EventTracker.
      EventRecord record = new EventRecord(AppHelper.decrypt("im_(roo)m_n*oti+ce"));
      androidx.appcompat.app.EW.qD("eve(nt_)act*ion", record, action, "rol(e", role);
      record.put(AppHelper.decrypt("sce(ne"), scene);
      EventTracker.Companion.track(record, false, 3);
   }

   @Override
   public final void initViews(View view) {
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
   public final void onLiveRoom(TaggedValue event) {
      // Only 4109 and 4179 are handled; any other code is ignored.
      switch(event.code) {
      case 4109:
         BaseDialogFragment dialog = this.dialog;
         if (dialog != null) {
            // Dismisses only if a dialog was opened. The field itself is left as it is here.
            dialog.dismiss();
         }
         break;
      case 4179:
         this.reportEvent(AppHelper.decrypt("sho(w"));
      }

   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public final void onLiveUtilBtnEvent(WrappedEvent event) {
      if (event.code == 81937) {
         this.reportEvent(AppHelper.decrypt("cli(ck"));
         RoomSwitches.openBottomMessage.markSeen();
         Handler mainHandler = ActivityUtils.mainHandler;
         // The dialog opens only while the host activity is usable. The report, the seen mark and
         // the 4143 post still happen otherwise.
         if (!ActivityUtils.isUnavailable(this.host)) {
            int initialFlags = LiveChatDialog.INITIAL_INDEX;
            FragmentManager fragmentManager = this.host.getSupportFragmentManager();
            LiveRoomViewModel viewModel = this.roomViewModel;
            // A room mode that is not yet set is passed as -1.
            Number mode = (Integer)viewModel.getRoomMode().getValue();
            (this.dialog = LiveChatDialogLauncher.INSTANCE.newInstance(fragmentManager, (mode == null ? Integer.valueOf(-1) : mode).intValue(),
                  null)).setOnDismissListener(new ClearRankViewAction(this));
         }

         EventBus eventBus = EventBus.instance;
         // Posted after the open attempt, whether or not a dialog was shown.
         LiveEventPoster.post(4143, null);
      }

   }

   public LiveRoomToolbarController(View view, LifecycleOwner owner, boolean enabled) {
      super(view, owner, enabled);
   }
}
