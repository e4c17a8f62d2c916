/*
 * Turns a PopupPushResponse into a notice dialog and reports the outcome through resultCallback.
 * With popup data, it inflates the layout, fills in the title and content, wires the link button
 * to DialogLinkClickHandler, and attaches a DismissResumeListener so that dismissal resumes the
 * callback. Without popup data, it resumes the callback with false at once. create copies the
 * response, callback and owner into a new instance, and invoke runs that copy with Unit as its
 * input.
 */
package com.alnera.video.vibe.internal.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleKt;

import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.video.vibe.R;

import app.audio2.DialogFactory;
import app.feature2.PopupPushResponse;
import app.format.ErrorLogHelper2;
import app.popup.PopupData;
import app.storage.ActivityUtils;
import app.ui10.ViewUtilsKt;
import app.ui6.LtrDialog;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

/**
 * Builds and shows the popup notice dialog; ExtraGiftNoticeCheck runs it on the main dispatcher.
 */
public final class NoticeDialogShower extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Continuation<Boolean> $resultCallback;
   public final PopupPushResponse pushResponse;
   public final DialogSession owner;

   public NoticeDialogShower(PopupPushResponse pushResponse, Continuation<? super Boolean> resultCallback, DialogSession owner, Continuation<? super NoticeDialogShower> completion) {
      super(2, (Continuation) completion);
      this.pushResponse = pushResponse;
      this.$resultCallback = (Continuation<Boolean>) resultCallback;
      this.owner = owner;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      Continuation<Boolean> resultCallback = this.$resultCallback;
      DialogSession owner = this.owner;
      return (Continuation<Unit>) (Continuation) new NoticeDialogShower(pushResponse, resultCallback, owner, (Continuation) completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((NoticeDialogShower) (Object) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      PopupData popupData = pushResponse.getPopup_data();
      // shown stays null only when popup data is absent, and that is the only case in which false
      // is sent from here.
      Unit shown = null;
      Continuation<Boolean> resultCallback = $resultCallback;
      if (popupData != null) {
         FragmentActivity activity = owner.getActivity();
         View dialogView = LayoutInflaterHolder.inflaterFor(activity).inflate(R.layout.dcr, null);
         // The dialog and its views are built even when the activity is gone; only the show step
         // depends on the activity.
         LtrDialog dialog = DialogFactory.createCustomDialog(activity, dialogView, false, false, false, false, false, false, 0.0F, 508);
         TextView titleView = (TextView) ErrorLogHelper2.findView(dialog, false, false, dialogView, R.id.go8);
         TextView contentView = (TextView) dialogView.findViewById(R.id.g4l);
         titleView.setText(popupData.getTitle());
         contentView.setText(popupData.getContent());
         ViewUtilsKt.setClickListener((TextView) dialogView.findViewById(R.id.g_b), new DialogLinkClickHandler(activity, popupData, dialog));
         // When ActivityUtils.isGone reports the activity gone, the dialog is not shown and the IO
         // coroutine is not launched.
         if (!ActivityUtils.isGone(activity)) {
            // The GiftNoticePopupCoroutine runs on the IO dispatcher within the activity's
            // lifecycle scope and is launched before the dialog is shown.
            BuildersKt.launch(LifecycleKt.getCoroutineScope(activity.getLifecycle()), Dispatchers.getIO(), CoroutineStart.DEFAULT, new GiftNoticePopupCoroutine(2, null));
            dialog.show();
         }

         // The listener is attached whether or not the dialog was shown. The callback is resumed
         // on dismissal, not on show.
         dialog.setOnDismissListener(new DismissResumeListener(resultCallback));
         shown = Unit.INSTANCE;
      }

      if (shown == null) {
         resultCallback.resumeWith(Boolean.FALSE);
      }

      return Unit.INSTANCE;
   }
}
