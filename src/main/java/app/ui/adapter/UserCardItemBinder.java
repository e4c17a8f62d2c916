/*
 * Binds a user card row from UserInfo: avatar, an online-status background, display name, an age
 * badge styled by gender, address and an ID line. A null item or holder binds nothing.
 */
package app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.audio2.ViewTypeChecker;
import app.image.target.ImageLoader;
import app.recycler.ItemAdapter;
import app.recycler.ItemViewHolder;
import app.text.AppHelper;
import app.upload3.StatusViews;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

public final class UserCardItemBinder extends ItemAdapter {
    public UserCardItemBinder() {
        super(R.layout.s_h, null);
    }

    @Override
    public void bindItem(ItemViewHolder helper, Object o) {
        UserInfo item = (UserInfo) o;
        if (item != null && helper != null) {
            ImageView imageView = (ImageView) helper.getView(R.id.ivAvatar);
            ImageLoader.loadPlaceholder(mContext, imageView, item.getAvatarUrl());
            View view = helper.getView(R.id.gwc);
            // The online status maps first to a drawable resource id, which loadDrawable then
            // resolves to the Drawable set below.
            int drawableId = StatusViews.getStatusDrawableRes(item.getUserOnlineStatus());
            Drawable drawable = StatusViews.loadDrawable(drawableId);
            // A status with no drawable clears the previous background, which on a recycled row
            // belongs to another user.
            view.setBackground(drawable);
            helper.setText(R.id.tvName, item.getDisplayName());
            TextView textView = (TextView) helper.getView(R.id.g00);
            StatusViews.applyGenderBadge(textView, item);
            // This runs after applyGenderBadge so that, when the feature is off, it overrides the
            // badge by removing the background and setting the text colour to ct6.
            if (!ViewTypeChecker.canUseFeature()) {
                textView.setBackgroundResource(0);
                int color = textView.getResources().getColor(R.color.ct6, null);
                textView.setTextColor(color);
            }
            String ageText = String.valueOf(item.getAge());
            textView.setText(ageText);
            helper.setText(R.id.gga, item.getAddress());
            String idText = AppHelper.removeMarkers("ID:") + item.getUid();
            helper.setText(R.id.goq, idText);
        }
    }
}
