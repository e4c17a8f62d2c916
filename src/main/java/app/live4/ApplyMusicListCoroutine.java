/*
 * Applies a song list read from storage to MusicPanel. Each song is marked selected and numbered
 * from the panel's track counter, then the list goes to setMusicList with false.
 * LoadMusicCoroutine runs this through withContext on the main dispatcher. It never suspends, so a
 * single invokeSuspend call finishes the work.
 */
package app.live4;

import com.alnera.video.vibe.lib_commons.model.MusicInfo;

import app.audio2.Logger;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.text.AppHelper;

import java.util.ArrayList;
import java.util.List;

public final class ApplyMusicListCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Songs to apply; this may be null, in which case no numbering happens but setMusicList still
    * receives null.
    */
   public final List<MusicInfo> songs;
   public final MusicPanel viewModel;


   public ApplyMusicListCoroutine(MusicPanel musiClVm, List songList, Continuation completion) {
      super(2, completion);
      this.songs = songList;
      this.viewModel = musiClVm;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // Builds a fresh instance with the same panel and list; the scope value is ignored.
      List<MusicInfo> list = this.songs;
      return (Continuation<Unit>) (Continuation) new ApplyMusicListCoroutine(this.viewModel, list, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((ApplyMusicListCoroutine) (Object) this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
     CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
     ResultKt.throwOnFailure(result);
     MusicPanel presenter = this.viewModel;
     List<MusicInfo> songs = this.songs;
     if(songs != null) {
        Iterable<MusicInfo> iterable = songs;
        ArrayList<Unit> numbered = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));

        // Every loaded song starts selected and takes the next track number.
        for(MusicInfo info : iterable) {
           info.setSelect(true);
           // The counter is raised before it is read. With a counter of 3 and two songs, the
           // numbers become 4 and 5 and the counter ends at 5, so numbering continues across calls
           // instead of restarting at 1.
           presenter.setTrackCounter(presenter.getTrackCounter() + 1);
           info.setNumber(presenter.getTrackCounter());
           numbered.add(Unit.INSTANCE);
        }
     }

     presenter.setMusicList(songs, false);
     Logger.INSTANCE.debug(AppHelper.removeMarkers("xhs(-Ro)omM*usi+cPl,aye-rCo.ntr/oll0er"), AppHelper.removeMarkers("loc(alF)ill*Dat+a"));
     return Unit.INSTANCE;
   }
}
