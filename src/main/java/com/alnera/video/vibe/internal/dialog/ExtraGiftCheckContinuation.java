package com.alnera.video.vibe.internal.dialog;

import androidx.fragment.app.FragmentActivity;

/** Continuation frame for DialogSession.showCameraPermissionDialog. */
public final class ExtraGiftCheckContinuation extends gYv.iq {
   public int label;
   public Object result;
   public FragmentActivity pendingActivity;
   public DialogSession pendingHost;
   public final DialogSession owner;

   public ExtraGiftCheckContinuation(DialogSession owner, gSL.is_2<? super ExtraGiftCheckContinuation> completion) {
      super((gSL.is_2) completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      int currentLabel = this.label;
      int suspendFlag = Integer.MIN_VALUE;
      // Sets the sign bit to mark this frame as resuming. The low bits still hold the state label.
      this.label = currentLabel | suspendFlag;
      return DialogSession.showCameraPermissionDialog(this.owner, this);
   }
}
