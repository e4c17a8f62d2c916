/*
 * Binds each UserProfile2 in a fan ranking list to one row of layout s2n, through
 * BaseQuickAdapter's convert callback. Each row shows a medal image for the first three ranks or
 * the rank number otherwise, the avatar with an optional decoration frame, a member icon, the
 * nickname and a formatted score. The activity passed in supplies the placeholder avatar drawable,
 * which is built once on first use and then shared by all rows.
 */
package app.list.binding;

import app.image.target.ImageLoader;
import app.live.model.ScoreRank;
import app.live.model.UserProfile2;
import app.storage.AppUtils;
import ui.holder.ValueWrapper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.FragmentActivity;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.FansInfo;
import com.alnera.video.vibe.lib_commons.model.bag.BagResItem;
import com.alnera.video.vibe.lib_commons.model.bag.PersonalDecorationsData;
import com.alnera.video.vibe.lib_commons.widget.AvatarImageView;

import kotlin.Lazy;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class FansRankAdapter extends BaseQuickAdapter {
    public final Context context;
    /**
     * Created lazily without locking (LazyThreadSafetyMode.NONE), so it must only be read from one
     * thread, as row binding on the UI thread does. The same Drawable instance goes to every row.
     */
    public final kotlin.Lazy placeholderDrawable;

    public FansRankAdapter(FragmentActivity context) {
        super(R.layout.s2n, null);
        this.context = context;
        placeholderDrawable = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> AppCompatResources.getDrawable(this.context, R.mipmap.sl7));
    }

    @Override
    public final void convert(BaseViewHolder viewHolder, Object obj) {
        UserProfile2 userProfile2 = (UserProfile2) obj;
        // Ranks up to three show a medal icon, higher ranks show the number
        ScoreRank scoreRank = userProfile2.getIntimacyInfo();
        int rankIcon = 0;
        // The medal view shows when there is no intimacy info or the rank is at most 3, and the
        // number view below shows only for ranks above 3, so one of the two is visible: rank 5
        // shows the number, rank 2 the medal.
        viewHolder.setVisible(R.id.nuh, scoreRank == null || scoreRank.getRank() <= 3);
        ScoreRank scoreRank2 = userProfile2.getIntimacyInfo();
        viewHolder.setVisible(R.id.gk1, scoreRank2 != null && scoreRank2.getRank() > 3);
        ScoreRank scoreRank3 = userProfile2.getIntimacyInfo();
        String str = null;
        Integer rank;
        if (scoreRank3 != null) {
            rank = scoreRank3.getRank();
        } else {
            rank = null;
        }
        // Ranks 1, 2 and 3 pick siw, six and sin. Any other rank, or no rank, leaves rankIcon at 0
        // and passes that to the medal view.
        if (rank == null || rank.intValue() != 1) {
            if (rank == null || rank.intValue() != 2) {
                if (rank != null && rank.intValue() == 3) {
                    rankIcon = R.mipmap.sin;
                }
            } else {
                rankIcon = R.mipmap.six;
            }
        } else {
            rankIcon = R.mipmap.siw;
        }
        viewHolder.setImageResource(R.id.nuh, rankIcon);
        AvatarImageView avatarImageView = (AvatarImageView) viewHolder.getView(R.id.ivAvatar);
        String avatarUrl = userProfile2.getAvatarUrl();
        PersonalDecorationsData decorations = userProfile2.getPackageItems();
        BagResItem avatarFrame;
        String frameUrl;
        // The frame URL and the frame type come from the same avatar frame. Both are null when the
        // profile has no decoration data or no frame.
        if (decorations != null && (avatarFrame = decorations.getAvatarFrame()) != null) {
            frameUrl = avatarFrame.getRscUrl();
        } else {
            frameUrl = null;
        }
        PersonalDecorationsData decorations2 = userProfile2.getPackageItems();
        BagResItem avatarFrame2;
        String frameType;
        if (decorations2 != null && (avatarFrame2 = decorations2.getAvatarFrame()) != null) {
            frameType = avatarFrame2.getRscType();
        } else {
            frameType = null;
        }
        Drawable drawable = (Drawable) this.placeholderDrawable.getValue();
        AvatarImageView.Companion.setMediaAvatar(avatarImageView, avatarUrl, frameUrl, frameType, null, new ValueWrapper(drawable), true);
        // This is BaseQuickAdapter's own context, not the activity stored in the constructor.
        Context adapterContext = this.getContext();
        ImageView memberIconView = (ImageView) viewHolder.getView(R.id.nvj);
        FansInfo fansInfo = userProfile2.getMemberInfo();
        ImageLoader.loadWithCallback(adapterContext, memberIconView, fansInfo != null ? fansInfo.getMemberIcon() : null);
        viewHolder.setText(R.id.g8d, userProfile2.getNickname());
        ScoreRank scoreRank4 = userProfile2.getIntimacyInfo();
        viewHolder.setText(R.id.gk1, String.valueOf(scoreRank4 != null ? Integer.valueOf(scoreRank4.getRank()) : null));
        ScoreRank scoreRank5 = userProfile2.getIntimacyInfo();
        // With no intimacy info the score text is set to null.
        viewHolder.setText(R.id.gbd, scoreRank5 != null ? AppUtils.formatCount(scoreRank5.getScore()) : str);
    }
}
