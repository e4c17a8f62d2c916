package app.ui.adapter;

import android.view.View;

import com.netease.nimlib.biz.aistream.SessionAckHandler;
import com.netease.nimlib.util.f;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.SessionAckInfo;

import java.io.Serializable;

import game.lobby.GameLobbyList;
import game.lobby.GameProfile;
import kotlin.jvm.functions.Function1;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Serves two interfaces. onItemClick expects a NestedListBinder and a GameLobbyList, while transform
 * expects a String key and a SessionTypeEnum. Each instance is only valid for the matching call.
 */
public final class SessionItemListener
implements com.chad.library.adapter.base.listener.OnItemClickListener,
f.a {
    public final Object owner;
    public final Serializable data;

    public SessionItemListener(Object obj, Serializable serializable) {
        this.owner = obj;
        this.data = serializable;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        NestedListBinder screen = (NestedListBinder) this.owner;
        GameLobbyList list = (GameLobbyList) this.data;
        Function1 onItemClick = screen.onItemClick;
        // With no click handler set, taps are ignored.
        if (onItemClick == null) {
            return;
        }
        // Invoke the callback on the clicked item's game
        onItemClick.invoke(((GameProfile) list.getGameInfo().get(position)).getGame());
    }

    @Override
    public final Object transform(Object sessionAckInfo) {
        String sessionKey = (String) this.owner;
        SessionTypeEnum sessionType = (SessionTypeEnum) this.data;
        return SessionAckHandler.isSameSession2(sessionKey, sessionType, (SessionAckInfo) sessionAckInfo);
    }
}
