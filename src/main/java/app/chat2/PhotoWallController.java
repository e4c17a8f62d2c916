/*
 * Ties a button, an empty view and a content view found in the parent view to flows, in step with
 * the owner's lifecycle. The constructor attaches a debounced click listener to the action button.
 * It then launches two coroutines in the owner's lifecycle scope: ControllerFlowCollector drives
 * the views' visibility from visibleFlow, and PayStateCollector is handed this controller. Both
 * coroutines end when that scope is cancelled.
 */
package app.chat2;

import chat.ScopeLauncher;

import android.content.Context;
import android.view.View;

import app.chat4.ChatSendState;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.design.component.button.DtGradientButton;

import kotlinx.coroutines.flow.Flow;

import app.ui6.ViewLifecycleComponent;
import androidx.lifecycle.LifecycleKt;
import androidx.lifecycle.LifecycleOwner;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class PhotoWallController extends ViewLifecycleComponent {
   public final String title;
   public final Context context2;
   /**
    * Drives visibility: true shows the button and the empty view and hides the content view.
    */
   public final Flow<Boolean> visibleFlow;
   public final Flow<ChatSendState> itemFlow;
   public final DtGradientButton actionButton;
   public final View emptyView;
   public final View contentView;

   public PhotoWallController(String title, Context context, View parentView, LifecycleOwner owner, ScopeLauncher onActionClick, Flow<Boolean> visibleFlow, Flow<ChatSendState> itemFlow) {
      super(parentView, owner, true);
      this.title = title;
      this.context2 = context;
      this.visibleFlow = visibleFlow;
      this.itemFlow = (Flow<ChatSendState>) (Flow) itemFlow;
      // Any of these views may be absent from the layout, so each is null-checked before use, here
      // and in VisibilityUpdater.
      this.actionButton = (DtGradientButton) parentView.findViewById(R.id.n4f);
      this.emptyView = parentView.findViewById(R.id.n_5);
      this.contentView = parentView.findViewById(R.id.oqb);
      if (this.actionButton != null) {
         this.actionButton.setOnClickListener(new DebouncedClickListener(this.actionButton, onActionClick));
      }

      BuildersKt.launch(LifecycleKt.getCoroutineScope(owner.getLifecycle()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ControllerFlowCollector(this, null));
      BuildersKt.launch(LifecycleKt.getCoroutineScope(owner.getLifecycle()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> PayStateCollector.INSTANCE.collect(this, continuation));
   }

   @Override
   public final void bindViewContent(View parentView) {
   }

   @Override
   public final void onDetached() {
   }
}
