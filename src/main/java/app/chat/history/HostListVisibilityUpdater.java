package app.chat.history;

import app.audio2.Logger;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.alnera.video.vibe.R;

import java.util.List;

import app.text.AppHelper;

/**
 * Handles one emitted list for ChatListFragment3. sessions is always updated, but the adapter is
 * notified only while the host is visible to the user.
 */
public final class HostListVisibilityUpdater extends gYv.Fv
implements hiw.Wt_2 {

    public final ChatListFragment3 host;
    public Object items;

    public HostListVisibilityUpdater(ChatListFragment3 host,
                               gSL.is_2<? super HostListVisibilityUpdater> cont) {
        super(2, (gSL.is_2) cont);
        this.host = host;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object value,
                                             gSL.is_2<?> completion) {
        HostListVisibilityUpdater c = new HostListVisibilityUpdater(host, (gSL.is_2) completion);
        // Each emission gets its own instance holding that emission's list in items.
        c.items = value;
        return (gSL.is_2) c;
    }

    @Override
    public final Object invoke(Object list,
                         Object o) {
        return ((HostListVisibilityUpdater) (Object) create((List) list, (gSL.is_2) o))
                .invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        gVS.iZ  s   = gVS.iZ.COROUTINE_SUSPENDED;
        gFD.Kw.iZ(result);

        List newItems = (List)items;
        Logger.INSTANCE.debug(AppHelper.removeMarkers("Cha(tLi)stF*rag+men,t"),
                AppHelper.removeMarkers("col(lec)t n*ew +con,tac-t l.ist/ ") + newItems.size());

        if (newItems.isEmpty()) {
            // Inflate the empty-state view on first use
            if (host.rootView2 == null) {
                View rootView = host.emptyStub != null ? host.emptyStub.inflate() : null;
                host.rootView2 = rootView;
                View button = rootView != null ? (Button) rootView.findViewById(R.id.n4u) : null;
                if (button != null)
                    button.setOnClickListener(host);
            }

            host.rootView2.setVisibility(View.VISIBLE);
            if (host.recyclerView != null) {
                host.recyclerView.setVisibility(View.GONE);
            }
        } else {
            if (host.rootView2 != null) {
                host.rootView2.setVisibility(View.GONE);
            }
            if (host.recyclerView != null) {
                host.recyclerView.setVisibility(View.VISIBLE);
            }
        }

        // Contents are replaced in place, so holders of host.sessions see the new list without a
        // new reference.
        host.sessions.clear();
        host.sessions.addAll(newItems);

        // Refresh now when visible, otherwise remember that a refresh is pending
        if (host.isVisibleToUser) {
            host.pendingRefresh = false;
            RecyclerView.Adapter adapter = host.adapter;
            if (adapter == null)
                adapter = null;
            adapter.notifyDataSetChanged();
        } else {
            // While hidden, sessions already holds the new list but the adapter has not been told.
            // This flag marks that gap.
            host.pendingRefresh = true;
        }

        return gFD.ahz.iZ;
    }
}
