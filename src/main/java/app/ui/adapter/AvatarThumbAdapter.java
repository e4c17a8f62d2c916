/*
 * Fills up to eight avatar slots: each slot first gets a fixed placeholder drawable, then a remote
 * image taken from urls. boundPositions remembers which urls have been handed out, so each url
 * goes to one slot per round. Once every url is taken, the map is cleared and the round starts
 * over. Item ids equal positions.
 */
package app.ui.adapter;

import android.content.Context;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alnera.video.vibe.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.NoSuchElementException;

import app.ui6.RecyclerAdapterBase;
import app.text.AppHelper;
import app.image.target.ImageLoader;
import app.storage.AppUtils;

public final class AvatarThumbAdapter
extends RecyclerAdapterBase {
    public final ArrayList<String> urls;
    /**
     * Eight entries indexed by slot; getItemCount caps at eight, so get(index) stays in range.
     */
    public final ArrayList<Integer> placeholderRes;
    public final HashMap<String, Integer> boundPositions;

    public AvatarThumbAdapter(Context context) {
        super(context);
        this.urls = new ArrayList();
        this.setHasStableIds(true);
        this.placeholderRes = new ArrayList();
        this.placeholderRes.add(R.mipmap.sil);
        this.placeholderRes.add(R.mipmap.sib);
        this.placeholderRes.add(R.mipmap.si7);
        this.placeholderRes.add(R.mipmap.sio);
        this.placeholderRes.add(R.mipmap.sip);
        this.placeholderRes.add(R.mipmap.sif);
        this.placeholderRes.add(R.mipmap.sia);
        this.placeholderRes.add(R.mipmap.sis);
        this.boundPositions = new HashMap();
    }

    @Override
    public final void bindItem(RecyclerAdapterBase.ItemViewHolder holder, int index) {
        View itemView = holder.itemView;
        CardView thumbCard = (CardView)RecyclerAdapterBase.ViewCache.findViewCached(R.id.nk0, itemView);
        ImageView thumbImg = (ImageView)RecyclerAdapterBase.ViewCache.findViewCached(R.id.o_4, itemView);
        ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams)thumbCard.getLayoutParams();
        // Only indexes 1 and 3 get a 19 dp top margin: index 1 gives (1+1)%2==0 and 1<4, while
        // index 5 passes the parity test but not index<4, so it gets 0.
        int topMargin = index < 4 && (index + 1) % 2 == 0 ? (int)AppUtils.scaleDpToPx(19) : 0;
        lp.topMargin = topMargin;
        thumbCard.setLayoutParams((ViewGroup.LayoutParams)lp);
        // The placeholder goes only into an empty view; a recycled view keeps the image it already
        // shows.
        if (thumbImg.getDrawable() == null) {
            ImageLoader.loadResource(
                    thumbImg.getContext(),
                    thumbImg,
                    ((Number)this.placeholderRes.get(index)).intValue(),
                    1, true
            );
        }
        ArrayList<String> urlList = this.urls;
        HashMap<String, Integer> boundMap = this.boundPositions;
        // When every url is already bound, clearing the map lets later binds cycle through the
        // urls again from the start.
        if (boundMap.keySet().containsAll(urlList)) {
            boundMap.clear();
        }
        // Bind the first url that is not yet shown
        for (String url : urlList) {
            Integer prevPosition = boundMap.get(url);
            if (prevPosition != null) continue;
            boundMap.put(url, index);
            // The url is marked bound before this check, so an empty url still uses up its turn
            // and the slot keeps its placeholder.
            if (url.length() == 0) return;
            Context loadCtx = thumbImg.getContext();
            int imgW = thumbImg.getWidth();
            int imgH = thumbImg.getHeight();
            Size imgSize = new Size(imgW, imgH);
            ImageLoader.loadIntoView(
                    loadCtx,
                    thumbImg,
                    url,
                    0,
                    imgSize,
                    null,
                    new ImageLoadCallback(thumbImg, this, index));
            return;
        }
        // Reached only when urls is empty, since after the reset any non-empty list has an unbound
        // first entry.
        throw new NoSuchElementException(AppHelper.removeMarkers("Col(lec)tio*n c+ont,ain-s n.o e/lem0ent1 ma2tch3ing4 th5e p6red7ica8te."));
    }

    @Override
    public final int getItemCount() {
        ArrayList<String> urlList = this.urls;
        int maxCount = 8;
        int actualSize = urlList.size();
        // Returns min(size, 8): 12 urls give 8 items, 5 urls give 5.
        if (actualSize <= 8) {
            actualSize = urlList.size();
        } else {
            actualSize = maxCount;
        }
        return actualSize;
    }

    @Override
    public final int getItemLayoutId() {
        return R.layout.s2t;
    }

    @Override
    public final void initItemView(View view) {
    }

    @Override
    public final long getItemId(int index) {
        return (long)index;
    }
}
