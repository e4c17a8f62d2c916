/*
 * Feeds CmsBannerInfo items to a banner carousel, one image per page. onCreateHolder inflates the
 * page layout and keeps its image view in BannerHolder. onBindView then loads the banner's image
 * URL into that view, using a mipmap fallback resource. Binding does nothing when the item, the
 * holder or its image view is null.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.target.ImageLoader;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.CmsBannerInfo;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.List;
import kotlin.Lazy;

public final class CmsBannerAdapter extends BannerAdapter {
    public ArrayList<CmsBannerInfo> banners;

    public static final class BannerHolder extends RecyclerView.ViewHolder {
        public final ImageView cover;

        public BannerHolder(View view) {
            super(view);
            this.cover = (ImageView)view.findViewById(R.id.nxo);
        }
    }

    @Override
    public BannerHolder onCreateHolder(ViewGroup viewGroup, int viewType) {
        // A null parent yields a null holder instead of an inflated one.
        return viewGroup != null ? new BannerHolder(androidx.appcompat.widget.K3.iZ(viewGroup, R.layout.s5m, viewGroup, false)) : null;
    }

    /**
     * The list given here becomes the banner's data and decides how many pages there are.
     */
    public CmsBannerAdapter(List mDatas) {
        super(mDatas);
    }

    @Override
    public void onBindView(Object holder, Object item, int position, int size) {
        CmsBannerInfo cmsBannerInfo = (CmsBannerInfo)item;
        if (cmsBannerInfo == null) {
            return;
        }
        BannerHolder bannerHolder = (BannerHolder)holder;
        if (bannerHolder == null) {
            return;
        }
        ImageView imageView = bannerHolder.cover;
        if (imageView == null) {
            return;
        }
        // The transform argument is null, so unlike the other adapters' loads no transform value
        // is passed for banner images.
        ImageLoader.loadWithTransforms(((View)imageView).getContext(), imageView, cmsBannerInfo.getImgUrl(), null, R.mipmap.sns);
    }
}
