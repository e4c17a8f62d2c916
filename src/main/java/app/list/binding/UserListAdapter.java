/*
 * Shows a paged list of UserProfile2 rows through the paging library's PagingDataAdapter,
 * inflating layout s2e for every row and filling its UserItemView. Binding pulls the avatar, frame
 * URL and type, role, nickname, gender, uid, level, anchor flag, member icon and an optional
 * intimacy icon out of the profile, then hands them to UserItemView.bind in one call. The click
 * handler given to the constructor travels with each view holder. The placeholder avatar drawable
 * is created once on first bind and reused for every row.
 */
package app.list.binding;

import app.audio2.ClickListeners;
import androidx.paging.PagingDataAdapter;
import app.live.model.UserProfile2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.FansInfo;
import com.alnera.video.vibe.lib_commons.model.bag.BagResItem;
import com.alnera.video.vibe.lib_commons.model.bag.PersonalDecorationsData;
import com.alnera.video.vibe.lib_commons.model.user.IntimacyRelationInfo;
import com.alnera.video.vibe.live.view.UserItemView;

import app.audio2.ViewTypeChecker;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class UserListAdapter extends PagingDataAdapter<UserProfile2, RecyclerView.ViewHolder> {
    public final Context context;
    public final Function1<UserProfile2, Unit> clickHandler;
    public final kotlin.Lazy placeholderDrawable;

    public UserListAdapter(Context context, Function1<UserProfile2, Unit> clickHandler) {
        // AlarmNotifyRequest is the item callback that PagingDataAdapter requires to compare old
        // and new items when pages are submitted.
        super(new AlarmNotifyRequest());
        this.context = context;
        this.clickHandler = clickHandler;
        // The Lazy uses no locking, which holds while binding only happens on one thread. The same
        // Drawable goes to every row.
        placeholderDrawable = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> AppCompatResources.getDrawable(this.context, R.mipmap.sl7));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new UserViewHolder(LayoutInflaterHolder.from(this.context).inflate(R.layout.s2e, (ViewGroup) null), this.clickHandler);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        UserViewHolder userViewHolder = (UserViewHolder) holder;
        UserProfile2 userProfile2 = (UserProfile2) getItem(i);
        // When placeholders are enabled, getItem returns null for a position whose page is not
        // loaded yet. Such a row is left untouched and keeps whatever a recycled view showed
        // before.
        if (userProfile2 == null) {
            return;
        }
        Drawable drawable = (Drawable) this.placeholderDrawable.getValue();
        View view = userViewHolder.root;
        UserItemView userItemView = (UserItemView) view.findViewById(R.id.gib);
        // The listener is replaced on every bind, so a recycled view is tied to the profile it now
        // shows and not the one it showed before.
        ClickListeners.setClickListener(userItemView, new AlarmNotifyResponse(userViewHolder, userProfile2));
        String avatarUrl = userProfile2.getAvatarUrl();
        PersonalDecorationsData decorations = userProfile2.getPackageItems();
        BagResItem avatarFrame;
        String frameUrl;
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
        UserItemView.Role.Companion roleCompanion = UserItemView.Role.Companion;
        roleCompanion.getClass();
        // Role and gender come from raw profile values mapped through each enum's fromValue.
        UserItemView.Role role = UserItemView.Role.Companion.fromValue(userProfile2.getRole());
        String nickname = userProfile2.getNickname();
        UserItemView.Gender.Companion genderCompanion = UserItemView.Gender.Companion;
        genderCompanion.getClass();
        UserItemView.Gender gender = UserItemView.Gender.Companion.fromValue(userProfile2.getGender());
        String uid = userProfile2.getUid();
        int level = userProfile2.getLevel();
        boolean isAnchor = userProfile2.isAnchor();
        FansInfo fansInfo = userProfile2.getMemberInfo();
        String memberIcon = fansInfo != null ? fansInfo.getMemberIcon() : null;
        IntimacyRelationInfo intimacyRelationInfo = userProfile2.getIntimacyRelationInfo();
        String intimacyIcon;
        // The intimacy icon is passed only when the relation info and its icon exist and
        // ViewTypeChecker.isEnabled() is true. Otherwise it is null.
        if (intimacyRelationInfo == null || (intimacyIcon = intimacyRelationInfo.getIcon()) == null || !ViewTypeChecker.isEnabled()) {
            intimacyIcon = null;
        }
        // The placeholder drawable goes in the eleventh argument. The twelfth and fourteenth
        // arguments are null here.
        userItemView.bind(avatarUrl, frameUrl, frameType, role, nickname, gender, uid, level, isAnchor, memberIcon, drawable, null, intimacyIcon, null);
    }

    /**
     * Keeps the inflated root, from which onBindViewHolder finds the UserItemView, and the click
     * handler from the adapter. The holder itself does no binding.
     */
    public static final class UserViewHolder extends RecyclerView.ViewHolder {
        public final Function1<UserProfile2, Unit> listener;
        public final View root;

        public UserViewHolder(View root, Function1<? super UserProfile2, Unit> listener) {
            super(root);
            this.root = root;
            // The cast only narrows the wildcard type. The handler still accepts any UserProfile2.
            this.listener = (Function1<UserProfile2, Unit>) listener;
        }
    }
}
