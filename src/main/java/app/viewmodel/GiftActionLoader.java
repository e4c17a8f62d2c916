/*
 * Coroutine body that loads the gift actions for the room carried by a ResetRoom event and pushes
 * them into the EditorViewModel. It reads the live id and picks a GetGiftActionScene from the room
 * type, then calls getGiftAction on the SDK service. On Success it passes the response list and
 * rule URL to applyItems, with true as the second argument. The Result2 is returned either way,
 * but a room without a live id returns null before any request. label is 0 before the request and
 * 1 when resuming after it suspended.
 */
package app.viewmodel;

import app.live.model.RoomEvent;
import app.live.proto.GetGiftActionResponse;
import messages.GiftAction;
import app.live.proto.GetGiftActionScene;
import app.live.remote.LiveRpcApi;
import app.live.remote.SdkServiceHolder;
import app.result.Result2;
import app.result.Success;
import app.text.AppHelper;

import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class GiftActionLoader extends SuspendLambda implements Function2<Object, Object, Object> {
   public int label;
   public final RoomEvent.ResetRoom resetRoom;
   public final EditorViewModel viewModel;

   public GiftActionLoader(RoomEvent.ResetRoom resetRoom, EditorViewModel viewModel, Continuation<? super GiftActionLoader> completion) {
      super(2, (Continuation) completion);
      this.resetRoom = resetRoom;
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) new GiftActionLoader(this.resetRoom, this.viewModel, (Continuation) completion);
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((GiftActionLoader) (Object) this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      CoroutineSingletons object = CoroutineSingletons.COROUTINE_SUSPENDED;
      switch (this.label) {
         case 0:
            ResultKt.throwOnFailure($result);
            LiveRpcApi api = SdkServiceHolder.getSdkService();
            RoomEvent.ResetRoom snapshot = this.resetRoom;
            String id = snapshot.getRoomInfo().getLiveId();
            if (id == null) {
               return null;
            }
            LiveRoomInfo roomInfo = snapshot.getRoomInfo();
            int roomType = roomInfo.getRoomType();
            GetGiftActionScene scene;
            // Room type 0 maps to the live scene. Type 2 maps to the chat-video scene only when
            // the room is in video mode, otherwise to NONE. Every other type maps to NONE; for
            // example, type 2 with isVideoMode false requests scene NONE.
            switch (roomType) {
               case 0:
                  scene = GetGiftActionScene.GET_GIFT_ACTION_SCENE_LIVE;
                  break;
               case 2:
                  scene = roomInfo.isVideoMode() ? GetGiftActionScene.GET_GIFT_ACTION_SCENE_CHAT_VIDEO : GetGiftActionScene.GET_GIFT_ACTION_SCENE_NONE;
                  break;
               default:
                  scene = GetGiftActionScene.GET_GIFT_ACTION_SCENE_NONE;
            }

            // label is advanced before the call so a suspended request resumes in case 1. That
            // case rethrows any failure passed in by the resumer, then falls through to the shared
            // result handling.
            this.label = 1;
            $result = api.getGiftAction(id, scene, this);
            if ($result == object) {
               return object;
            }
            break;
         case 1:
            ResultKt.throwOnFailure($result);
            break;
         default:
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
      }

      // This is reached both when the call returned directly and after a resume. A Failure is not
      // applied to the view model but is still returned to the caller.
      Result2 result = (Result2) $result;
      if (result instanceof Success) {
         GetGiftActionResponse response = (GetGiftActionResponse) ((Success) result).value;
         List<GiftAction> list = response.getList();
         String ruleUrl = response.getRuleUrl();
         this.viewModel.applyItems(list, true, ruleUrl);
      }

      return result;
   }
}
