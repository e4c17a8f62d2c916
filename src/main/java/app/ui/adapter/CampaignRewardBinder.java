/*
 * Binds a campaign reward row made of a frame image, a reward icon and a label. The frame's look
 * is fixed for the whole binder by the URL given at construction. With a URL, the frame gets one
 * background and loads that image. Without one, it gets another background and its image is
 * cleared. The icon loads the reward's own image with a fixed mipmap placeholder.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.msg.nimsdk.customcmd.CampaignReward;

import app.image.target.ImageLoader;
import app.ui6.SingleLayoutAdapter;

public final class CampaignRewardBinder extends SingleLayoutAdapter<CampaignReward> {
   public final String imageUrl;
   public final int placeholderResId;

   @Override
   public final int getItemLayoutId() {
      return R.layout.s4b;
   }

   @Override
   public final void bindItem(View view, Object item) {
      CampaignReward reward = (CampaignReward) item;
      ImageView frameView = (ImageView) view.findViewById(R.id.n_a);
      ImageView iconView = (ImageView) view.findViewById(R.id.nur);
      TextView labelView = (TextView) view.findViewById(R.id.gl8);
      String imageUrl = this.imageUrl;
      // Null and empty strings are treated alike, as having no frame image.
      if (imageUrl == null || imageUrl.length() == 0) {
         frameView.setBackgroundResource(R.drawable.jw1);
         frameView.setImageDrawable(null);
      } else {
         frameView.setBackgroundResource(R.drawable.jtj);
         ImageLoader.load(frameView, imageUrl, null);
      }

      ImageLoader.load(iconView, reward.getImg(), this.placeholderResId);
      labelView.setText(reward.getDisplayLabel());
   }

   /**
    * The no-argument form means no frame image, which is the null branch in bindItem.
    */
   public CampaignRewardBinder() {
      this((String) null);
   }

   public CampaignRewardBinder(String imageUrl) {
      // SingleLayoutAdapter receives null here, while RatingBinder passes it a LifecycleOwner.
      super(null);
      this.imageUrl = imageUrl;
      this.placeholderResId = R.mipmap.sj6;
   }
}
