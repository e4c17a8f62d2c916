/*
 * Loads every stored song through MusicInfoDao.getAll, then switches to the main dispatcher to run
 * ApplyMusicListCoroutine on the result, and finally clears MusicPanel's loading flag. label marks
 * the resume point: 1 after getAll suspends, 2 after the main-dispatcher step suspends. Exceptions
 * from either step are printed and logged instead of propagated.
 */
package app.live4;

import app.audio2.Logger;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import app.storage2.MusicInfoDao;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.text.AppHelper;

import java.util.List;

public final class LoadMusicCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * 0 means start, 1 means waiting for getAll, and 2 means waiting for the list to be applied;
    * any other value throws before the loading flag is touched.
    */
   public int label;
   public final MusicPanel viewModel;


   public LoadMusicCoroutine(MusicPanel musiClVm, Continuation<? super LoadMusicCoroutine> completion) {
      super(2, (Continuation) completion);
      this.viewModel = musiClVm;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) new LoadMusicCoroutine(this.viewModel, (Continuation) completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((LoadMusicCoroutine) (Object) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Read once on entry; later writes to label only affect the next resumption, so the branches
      // below follow the state this call was resumed in.
      int state = this.label;
      MusicPanel presenter = this.viewModel;
      if(state != 0 && state != 1 && state != 2) {
         throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
      }
      if(state == 0) {
         // Only a fresh start checks its result here, outside the try, so a failure at that point
         // escapes without being logged and without clearing the loading flag.
         ResultKt.throwOnFailure(result);
      }

      // Errors are only logged; the loading flag is cleared once the work ends, but not while suspended.
      try {
         try {
            if(state == 0) {
               MusicInfoDao dao = presenter.getDataDao();
               this.label = 1;
               result = dao.getAll(this);
               if(result == suspended) {
                  return suspended;
               }
            } else {
               // On resumption the result is checked inside the try, so a failed getAll or apply
               // step is caught and logged below.
               ResultKt.throwOnFailure(result);
            }

            // States 0 and 1 both arrive with the song list in result; state 2 means the list has
            // already been applied.
            if(state != 2) {
               List songs = (List)result;
               CoroutineContext mainDispatcher = MainDispatcherLoader.dispatcher;
               Function2 applyJob = new ApplyMusicListCoroutine(presenter, songs, null);
               this.label = 2;
               // withContext suspends until ApplyMusicListCoroutine finishes on the main
               // dispatcher, so the loading flag is cleared only after the list has been applied.
               if(BuildersKt.withContext(mainDispatcher, applyJob, this) == suspended) {
                  return suspended;
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
            Logger.INSTANCE.error(AppHelper.removeMarkers("xhs(-Ro)omM*usi+cPl,aye-rCo.ntr/oll0er"), String.valueOf(e.getMessage()));
         }
      } catch (Throwable t) {
         // Throwables that are not Exceptions, such as Errors, still clear the loading flag before
         // propagating.
         presenter.setLoading(false);
         throw t;
      }

      presenter.setLoading(false);
      return Unit.INSTANCE;
   }
}
