/*
 * Binds one rating icon per RatingInfo, showing one of two mipmap images depending on whether the
 * item is selected.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.RatingInfo;

import app.ui6.SingleLayoutAdapter;

public final class RatingBinder extends SingleLayoutAdapter<RatingInfo> {
   @Override
   public final int getItemLayoutId() {
      return R.layout.rub;
   }

   @Override
   public final void bindItem(View view, Object item) {
      RatingInfo info = (RatingInfo) item;
      ImageView ratingView = (ImageView) view.findViewById(R.id.nub);
      // The flag is read on every bind, so redrawing a row after changing isSelect updates its
      // icon.
      boolean selected;
      if (info.isSelect()) {
         selected = true;
      } else {
         selected = false;
      }

      int iconRes;
      if (selected) {
         iconRes = R.mipmap.ibw;
      } else {
         iconRes = R.mipmap.ibe;
      }

      ratingView.setImageResource(iconRes);
   }

   /**
    * The lifecycle owner is handed to SingleLayoutAdapter unchanged.
    */
   public RatingBinder(LifecycleOwner owner) {
      super(owner);
   }
}
