/*
 * Marks one MusicInfo invalid and persists the change. When MusicPanel's adapter list is empty,
 * every stored song is deleted instead; otherwise only this song is updated. label records which
 * DAO call suspended, so the resumed run only checks that call's result and returns Unit.
 */
package app.live4;

import com.alnera.video.vibe.lib_commons.model.MusicInfo;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import app.storage2.MusicInfoDao;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.text.AppHelper;

public final class MarkInvalidCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Song to mark; its invalid flag is set on this object before any storage call.
    */
   public final MusicInfo info;
   /**
    * 0 before the DAO call, 1 after deleteAll suspended, 2 after updateMusic suspended.
    */
   public int label;
   public final MusicPanel viewModel;
   public MarkInvalidCoroutine(MusicInfo info, MusicPanel musiClVm, Continuation<? super MarkInvalidCoroutine> completion) {

      super(2, (Continuation) completion);
      this.info = info;
      this.viewModel = musiClVm;
   }
   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) new MarkInvalidCoroutine(this.info, this.viewModel, (Continuation) completion);
   }
   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((MarkInvalidCoroutine) (Object) this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }
   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      switch(this.label) {
      case 0:
         ResultKt.throwOnFailure(result);
         MusicInfo track = this.info;
         // Set in memory before the storage step, so the flag stays set even when the DAO call
         // later fails.
         track.setInvalid(true);
         // With no songs left the table is cleared, otherwise only this song is updated.
         if(this.viewModel.getAdapter().getMusicList().isEmpty()) {
            MusicInfoDao dao = this.viewModel.getDataDao();
            this.label = 1;
            if(dao.deleteAll(this) == suspended) {
               return suspended;
            }
         } else {
            MusicInfoDao dao = this.viewModel.getDataDao();
            this.label = 2;
            if(dao.updateMusic(track, this) == suspended) {
               return suspended;
            }
         }
         break;
      // Resumptions only rethrow a failure from the DAO call; the flag is not set again.
      case 1:
         ResultKt.throwOnFailure(result);
         break;
      case 2:
         ResultKt.throwOnFailure(result);
         break;
      default:
         throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
      }

      return Unit.INSTANCE;
   }
}
