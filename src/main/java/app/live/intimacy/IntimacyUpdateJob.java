/*
 * Coroutine launched by IntimacyView.initViews that collects the view model's state flow for as
 * long as its scope lives, handing each value to an IntimacyFlowCollector. invokeSuspend is a
 * state machine keyed on label: 0 starts the collection, 1 resumes after the suspended collect,
 * and any other label throws.
 */
package app.live.intimacy;

import app.viewmodel.RankStateViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;

import app.text.AppHelper;

public final class IntimacyUpdateJob extends SuspendLambda implements Function2<Object, Object, Object> {
   public int label;
   public final IntimacyView intimacyView;

   public IntimacyUpdateJob(IntimacyView intimacyView, Continuation<? super IntimacyUpdateJob> completion) {
      super(2, (Continuation) completion);
      this.intimacyView = intimacyView;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) new IntimacyUpdateJob(intimacyView, (Continuation) completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((IntimacyUpdateJob) (Object) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      switch(this.label) {
         case 0:
            ResultKt.throwOnFailure(result);
            IntimacyView intimacyView = this.intimacyView;
            RankStateViewModel viewModel = intimacyView.viewModel;
            // If the view model or its state is missing, the job finishes at once without
            // collecting anything.
            if (viewModel != null) {
               StateFlow state = viewModel.state;
               if (state != null) {
                  IntimacyFlowCollector collector = new IntimacyFlowCollector(intimacyView, null);
                  // label is set before collectLatest so that a resume after suspension lands in
                  // case 1 instead of starting a second collection.
                  this.label = 1;
                  // A StateFlow never completes, so this collect normally ends only when the scope
                  // is cancelled; it returns the suspended marker while collection is in progress.
                  if (FlowKt.collectLatest(state, collector, this) == suspended) {
                     return suspended;
                  }
               }
            }
            break;
         case 1:
            ResultKt.throwOnFailure(result);
            break;
         default:
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
      }

      return Unit.INSTANCE;
   }
}
