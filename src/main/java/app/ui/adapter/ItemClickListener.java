/*
 * Click listener that dispatches on a type code to one of three targets: a contact row, a fan rank
 * header entry, or a marquee view's text. It reinterprets its two Object fields for each target.
 */
package app.ui.adapter;

import android.view.View;

import com.alnera.video.vibe.live.view.FansRankHeaderView;
import com.alnera.video.vibe.live.view.VerticalMarqueeView;

import kotlin.jvm.functions.Function1;
import app.live.model.UserInfo5;
import chat.model.ContactItem;

public final class ItemClickListener implements View.OnClickListener {
    public final int type;
    public final Object source;
    public final Object item;

    public ItemClickListener(int type, Object source, Object item) {
        this.type = type;
        this.source = source;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        Object item = this.item;
        Object source = this.source;
        switch (type) {
            case 0:
                {
                    // Type 0 forwards the contact to the click callback stored on the holder,
                    // which UserListAdapter2 passes in when it creates holders.
                    UserListAdapter2.UserViewHolder viewHolder = (UserListAdapter2.UserViewHolder) source;
                    ContactItem contactItem = (ContactItem) item;
                    viewHolder.clickListener.invoke(contactItem);
                    return;
                }
            case 1:
                {
                    UserInfo5 userInfo = (UserInfo5) source;
                    FansRankHeaderView headerView = (FansRankHeaderView) item;
                    int itemCount = FansRankHeaderView.UNSET_VALUE;
                    String uid = userInfo.getUid();
                    // Nothing happens when the user has no uid or the header has no listener set.
                    if (uid != null) {
                        Function1 onUserClick = headerView.onHeaderItemClickListener;
                        if (onUserClick != null) {
                            onUserClick.invoke(uid);
                        }
                    }
                    return;
                }
            default:
                {
                    ((Function1) source).invoke(((VerticalMarqueeView) item).extraText);
                    return;
                }
        }
    }
}
