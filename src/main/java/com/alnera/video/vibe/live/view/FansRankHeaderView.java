/*
 * Header for a fans ranking list, inflated from one layout with three slots of avatar, name,
 * badges, tier icon and click area. bindFirstItem and bindSecondItem each take a UserInfo5 and
 * fill one slot. Each fills the avatar with its frame, the nickname, a gender-styled badge showing
 * the user's age, formatted coins, a level icon, a tier icon, and a click listener built with the
 * user and this view. onHeaderItemClickListener is a String callback that callers set through the
 * setter.
 */
package com.alnera.video.vibe.live.view;

import app.ui.adapter.ItemClickDispatcher;

import app.audio2.LevelConfigs;
import app.audio2.Logger;

import app.live.model.UserInfo5;

import app.live.ui2.FansRankHeaderClickListener;

import app.live.core.MicIconHelper;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.lib.images.wrapper.ConstraintLayoutWrapper;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.LevelConfig;
import com.alnera.video.vibe.lib_commons.model.bag.BagResItem;
import com.alnera.video.vibe.lib_commons.widget.AvatarImageView;

import kotlin.Unit;

import androidx.core.content.res.ResourcesCompat;

import kotlin.jvm.functions.Function1;

import ui.holder.ValueWrapper;

import app.storage.AppUtils;

import app.text.AppHelper;

import java.util.List;
import androidx.fragment.app.FragmentActivity;

public final class FansRankHeaderView extends ConstraintLayoutWrapper {

    public final ImageView badgeFirst;

    public final ImageView badgeSecond;

    public final ImageView badgeThird;

    public final View clickFirst;

    public final View clickSecond;

    public final View clickThird;
    public final AvatarImageView avatarFirst;
    public final AvatarImageView avatarSecond;

    public final AvatarImageView avatarThird;
    public final ConstraintLayout containerFirst;
    public final ConstraintLayout containerSecond;

    public final ConstraintLayout containerThird;
    public final ImageView iconFirst;

    public final ImageView iconSecond;

    public final ImageView iconThird;
    public final TextView levelFirst;

    public final TextView levelSecond;
    public final TextView nameFirst;

    public final TextView nameSecond;

    public final TextView nameSecondRow;

    public final TextView nameThird;
    public final TextView rankFirst;

    public final TextView rankSecond;
    public final TextView scoreFirst;

    public final TextView scoreSecond;

    public final TextView scoreThird;

    public final ImageView tierFirst;

    public final ImageView tierSecond;

    public final ImageView tierThird;
    /**
     * Stored with a wildcard type; the getter casts it to Function1<String, Unit>.
     */
    public Function1<? super String, Unit> onHeaderItemClickListener;
    public static final int UNSET_VALUE = 0;

    public FansRankHeaderView(FragmentActivity context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this view, and every lookup below runs against the returned
        // view, so they must come after this call.
        View view = LayoutInflaterHolder.from(context).inflate(R.layout.s2r, this, true);
        // Writes a debug line with the root view and the inflated view each time a header is
        // constructed.
        Logger.INSTANCE.d(AppHelper.removeMarkers("dq-(vie)w"), AppHelper.removeMarkers("Gif(tLa)rge*Amo+unt,Flo-atV.iew/ ro0otV1iew2=") + getRootView() + AppHelper.removeMarkers(",ro(ot=") + view);
        this.containerFirst = view.findViewById(R.id.oeg);
        this.containerSecond = view.findViewById(R.id.ngd);
        this.avatarFirst = view.findViewById(R.id.nmg);
        this.nameFirst = view.findViewById(R.id.g1m);
        this.containerThird = view.findViewById(R.id.ng6);
        this.avatarSecond = view.findViewById(R.id.nmh);
        this.nameSecond = view.findViewById(R.id.g1r);
        this.iconFirst = view.findViewById(R.id.n_3);
        this.iconSecond = view.findViewById(R.id.n_g);
        this.iconThird = view.findViewById(R.id.n_h);
        this.avatarThird = view.findViewById(R.id.nm3);
        this.scoreFirst = view.findViewById(R.id.ghy);
        this.levelFirst = view.findViewById(R.id.g09);
        this.rankFirst = view.findViewById(R.id.g40);
        this.badgeFirst = view.findViewById(R.id.nyj);
        this.clickFirst = view.findViewById(R.id.gxn);
        this.tierFirst = view.findViewById(R.id.nu8);
        this.nameSecondRow = view.findViewById(R.id.ghz);
        this.levelSecond = view.findViewById(R.id.g0_);
        this.rankSecond = view.findViewById(R.id.g49);
        this.badgeSecond = view.findViewById(R.id.nye);
        this.clickSecond = view.findViewById(R.id.gxi);
        this.tierSecond = view.findViewById(R.id.nu5);
        this.scoreSecond = view.findViewById(R.id.ghu);
        this.scoreThird = view.findViewById(R.id.g04);
        this.nameThird = view.findViewById(R.id.g4_);
        this.badgeThird = view.findViewById(R.id.nyw);
        this.clickThird = view.findViewById(R.id.gxm);
        this.tierThird = view.findViewById(R.id.nuk);
        ConstraintLayout orderLayout = view.findViewById(R.id.ngc);
    }

    /**
     * Static, so it needs no instance. A null bagResItem makes both the resource url and type
     * null, and R.mipmap.sl7 is handed over wrapped in a ValueWrapper.
     */
    public static void loadAvatar(AvatarImageView avatarImageView, String url, BagResItem bagResItem) {
        String rscUrl = bagResItem != null ? bagResItem.getRscUrl() : null;
        String rscType = bagResItem != null ? bagResItem.getRscType() : null;
        Integer num = R.mipmap.sl7;
        AvatarImageView.Companion.setMediaAvatar(avatarImageView, url, rscUrl, rscType, null, new ValueWrapper(num), true);
    }

    /**
     * Picks background jfc and left drawable sir when isFemale, otherwise jfd and siv. It then
     * writes rank as plain text, and the other three compound positions are cleared with null.
     * Callers pass the user's age here, so age 23 shows "23".
     */
    public final void applyRankBadge(int rank, TextView targetView, boolean isFemale) {
        if (isFemale) {
            targetView.setBackgroundResource(R.drawable.jfc);
            Resources resources = getResources();
            // ResourcesCompat.getDrawable with a null theme loads the drawable without theme
            // attributes.
            targetView.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(resources, R.mipmap.sir, null), (Drawable) null, (Drawable) null, (Drawable) null);
        } else {
            targetView.setBackgroundResource(R.drawable.jfd);
            Resources resources2 = getResources();
            targetView.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(resources2, R.mipmap.siv, null), (Drawable) null, (Drawable) null, (Drawable) null);
        }
        targetView.setText(String.valueOf(rank));
    }

    public final void bindFirstItem(UserInfo5 user, boolean isLevelReportOnline) {
        // Slot fields are not filled in name order: the first item's avatar goes to avatarThird,
        // its nickname to scoreFirst, its age badge to levelFirst and its coins to rankFirst.
        // Check the layout ids before renaming anything.
        loadAvatar(this.avatarThird, user.getAvatarUrl(), user.getAvatarFrame());
        this.scoreFirst.setText(user.getNickname());
        TextView levelFirst = this.levelFirst;
        applyRankBadge(user.getAge(), levelFirst, user.isFemale());
        TextView rankFirst = this.rankFirst;
        rankFirst.setText(AppUtils.formatCount(user.getDisplayCoins()));
        List<LevelConfig> list = LevelConfigs.anchorLevels;
        // Users of the user type show cashLevel and others show specieLevel; showLevelIcon
        // receives the inverse flag along with the value.
        int levelValue = user.isUserType() ? user.getCashLevel() : user.getSpecieLevel();
        boolean notUserType = !user.isUserType();
        ImageView badgeFirst = this.badgeFirst;
        LevelConfigs.showLevelIcon(levelValue, badgeFirst, notUserType);
        View clickFirst = this.clickFirst;
        // The click area gets an ItemClickDispatcher built with 1, the user and this header.
        clickFirst.setOnClickListener(new ItemClickDispatcher(1, user, this));
        ImageView tierFirst = this.tierFirst;
        // The tier icon is looked up for position 1 together with isLevelReportOnline.
        tierFirst.setImageResource(MicIconHelper.getIconRes(1, isLevelReportOnline));
    }

    public final void bindSecondItem(UserInfo5 user, boolean isLevelReportOnline) {
        // As in bindFirstItem, the fields do not follow their names: the second item's avatar goes
        // to avatarFirst and its nickname to nameSecondRow.
        loadAvatar(this.avatarFirst, user.getAvatarUrl(), user.getAvatarFrame());
        this.nameSecondRow.setText(user.getNickname());
        TextView levelSecond = this.levelSecond;
        applyRankBadge(user.getAge(), levelSecond, user.isFemale());
        TextView rankSecond = this.rankSecond;
        rankSecond.setText(AppUtils.formatCount(user.getDisplayCoins()));
        List<LevelConfig> list = LevelConfigs.anchorLevels;
        int levelValue = user.isUserType() ? user.getCashLevel() : user.getSpecieLevel();
        boolean notUserType = !user.isUserType();
        ImageView badgeSecond = this.badgeSecond;
        LevelConfigs.showLevelIcon(levelValue, badgeSecond, notUserType);
        View clickSecond = this.clickSecond;
        // Unlike the first slot, this one uses a FansRankHeaderClickListener built with the user
        // and this header.
        clickSecond.setOnClickListener(new FansRankHeaderClickListener(user, this));
        ImageView tierSecond = this.tierSecond;
        // Same icon lookup as the first slot, with position 2.
        tierSecond.setImageResource(MicIconHelper.getIconRes(2, isLevelReportOnline));
    }

    public final Function1<String, Unit> getOnHeaderItemClickListener() {
        // The cast from the stored wildcard type is unchecked, and the result is null when no
        // listener was set.
        return (Function1<String, Unit>) this.onHeaderItemClickListener;
    }

    public final void setOnHeaderItemClickListener(Function1<? super String, Unit> listener) {
        this.onHeaderItemClickListener = listener;
    }
}
