/*
 * Binds each blocked-user row: the display name goes into a text view, the avatar is loaded by URL
 * with a mipmap fallback, and one child view is registered through the holder's addOnClickListener
 * so that its taps reach the adapter's click handling.
 */
package app.ui.adapter;

import android.widget.ImageView;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.BlockInfo;
import com.alnera.video.vibe.lib_commons.model.UserProperties;

import app.image.target.ImageLoader;
import app.ui.base.BaseViewHolder;
import app.ui.base.BaseAdapter;

import java.util.List;

public final class BlockedUserAdapter extends BaseAdapter {
   public BlockedUserAdapter() {
      super(R.layout.s42, (List) null);
   }

   @Override
   public final void convert(BaseViewHolder helper, Object item) {
      // A null item leaves the row untouched, so a recycled view keeps whatever it showed before.
      UserProperties properties = (BlockInfo) item;
      if (properties != null) {
         if (helper != null) {
            helper.setText(R.id.gjf, properties.getDisplayName());
         }

         ImageView avatarView = null;
         if (helper != null) {
            avatarView = (ImageView) helper.getView(R.id.o4d);
         }

         if (avatarView != null) {
            ImageLoader.loadWithCallback(mContext, avatarView, properties.getAvatarUrl(), R.mipmap.sll);
         }

         if (helper != null) {
            helper.addOnClickListener(R.id.nsf);
         }

      }
   }
}
