/*
 * Click handler that forwards the source user's uid to the header view's
 * onHeaderItemClickListener.
 */
package app.live.ui2;

import app.live.model.UserInfo5;

import android.view.View;

import com.alnera.video.vibe.live.view.FansRankHeaderView;

import kotlin.jvm.functions.Function1;

public final class FansRankHeaderClickListener implements View.OnClickListener {
   public final UserInfo5 source;
   public final FansRankHeaderView headerView;

   public FansRankHeaderClickListener(UserInfo5 source, FansRankHeaderView headerView) {
      this.source = source;
      this.headerView = headerView;
   }

   @Override
   public final void onClick(View view) {
      int unsetValue = FansRankHeaderView.UNSET_VALUE;
      String uid = this.source.getUid();
      // A null uid, or no registered listener, makes the click a no-op.
      if (uid != null) {
         Function1 listener = this.headerView.onHeaderItemClickListener;
         if (listener != null) {
            listener.invoke(uid);
         }
      }
   }
}
