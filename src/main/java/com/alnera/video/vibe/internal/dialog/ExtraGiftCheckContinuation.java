/*
 * Keeps the state of DialogSession.showCameraPermissionDialog across a suspension: the resume
 * label, the last result, and the activity and session that the method still needs. On resumption
 * it stores the incoming result and calls the method again with itself as the frame.
 */
package com.alnera.video.vibe.internal.dialog;

import androidx.fragment.app.FragmentActivity;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation frame for DialogSession.showCameraPermissionDialog. */
public final class ExtraGiftCheckContinuation extends ContinuationImpl {
   public int label;
   public Object result;
   public FragmentActivity pendingActivity;
   public DialogSession pendingHost;
   public final DialogSession owner;

   public ExtraGiftCheckContinuation(DialogSession owner, kotlin.coroutines.Continuation<? super ExtraGiftCheckContinuation> completion) {
      super((kotlin.coroutines.Continuation) completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      int currentLabel = this.label;
      int suspendFlag = Integer.MIN_VALUE;
      // ORing with Integer.MIN_VALUE sets only the sign bit and keeps the step number in the lower
      // bits. For example, label 1 becomes 0x80000001.
      this.label = currentLabel | suspendFlag;
      return DialogSession.showCameraPermissionDialog(this.owner, this);
   }
}
