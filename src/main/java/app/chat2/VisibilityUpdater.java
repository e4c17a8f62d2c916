/*
 * Applies one visibility value from PhotoWallController's flow to its three views.
 * ControllerFlowCollector creates one updater per emitted value through collectLatest. create
 * stores the value in visible, and invokeSuspend logs it and sets the views without suspending.
 */
package app.chat2;

import android.view.View;

import app.audio2.Logger;

import app.logging.LogHelper;

import app.text.StringDecoder;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class VisibilityUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * The emitted value, set by create before invokeSuspend runs.
    */
   public boolean visible;
   public final PhotoWallController controller;

   public VisibilityUpdater(PhotoWallController controller, Continuation<? super VisibilityUpdater> completion) {
      super(2, (Continuation) completion);
      this.controller = controller;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      VisibilityUpdater updater = new VisibilityUpdater(this.controller, (Continuation) completion);
      updater.visible = (Boolean) value;
      return (Continuation<Unit>) (Continuation) updater;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // Unboxes the flow value and boxes it again for create.
      boolean visible = (Boolean) p1;
      return ((VisibilityUpdater) (Object) create(Boolean.valueOf(visible), (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      boolean v = this.visible;
      Logger logger = Logger.INSTANCE;
      String tag = StringDecoder.removeMarkers("Cha(tSa)yHi*Con+tro,lle-r");
      LogHelper.logValue("isS(ayH)iVi*sib+leF,low- ", new StringBuilder(), v, logger, tag);
      View view = this.controller.actionButton;
      if (view != null) {
         // GONE also frees the layout space.
         view.setVisibility(v ? View.VISIBLE : View.GONE);
      }

      // The empty view follows the same value as the button.
      view = this.controller.emptyView;
      if (view != null) {
         view.setVisibility(v ? View.VISIBLE : View.GONE);
      }

      // The content view takes the opposite state: 8 is View.GONE when visible is true, and 0 is
      // View.VISIBLE when it is false. For example, true shows the button and the empty view and
      // hides the content.
      int contentVisibility = 8;
      if (!v) {
         contentVisibility = 0;
      }

      view = this.controller.contentView;
      if (view != null) {
         view.setVisibility(contentVisibility);
      }

      return Unit.INSTANCE;
   }
}
