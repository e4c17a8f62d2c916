/*
 * Shows the follow guide dialog for an anchor, after FollowStatusCoroutine has confirmed the
 * follow check. It runs in one step: it logs the uid, then reads the anchor info and room number
 * from the room's view model. It then adds the dialog in a fragment transaction, or shows an
 * existing one with the same tag. Nothing happens while the host activity is unavailable, is in
 * picture-in-picture, or is null.
 */
package app.liveroom.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alnera.video.vibe.lib_commons.model.live.AnchorInfo;
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;

import app.audio2.Logger;
import app.live.room.PipPermissionUtils;
import app.live.base.BaseLiveRoomController;
import app.livegift.ui.AnchorTipDialog;
import app.storage.ActivityUtils;
import app.text.AppHelper;
import app.viewmodel.LiveRoomViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ShowFollowDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final long uid;
   public final WishGiftPanel room;

   public ShowFollowDialogCoroutine(long uid, WishGiftPanel room, Continuation<? super ShowFollowDialogCoroutine> completion) {
      super(2, (Continuation) completion);
      this.uid = uid;
      this.room = room;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) new ShowFollowDialogCoroutine(this.uid, this.room, (Continuation) completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((ShowFollowDialogCoroutine) (Object) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      Logger.INSTANCE.debug(AppHelper.decrypt("Roo(mWi)shG*ift+Btn,Con-tro.lle/r"), AppHelper.decrypt("che(ckF)oll*owG+uid,e s-how. fo/llo0wTa1rge2tUi3d=") + this.uid);
      int defaultFlag = AnchorTipDialog.$stable;
      BaseLiveRoomController controller = this.room;
      FragmentActivity activity = controller.host;
      LiveRoomViewModel viewModel = controller.roomViewModel;
      LiveRoomInfo info = viewModel.getRoomInfo().getValue();
      // Room info may not be loaded yet, and then the dialog receives a null anchor.
      AnchorInfo anchorInfo = info != null ? info.getAnchorInfo() : null;
      String roomNo = controller.roomViewModel.getRoomNo();
      // The activity must be usable, must not be in picture-in-picture mode, and must be non-null
      // before any fragment work happens.
      if (!ActivityUtils.isUnavailable(activity) && (activity == null || !PipPermissionUtils.isActivityInPip(activity)) && activity != null) {
         FragmentManager fragmentManager = activity.getSupportFragmentManager();
         if (fragmentManager != null) {
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The lookup by tag keeps a single dialog instance. A repeated launch shows the
            // existing fragment instead of adding a second one.
            Fragment existing = fragmentManager.findFragmentByTag(AppHelper.decrypt("Liv(eRo)omF*oll+owG,ift-Gui.deD/ial0og"));
            if (existing != null) {
               transaction.show(existing);
            } else {
               Fragment dialog = new AnchorTipDialog();
               Bundle arguments = new Bundle();
               // The room number and the anchor info go into the dialog's arguments, under the
               // decrypted keys.
               arguments.putString(AppHelper.decrypt("key(_li)ve_*id"), roomNo);
               arguments.putSerializable(AppHelper.decrypt("own(er"), anchorInfo);
               dialog.setArguments(arguments);
               // Container id 0 adds the fragment without placing it in a view container, as is
               // done for a dialog fragment.
               transaction.add(0, dialog, AppHelper.decrypt("Liv(eRo)omF*oll+owG,ift-Gui.deD/ial0og"));
            }

            // This commit also runs after the activity has saved its state, though the change can
            // then be lost if the activity is restored.
            transaction.commitAllowingStateLoss();
         }
      }

      return Unit.INSTANCE;
   }
}
