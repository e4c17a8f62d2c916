/*
 * Lists today's awards of one monthly card. Each row shows an award icon and amount text chosen by
 * the award's item type. Every row's background is chosen by the card's type, so all rows of one
 * adapter share it. Three item types are recognised: two use a local mipmap icon, and the third
 * loads its icon from the award's display URL. Any other type gets the text
 * AppHelper.removeMarkers returns for an empty argument, plus an icon loaded from the display URL.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.MonthlyCardList;
import com.alnera.video.vibe.lib_commons.model.TotalGet;

import app.image.target.ImageLoader;
import app.ui6.RecyclerAdapterBase;
import app.text.AppHelper;

public final class MonthlyCardAwardAdapter extends RecyclerAdapterBase {
   public final Context context;
   public final MonthlyCardList cardList;

   public MonthlyCardAwardAdapter(Context context, MonthlyCardList cardList) {
      super(context);
      this.context = context;
      this.cardList = cardList;
   }

   @Override
   public final void bindItem(RecyclerAdapterBase.ItemViewHolder holder, int position) {
      View itemView = holder.itemView;
      // Views are looked up through ViewCache on each bind rather than held by the holder, which
      // is why initItemView does nothing.
      ImageView iconView = (ImageView) RecyclerAdapterBase.ViewCache.findViewCached(R.id.ny4, itemView);
      TextView amountView = (TextView) RecyclerAdapterBase.ViewCache.findViewCached(R.id.g1c, itemView);
      View cardBackground = RecyclerAdapterBase.ViewCache.findViewCached(R.id.gxh, itemView);
      MonthlyCardList cardList = this.cardList;
      // Guards against a position past the award list; in that case the row's views are left as
      // they were.
      if (cardList.getTodayAwardList().size() > position) {
         TotalGet award = (TotalGet) cardList.getTodayAwardList().get(position);
         String itemType = award.getItemType();
         // Item types are matched by hash code first, then by the decoded name
         int hashCode = itemType.hashCode();
         // A hash match alone is not enough, because each branch also compares the full string. A
         // hash hit with a different string takes the same fallback as an unknown type.
         if (hashCode != -810698576) {
            if (hashCode != -433962749) {
               if (hashCode == 3059345 && itemType.equals(AppHelper.removeMarkers("coi(n"))) {
                  amountView.setText(AppHelper.removeMarkers("Gem(s\n )x") + award.getItemAmount());
                  iconView.setImageResource(R.mipmap.i6k);
               } else {
                  amountView.setText(AppHelper.removeMarkers(""));
                  ImageLoader.loadWithCallback(context, iconView, award.getItemDisplayURL());
               }
            } else if (itemType.equals(AppHelper.removeMarkers("fre(e_c)ard"))) {
               amountView.setText(AppHelper.removeMarkers("Fre(e c)ard*\n x") + award.getItemAmount());
               iconView.setImageResource(R.mipmap.i69);
            } else {
               amountView.setText(AppHelper.removeMarkers(""));
               ImageLoader.loadWithCallback(context, iconView, award.getItemDisplayURL());
            }
         } else if (itemType.equals(AppHelper.removeMarkers("dec(ora)tio*n"))) {
            // This label puts the amount between two fixed texts, while the other labels only
            // prefix it.
            amountView.setText(AppHelper.removeMarkers("VIP( ou)tfi*t\n +x") + award.getItemAmount() + AppHelper.removeMarkers("day"));
            ImageLoader.loadWithCallback(context, iconView, award.getItemDisplayURL());
         } else {
            amountView.setText(AppHelper.removeMarkers(""));
            ImageLoader.loadWithCallback(context, iconView, award.getItemDisplayURL());
         }

         String cardType = cardList.getCardType();
         // Card types are matched the same way
         int cardHashCode = cardType.hashCode();
         int backgroundRes;
         // Any card type that does not pass both the hash and the string check gets the default
         // background st6.
         if (cardHashCode != -1160978874) {
            if (cardHashCode != 517847028) {
               if (cardHashCode == 1141373529 && cardType.equals(AppHelper.removeMarkers("new(_us)er_*wee+kly,_ca-rd"))) {
                  backgroundRes = R.mipmap.std;
               } else {
                  backgroundRes = R.mipmap.st6;
               }
            } else if (cardType.equals(AppHelper.removeMarkers("lux(ury)_mo*nth+ly_,car-d"))) {
               backgroundRes = R.mipmap.st3;
            } else {
               backgroundRes = R.mipmap.st6;
            }
         } else if (cardType.equals(AppHelper.removeMarkers("sup(er_)mon*thl+y_c,ard"))) {
            backgroundRes = R.mipmap.stg;
         } else {
            backgroundRes = R.mipmap.st6;
         }

         cardBackground.setBackgroundResource(backgroundRes);
      }
   }

   @Override
   public final int getItemCount() {
      // Must stay in step with the size check in bindItem.
      return this.cardList.getTodayAwardList().size();
   }

   @Override
   public final int getItemLayoutId() {
      return R.layout.s4k;
   }

   @Override
   public final void initItemView(View itemView) {
   }
}
