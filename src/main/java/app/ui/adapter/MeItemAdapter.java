/*
 * Binds each MeItem to a row with an icon, a title, an optional red dot, a status subtitle, a
 * Lottie animation and a trailing sub-icon. Each optional part is shown or hidden on every bind,
 * so recycled rows never keep an earlier item's state. Red titles save the view's original colours
 * in a tag so they can be restored later.
 */
package app.ui.adapter;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.MeItem;

import app.recycler.BaseAdapter;
import app.recycler.BaseViewHolder;
import app.ui.util.ViewUtils;
import app.upload3.StatusViews;
import androidx.core.content.res.ResourcesCompat;

/**
 绑定 MeItem 列表项
 */
public final class MeItemAdapter extends BaseAdapter {
    public MeItemAdapter() {
        super(R.layout.s9c,null);
    }

    /**
     * The icon resource id serves as the item id. A null item falls back to its position.
     */
    @Override
    public long getItemId(int position) {
        long itemId;
        MeItem item = (MeItem) this.getItem(position);
        if(item != null) {
            itemId = item.getPicResId();
        }
        else {
            itemId = ((long)position);
        }

        return itemId;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        Drawable subIconDrawable;
        MeItem item2 =  (MeItem)item;
        // A null item or holder leaves the row untouched.
        if(item2 == null || helper == null){
            return;
        }
        View vRedDotRight = helper.getView(R.id.gwd);
        ImageView ivItemIcon = (ImageView) helper.getView(R.id.nu2);
        TextView tvItemTitle = (TextView) helper.getView(R.id.go8);
        TextView tvStatus = (TextView) helper.getView(R.id.g7g);
        LottieAnimationView lottieView = (LottieAnimationView) helper.getView(R.id.ovp);
        if(item2.isShowRed()) {
            vRedDotRight.setVisibility(View.VISIBLE);
        }
        else {
            vRedDotRight.setVisibility(View.GONE);
        }

        ivItemIcon.setImageDrawable(StatusViews.loadDrawable(item2.getPicResId()));
        tvItemTitle.setText(item2.getTitleResId());
        // The original colour list is saved once, on the first red bind. For example, a recycled
        // row that was red and is now bound to a normal item gets its saved colours back.
        if(item2.isTextRed()) {
            if(tvItemTitle.getTag(R.id.go8) == null) {
                tvItemTitle.setTag(R.id.go8, tvItemTitle.getTextColors());
            }
            tvItemTitle.setTextColor(StatusViews.getColorValue(R.color.aab));
        }
        else if(tvItemTitle.getTag(R.id.go8) != null) {
            tvItemTitle.setTextColor((ColorStateList) tvItemTitle.getTag(R.id.go8));
        }

        if(item2.getSubTitleRes() != null) {
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText(item2.getSubTitleRes());
            Integer color = item2.getSubTitleColor();
            // The subtitle colour defaults to a theme colour when the item gives none.
            tvStatus.setTextColor((color!=null?((int)color):StatusViews.getColorValue(R.color.aa5)));
        }
        else {
            tvStatus.setVisibility(View.GONE);
        }


        // The animation starts on every bind that has a Lottie resource. Rows without one hide the
        // view.
        if(item2.getSubLottieResId() != null) {
            lottieView.setAnimation(item2.getSubLottieResId().intValue());
            lottieView.playAnimation();
            ViewUtils.show(((View)lottieView));
        }
        else {
            ViewUtils.hide(((View)lottieView));
        }

        // A null drawable clears any sub-icon left on the status text by an earlier bind.
        if(item2.getSubIconResId() != null) {
            Resources res = mContext.getResources();
            int iconResId = item2.getSubIconResId();
            subIconDrawable = ResourcesCompat.getDrawable(res,iconResId,null);
        }
        else {
            subIconDrawable = null;
        }

        tvStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, subIconDrawable, null);
    }
}
