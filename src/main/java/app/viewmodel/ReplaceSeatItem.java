/*
 * Coroutine body that replaces one rule in the EditorViewModel's UI state with a given Action,
 * without losing concurrent updates. It retries a compare-and-set loop on the mutable state flow.
 * Each pass copies the current rules, swaps in the action at index and runs the list through
 * withPlaceholder. It then rebuilds the ActionConfig, with the last field true only when
 * hasIncompleteItem finds no incomplete item.
 */
package app.viewmodel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.live.model.Action;
import app.live.model.ActionConfig;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ReplaceSeatItem extends SuspendLambda implements Function2<Object, Object, Object> {
   public final EditorViewModel viewModel;
   public final int index;
   public final Action action;

   public ReplaceSeatItem(EditorViewModel viewModel, int index, Action action, Continuation<? super ReplaceSeatItem> completion) {
      super(2, (Continuation) completion);
      this.viewModel = viewModel;
      this.index = index;
      this.action = action;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) new ReplaceSeatItem(this.viewModel, this.index, this.action, (Continuation) completion);
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((ReplaceSeatItem) (Object) this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      ResultKt.throwOnFailure($result);
      MutableStateFlow stateFlow = this.viewModel.getMutableUiState();
      Object expected;
      ActionConfig newValue;
      // compareAndSet fails if another writer changed the state since getValue. The loop then
      // rebuilds from the fresh value instead of overwriting that change.
      do {
         expected = stateFlow.getValue();
         newValue = (ActionConfig) expected;
         Collection rules = (Collection) newValue.getRules();
         // A copy is edited, so the list held by the current state is never mutated, even on a
         // pass whose compare-and-set fails.
         ArrayList items = new ArrayList(rules);
         int index = this.index;
         // An index outside 0 to size minus 1 leaves newValue equal to expected, so the
         // compare-and-set writes back the same config. For example, index 3 on a three-item list
         // changes nothing.
         if (index >= 0 && index < items.size()) {
            items.set(index, this.action);
            List withPlaceholder = this.viewModel.withPlaceholder(items);
            // the two middle fields keep their current values
            newValue = newValue.copy(withPlaceholder, newValue.getEditText(), newValue.getVisible(), !this.viewModel.hasIncompleteItem(withPlaceholder));
         }
      } while (!stateFlow.compareAndSet(expected, newValue));

      return Unit.INSTANCE;
   }
}
