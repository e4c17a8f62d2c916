package app.ui.adapter;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Row click of a bestie row in CloseFriendBinder: hands the row's close-friend info to the
 * binder's onFriendClick, as ClickForwarder does for a soulmate row. Nothing happens while
 * onFriendClick is null; an item that is not a BestieAction throws ClassCastException.
 */
public final class BestieClickListener implements Function1<View, Unit> {
    public final CloseFriendBinder binder;
    public final CloseFriendAction item;

    public BestieClickListener(CloseFriendBinder binder, CloseFriendAction item) {
        this.binder = binder;
        this.item = item;
    }

    @Override
    public final Unit invoke(View view) {
        Function1<? super com.alnera.video.vibe.lib_commons.model.user.CloseFriendInfo, Unit> onFriendClick = binder.onFriendClick;
        if (onFriendClick != null) {
            onFriendClick.invoke(((CloseFriendAction.BestieAction) item).info);
        }
        return Unit.INSTANCE;
    }
}
