/*
 * Binds PK gift ranking entries into layout s9u: each row shows the giver's avatar, an optional
 * avatar frame and a rank medal. An entry without user info gets a default avatar image and no
 * frame or medal. The constructor flag picks which of two medal sets the row uses for rank 1, rank
 * 2 and the rest.
 */
package app.pk.rank;

import app.image.target.ImageLoader;
import app.ui.util.ViewUtils;

import android.content.Context;
import android.widget.ImageView;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.UserProperties;
import com.alnera.video.vibe.lib_commons.model.live.PKRoomGiftRankInfo;

import kotlin.Lazy;

import kotlin.text.StringsKt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class PkGiftRankAdapter extends BaseQuickAdapter {
    public final boolean isAnchorSide;

    public PkGiftRankAdapter(boolean isAnchorSide) {
        super(R.layout.s9u, null);
        this.isAnchorSide = isAnchorSide;
    }

    @Override
    public final void convert(BaseViewHolder viewHolder, Object obj) {
        PKRoomGiftRankInfo pKRoomGiftRankInfo = (PKRoomGiftRankInfo) obj;
        // A null holder or item binds nothing and leaves the recycled row as it was.
        if (viewHolder == null || pKRoomGiftRankInfo == null) {
            return;
        }
        ImageView imageView = (ImageView) viewHolder.getView(R.id.oft);
        ImageView imageView2 = (ImageView) viewHolder.getView(R.id.ofe);
        ImageView imageView3 = (ImageView) viewHolder.getView(R.id.ofj);
        // Without user info the avatar slot shows image il3 instead of a loaded avatar.
        if (pKRoomGiftRankInfo.getUserInfo() == null) {
            imageView.setImageResource(R.mipmap.il3);
            ViewUtils.makeInvisible(imageView3);
        } else {
            Context context = imageView.getContext();
            UserProperties userInfo = pKRoomGiftRankInfo.getUserInfo();
            ImageLoader.loadPlaceholder(context, imageView, userInfo != null ? userInfo.getAvatarUrl() : null, 0.0f, R.mipmap.sl7);
            UserInfo userInfo2 = pKRoomGiftRankInfo.getUserInfo();
            String avatarBox = userInfo2 != null ? userInfo2.getAvatarBox() : null;
            // A null frame URL, or one that StringsKt.isBlank accepts, hides the frame view. Its space is
            // still kept.
            if (avatarBox == null || StringsKt.isBlank(avatarBox)) {
                ViewUtils.makeInvisible(imageView3);
            } else {
                ViewUtils.show(imageView3);
                Context context2 = imageView3.getContext();
                UserInfo userInfo3 = pKRoomGiftRankInfo.getUserInfo();
                // The frame URL is read again here, and it matches the avatarBox checked above.
                ImageLoader.loadWithCallback(context2, imageView3, userInfo3 != null ? userInfo3.getAvatarBox() : null);
            }
        }
        // Without user info the medal view is hidden and binding stops. Otherwise it is shown
        // again, since a recycled row may have hidden it.
        if (pKRoomGiftRankInfo.getUserInfo() == null) {
            ViewUtils.hide(imageView2);
            return;
        }
        ViewUtils.show(imageView2);
        int rank = pKRoomGiftRankInfo.getRank();
        int i = R.mipmap.ikj;
        // With the flag set, rank 1, rank 2 and other ranks map to il9, il_ and il4. Without it
        // they map to ikj, ike and ikw, so rank 2 on the non-flagged side shows ike.
        if (this.isAnchorSide) {
            imageView2.setImageResource(rank != 1 ? rank != 2 ? R.mipmap.il4 : R.mipmap.il_ : R.mipmap.il9);
        } else {
            if (rank != 1) {
                if (rank == 2) {
                    i = R.mipmap.ike;
                } else {
                    i = R.mipmap.ikw;
                }
            }
            imageView2.setImageResource(i);
        }
    }
}
