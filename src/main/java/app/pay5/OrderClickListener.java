/*
 * Click handler bound to one ServiceOrderInfo: it hands that order to the callback's
 * onOrderSelected, then dismisses the dialog.
 */
package app.pay5;

import app.ui6.LtrDialog;

import android.app.Dialog;
import android.view.View;

import com.alnera.video.vibe.lib_commons.services.pay.model.ServiceOrderInfo;

public final class OrderClickListener implements View.OnClickListener {
   public final PayDialogCallback callback;
   public final ServiceOrderInfo orderInfo;
   public final Dialog dialog;

   public OrderClickListener(PayDialogCallback callback, ServiceOrderInfo orderInfo, LtrDialog dialog) {
      this.callback = callback;
      this.orderInfo = orderInfo;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      callback.onOrderSelected(this.orderInfo);
      // Dismissal comes after the callback, so the callback runs while the dialog is still
      // showing.
      dialog.dismiss();
   }
}
