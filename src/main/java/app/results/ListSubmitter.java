/*
 * Suspend lambda that takes a PagingData value and a continuation and runs as a state machine
 * keyed by label. create makes a fresh instance holding the incoming PagingData, and invoke runs
 * that instance from label 0. At label 0 it finds the room RecyclerView's adapter and, if that is
 * a UserListAdapter, suspends in submitData. Label 1 is where it resumes afterwards.
 */
package app.results;

import androidx.recyclerview.widget.RecyclerView;

import app.list.binding.UserListAdapter;
import app.live.model.UserProfile2;
import app.text.AppHelper;

import androidx.paging.PagingData;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ListSubmitter extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * PagingData stored by create and read once when label 0 runs.
    */
   public Object value;
   public final RoomListFragment presenter;
   /**
    * Resume point: 0 before the first run and 1 while suspended in submitData; any other value is
    * an invalid resume and throws.
    */
   public int label;

   public ListSubmitter(RoomListFragment presenter, Continuation<? super ListSubmitter> continuation) {
      super(2, (Continuation) continuation);
      this.presenter = presenter;
   }

   @Override
   public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
      ListSubmitter listSubmitter = new ListSubmitter(presenter, (Continuation) continuation);
      listSubmitter.value = object;
      return (Continuation<Unit>) (Continuation) listSubmitter;
   }

   @Override
   public final Object invoke(Object object, Object object2) {
      // Each call builds a new instance, so every emission has its own state and collectLatest can
      // cancel one without touching the next.
      return ((ListSubmitter) (Object) create((PagingData) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      switch (label) {
         default: {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
         }
         case 0: {
            ResultKt.throwOnFailure(result);
            PagingData<UserProfile2> pagingData = (PagingData<UserProfile2>) value;
            RoomListFragment roomListFragment = presenter;
            RecyclerView recyclerView = roomListFragment.roomRecyclerView;
            Object listAdapter = null;
            Object adapter = recyclerView != null ? recyclerView.getAdapter() : null;
            // A missing view or an adapter of another type skips submission, and the lambda
            // completes at once.
            if (adapter instanceof UserListAdapter) {
               listAdapter = adapter;
            }

            UserListAdapter userListAdapter = (UserListAdapter) listAdapter;
            if (userListAdapter != null) {
               // Set before the call so that a resume after suspension enters case 1.
               label = 1;
               if (userListAdapter.submitData(pagingData, this) == coroutineSuspended) {
                  return coroutineSuspended;
               }
            }
            break;
         }
         case 1: {
            // Rethrows a failure from submitData; otherwise the handler finishes with Unit.
            ResultKt.throwOnFailure(result);
            break;
         }
      }

      return Unit.INSTANCE;
   }
}
