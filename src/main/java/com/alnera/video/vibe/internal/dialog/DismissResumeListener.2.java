package com.alnera.video.vibe.internal.dialog;

import android.content.DialogInterface;

/**
 * Resumes the waiting caller with TRUE on every dismissal, whether by button, back or outside
 * touch.
 */
public final class DismissResumeListener implements DialogInterface.OnDismissListener {
   public final gSL.is_2<Boolean> resultCallback;

   public DismissResumeListener(gSL.is_2<? super Boolean> resultCallback) {
      this.resultCallback = (gSL.is_2<Boolean>) resultCallback;
   }

   @Override
   public final void onDismiss(DialogInterface dialogInterface) {
      Boolean shown = Boolean.TRUE;
      resultCallback.resumeWith(shown);
   }
}
