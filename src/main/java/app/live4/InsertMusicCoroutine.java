/*
 * Replaces the stored song list through MusicInfoDao in two suspending steps: deleteAll first,
 * then replaceMusicList with the given songs, logging once the second step completes. label
 * records which step to resume after. Each suspension returns COROUTINE_SUSPENDED, and the next
 * invokeSuspend call continues from the matching case.
 */
package app.live4;

import com.alnera.video.vibe.lib_commons.model.MusicInfo;

import app.audio2.Logger;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import app.storage2.MusicInfoDao;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.text.AppHelper;

import java.util.List;

public final class InsertMusicCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Resume point: 0 before deleteAll, 1 after deleteAll suspended, 2 after replaceMusicList
    * suspended; any other value throws IllegalStateException.
    */
   public int label;
   public final MusicPanel viewModel;
   public final List<MusicInfo> songs;

   public InsertMusicCoroutine(MusicPanel musiClVm, List<MusicInfo> songList, Continuation<? super InsertMusicCoroutine> completion) {
      super(2, (Continuation) completion);
      this.viewModel = musiClVm;
      this.songs = songList;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) new InsertMusicCoroutine(this.viewModel, this.songs, (Continuation) completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((InsertMusicCoroutine) (Object) this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Clears the stored songs first, then writes the new list.
      switch(this.label) {
      case 0:
         ResultKt.throwOnFailure(result);
         MusicInfoDao dao = this.viewModel.getDataDao();
         // Set before the call, so that if deleteAll suspends, resumption enters case 1 and then
         // falls through to the replace step.
         this.label = 1;
         if(dao.deleteAll(this) == suspended) {
            return suspended;
         }
         // deleteAll finished without suspending, so control goes straight to replaceMusicList,
         // just as case 1 does.
         break;
      case 1:
         ResultKt.throwOnFailure(result);
         break;
      case 2:
         ResultKt.throwOnFailure(result);
         // Same log as the non-suspending path below, so the message appears once whichever way
         // the replace step completes.
         Logger.INSTANCE.debug(AppHelper.removeMarkers("xhs(-Ro)omM*usi+cPl,aye-rCo.ntr/oll0er"), AppHelper.removeMarkers("ins(ert"));
         return Unit.INSTANCE;
      default:
         throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
      }

      MusicInfoDao dao = this.viewModel.getDataDao();
      this.label = 2;
      // The write starts only after the delete has completed, so a failure in deleteAll, whether
      // thrown directly or rethrown by throwOnFailure in case 1, skips it.
      if(dao.replaceMusicList(this.songs, this) == suspended) {
         return suspended;
      }

      Logger.INSTANCE.debug(AppHelper.removeMarkers("xhs(-Ro)omM*usi+cPl,aye-rCo.ntr/oll0er"), AppHelper.removeMarkers("ins(ert"));
      return Unit.INSTANCE;
   }
}
