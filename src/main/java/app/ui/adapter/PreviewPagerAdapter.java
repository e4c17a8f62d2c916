/*
 * ViewPager2 adapter that makes one MediaPreviewFragment per media item and passes the item and a
 * show-operation flag through the fragment arguments. Item ids come from the hash code of the
 * media URL, or 0 when the URL is null. containsItem uses the same derivation, so the pager can
 * tell which stored fragments still match current items.
 */
package app.ui.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.alnera.video.vibe.lib_commons.model.PreviewMediaData;

import app.profile.MediaPreviewFragment;
import app.text.AppHelper;

import java.util.ArrayList;
import java.util.Iterator;

public final class PreviewPagerAdapter extends FragmentStateAdapter {
   public final ArrayList<PreviewMediaData> mediaList;
   public final boolean showOperation;

   @Override
   public final boolean containsItem(long itemId) {
      // Linear scan that computes each item's id the same way getItemId does. The two must agree,
      // or saved fragments would be dropped or kept wrongly.
      Iterator<PreviewMediaData> iterator = this.mediaList.iterator();

      while (true) {
         if (iterator.hasNext()) {
            PreviewMediaData data = iterator.next();
            String mediaUrl = data.getMediaUrl();
            int hash;
            if (mediaUrl != null) {
               hash = mediaUrl.hashCode();
            } else {
               hash = 0;
            }

            if ((long) hash != itemId) {
               continue;
            }

            return true;
         }

         return false;
      }
   }

   @Override
   public final int getItemCount() {
      return this.mediaList.size();
   }

   @Override
   public final long getItemId(int position) {
      String mediaUrl = this.mediaList.get(position).getMediaUrl();
      long id;
      if (mediaUrl != null) {
         // The int hash is widened to long, so ids only span int values; for example, a hash of -5
         // gives id -5L.
         id = (long) mediaUrl.hashCode();
      } else {
         id = 0L;
      }

      return id;
   }

   @Override
   public final Fragment createFragment(int position) {
      Bundle bundle = new Bundle();
      bundle.putSerializable(AppHelper.removeMarkers("key(_co)nte*nt_+dat,a"), this.mediaList.get(position));
      bundle.putBoolean(AppHelper.removeMarkers("key(_sh)ow_*ope+rat,ion"), this.showOperation);
      MediaPreviewFragment fragment = new MediaPreviewFragment();
      fragment.setArguments(bundle);
      return fragment;
   }

   public PreviewPagerAdapter(FragmentActivity activity, ArrayList<PreviewMediaData> mediaList, boolean showOperation) {
      super(activity);
      this.mediaList = mediaList;
      this.showOperation = showOperation;
   }
}
