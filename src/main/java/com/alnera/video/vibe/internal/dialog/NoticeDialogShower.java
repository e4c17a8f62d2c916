package com.alnera.video.vibe.internal.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleKt;

import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.video.vibe.R;

import app.audio2.DialogFactory;
import app.feature2.PopupPushResponse;
import helper.ErrorLogHelper2;
import app.popup.PopupData;
import app.storage.ActivityUtils;
import app.ui10.ViewUtilsKt;
import app.ui6.LtrDialog;

/**
 * Builds and shows the popup notice dialog; ExtraGiftNoticeCheck runs it on the main dispatcher.
 */
public final class NoticeDialogShower extends gYv.Fv implements hiw.Wt_2 {
   public final gSL.is_2<Boolean> $resultCallback;
   public final PopupPushResponse pushResponse;
   public final DialogSession owner;

   public NoticeDialogShower(PopupPushResponse pushResponse, gSL.is_2<? super Boolean> resultCallback, DialogSession owner, gSL.is_2<? super NoticeDialogShower> completion) {
      super(2, (gSL.is_2) completion);
      this.pushResponse = pushResponse;
      this.$resultCallback = (gSL.is_2<Boolean>) resultCallback;
      this.owner = owner;
   }

   @Override
   public final gSL.is_2<gFD.ahz> create(Object value, gSL.is_2<?> completion) {
      gSL.is_2<Boolean> resultCallback = this.$resultCallback;
      DialogSession owner = this.owner;
      return (gSL.is_2<gFD.ahz>) (gSL.is_2) new NoticeDialogShower(pushResponse, resultCallback, owner, (gSL.is_2) completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((NoticeDialogShower) (Object) this.create((hWJ.aUu) scope, (gSL.is_2) completion)).invokeSuspend(gFD.ahz.iZ);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      gVS.iZ suspended = gVS.iZ.COROUTINE_SUSPENDED;
      gFD.Kw.iZ(result);
      PopupData popupData = pushResponse.getPopupData();
      gFD.ahz shown = null;
      gSL.is_2<Boolean> resultCallback = $resultCallback;
      if (popupData != null) {
         FragmentActivity activity = owner.activity;
         View dialogView = LayoutInflaterHolder.inflaterFor(activity).inflate(R.layout.dcr, null);
         LtrDialog dialog = DialogFactory.createCustomDialog(activity, dialogView, false, false, false, false, false, false, 0.0F, 508);
         TextView titleView = (TextView) ErrorLogHelper2.findViewInDialog(dialog, false, false, dialogView, R.id.go8);
         TextView contentView = (TextView) dialogView.findViewById(R.id.g4l);
         titleView.setText(popupData.getTitle());
         contentView.setText(popupData.getContent());
         ViewUtilsKt.setClickListener((TextView) dialogView.findViewById(R.id.g_b), new DialogLinkClickHandler(activity, popupData, dialog));
         if (!ActivityUtils.isActivityAlive(activity)) {
            hWJ.wb.c3(LifecycleKt.getCoroutineScope(activity.getLifecycle()), hWJ.bDy_2.c3, null, new GiftNoticePopupCoroutine(2, null), 2);
            dialog.show();
         }

         // From here on, dismissal is the only path that resumes the callback, with TRUE.
         dialog.setOnDismissListener(new DismissResumeListener(resultCallback));
         shown = gFD.ahz.iZ;
      }

      if (shown == null) {
         // A missing popup counts as "not shown", so the caller never waits on a dialog that does
         // not exist.
         resultCallback.resumeWith(Boolean.FALSE);
      }

      return gFD.ahz.iZ;
   }
}
