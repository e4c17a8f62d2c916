/*
 * Click listener that branches on the handler code given at construction: code 0 does nothing, and
 * any other code reads a constant from GroupChatFragment.
 */
package app.chat2;

import android.view.View;

import chat.GroupChatFragment;

public final class ActionClickListener implements View.OnClickListener {
   public final int handler;

   public ActionClickListener(int handler) {
      this.handler = handler;
   }

   @Override
   public final void onClick(View it) {
      switch (this.handler) {
      case 0: {
         break;
      }
      default: {
         int zeroIndex = GroupChatFragment.ZERO_INDEX;
      }
      }
   }
}
