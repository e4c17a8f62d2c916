package com.alnera.video.vibe.internal.dialog;

import android.content.DialogInterface;
import kotlin.coroutines.Continuation;

/**
 * Resumes the waiting caller with TRUE on every dismissal, whether by button, back or outside
 * touch.
 */
public final class DismissResumeListener implements DialogInterface.OnDismissListener {
   public final Continuation<Boolean> resultCallback;

   public DismissResumeListener(Continuation<? super Boolean> resultCallback) {
      this.resultCallback = (Continuation<Boolean>) resultCallback;
   }

   @Override
   public final void onDismiss(DialogInterface dialogInterface) {
      Boolean shown = Boolean.TRUE;
      resultCallback.resumeWith(shown);
   }
}
