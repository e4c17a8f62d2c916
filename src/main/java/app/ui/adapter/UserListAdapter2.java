/*
 * Shows a contact list as user rows, using ListAdapter with ItemDiffCallback for diffing. Each
 * bind reads the contact's target and treats it as a user only when it is a
 * ContactTarget.UserContact. It then fills a UserItemView with nickname, uid, level, intimacy
 * icon, online dot and avatar. Clicks go through ItemClickListener type 0 back to the
 * clickListener given at construction. Every bound position is reported to the
 * ContactListController.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.live.view.UserItemView;

import app.cache3.FontStyle;
import kotlin.jvm.functions.Function1;
import app.chat3.ContactListController;
import app.coroutine.intrinsics.CommonUtils;
import app.config8.OnlineStatus;
import kotlin.Unit;
import app.storage.AppUtils;
import app.style.ImageStyles;
import app.text.StringDecoder;
import app.upload3.ItemDiffCallback;
import chat.model.ContactItem;
import chat.model.ContactTarget;

public final class UserListAdapter2 extends ListAdapter {
    public static final ItemDiffCallback DIFF_CALLBACK = ItemDiffCallback.INSTANCE;
    public final Function1<ContactItem, Unit> clickListener;
    /**
     * Receives the position of every row as it binds, through emitCount.
     */
    public final ContactListController positionListener;

    public UserListAdapter2(ContactListController positionListener, Function1<ContactItem, Unit> clickListener) {
        super(DIFF_CALLBACK);
        this.positionListener = positionListener;
        this.clickListener = clickListener;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        UserViewHolder holder = (UserViewHolder) viewHolder;
        ContactItem item = (ContactItem) getItem(position);
        if (item != null) {
            ContactTarget contactTarget = item.getTarget();
            ContactTarget.UserContact target;
            // Targets of any other kind leave target null. In that case nickname and intimacy icon
            // are null, level is 0 and notUser is false.
            if (contactTarget instanceof ContactTarget.UserContact) {
                target = (ContactTarget.UserContact) contactTarget;
            } else {
                target = null;
            }
            UserItemView userView = holder.userView;
            UserItemView.Role userType = UserItemView.Role.User;
            String nickname = target != null ? target.getNickname() : null;
            UserItemView.Gender userState = UserItemView.Gender.Unknown;
            String uid = item.getUid();
            int level = target != null ? target.getLevel() : 0;
            // True only for a UserContact whose isUser is false; a missing target gives false.
            boolean notUser = target != null && !target.isUser();
            String suffix = StringDecoder.removeMarkers("");
            Context appContext = ImageStyles.appContext;
            userView.bind(null, null, null, userType, nickname, userState, uid, level, notUser, suffix,
                    ImageStyles.forShape(ImageStyles.Shape.Round), null, target != null ? target.getIntimacyIcon() : null, null);
            OnlineStatus onlineState = item.getOnlineState();
            // A null state counts as offline, and any state other than Offline shows the user as
            // online.
            boolean online = onlineState != null && onlineState != OnlineStatus.Offline;
            UserItemView onlineView = holder.userView;
            onlineView.setUserIsOnline(online);
            CommonUtils.loadAvatar(onlineView.getIvAvatar().getAvatarImage(), item);
            // A new listener is set on each bind so that a click carries this row's current item,
            // not the one the view held before it was recycled.
            holder.itemView.setOnClickListener(new ItemClickListener(0, holder, item));
            // This runs on every bind, including rebinds of the same position after scrolling, so
            // the controller can see a position more than once.
            this.positionListener.emitCount(position);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.s_k, parent, false);
        // The click callback is fixed for each holder at creation, and ItemClickListener reads it
        // from the holder on click.
        return new UserViewHolder(inflate, this.clickListener);
    }

    public static final class UserViewHolder extends RecyclerView.ViewHolder {
        public final Function1<ContactItem, Unit> clickListener;
        public final UserItemView userView;

        static {
            int defaultMode = UserItemView.$stable;
        }

        public UserViewHolder(View itemView, Function1<? super ContactItem, Unit> clickListener) {
            super(itemView);
            this.clickListener = (Function1<ContactItem, Unit>) clickListener;
            // The row layout must contain a UserItemView with id gib. The styling below is applied
            // once per holder, not on every bind.
            this.userView = (UserItemView) itemView.findViewById(R.id.gib);
            this.userView.getTvName().setDtFontStyle(FontStyle.Bold);
            this.userView.getTvName().setTextSize(16.0f);
            View dotOnline = this.userView.getDotOnline();
            ViewGroup.LayoutParams layoutParams = dotOnline.getLayoutParams();
            if (layoutParams == null) {
                throw new NullPointerException(StringDecoder.removeMarkers("nul(l c)ann*ot +be ,cas-t t.o n/on-0nul1l t2ype3 an4dro5idx6.co7nst8rai9ntl:ayo;ut.<wid=get>.Co?nst@raiAntLBayoCut.DLayEoutFParGams"));
            }
            // The online dot must sit in a ConstraintLayout, or this cast fails. It is placed 15
            // dp from the bottom and 13 dp from the end.
            ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) layoutParams;
            params.bottomMargin = AppUtils.dpToPxRounded(15);
            params.setMarginEnd(AppUtils.dpToPxRounded(13));
            dotOnline.setLayoutParams(params);
            this.userView.setUserInfoContentMarginStart(0);
        }
    }
}
