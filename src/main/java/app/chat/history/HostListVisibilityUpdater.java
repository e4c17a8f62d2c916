/*
 * Applies one emitted contact list to ChatListFragment3: it logs the list size, shows either the
 * empty-state view or the RecyclerView, replaces the host's sessions, and refreshes the adapter
 * only when the host reports it is visible. create stores the emitted list in items, and
 * invokeSuspend never suspends, so each emission is handled in one call. The empty-state view is
 * inflated lazily from the host's stub on the first empty list, and its button gets the host as
 * click listener. When the host is not visible, a pending-refresh flag is set instead of
 * redrawing.
 */
package app.chat.history;

import app.audio2.Logger;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.alnera.video.vibe.R;

import java.util.List;

import app.text.AppHelper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class HostListVisibilityUpdater extends SuspendLambda
implements Function2<Object, Object, Object> {

    public final ChatListFragment3 host;
    /**
     * The emitted list, stored by create before invokeSuspend reads it.
     */
    public Object items;

    public HostListVisibilityUpdater(ChatListFragment3 host,
                               Continuation<? super HostListVisibilityUpdater> cont) {
        super(2, (Continuation) cont);
        this.host = host;
    }

    @Override
    public final Continuation<Unit> create(Object value,
                                             Continuation<?> completion) {
        HostListVisibilityUpdater c = new HostListVisibilityUpdater(host, (Continuation) completion);
        c.items = value;
        return (Continuation) c;
    }

    @Override
    public final Object invoke(Object list,
                         Object o) {
        return ((HostListVisibilityUpdater) (Object) create((List) list, (Continuation) o))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons  s   = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);

        List newItems = (List)items;
        Logger.INSTANCE.debug(AppHelper.removeMarkers("Cha(tLi)stF*rag+men,t"),
                AppHelper.removeMarkers("col(lec)t n*ew +con,tac-t l.ist/ ") + newItems.size());

        // Example: [] shows getRootView2 and hides the RecyclerView; a list of three shows the
        // RecyclerView and hides the empty-state view if it exists.
        if (newItems.isEmpty()) {
            // Inflate the empty-state view on first use
            if (host.getRootView2() == null) {
                // The getRootView2 null check makes sure the stub's inflate, which works only
                // once, is not called again.
                View rootView = host.getEmptyStub() != null ? host.getEmptyStub().inflate() : null;
                host.setRootView2(rootView);
                View button = rootView != null ? (Button) rootView.findViewById(R.id.n4u) : null;
                // The listener is attached only when the view is inflated, so it is set at most
                // once per root view.
                if (button != null)
                    button.setOnClickListener(host);
            }

            host.getRootView2().setVisibility(View.VISIBLE);
            if (host.getRecyclerView() != null) {
                host.getRecyclerView().setVisibility(View.GONE);
            }
        } else {
            if (host.getRootView2() != null) {
                host.getRootView2().setVisibility(View.GONE);
            }
            if (host.getRecyclerView() != null) {
                host.getRecyclerView().setVisibility(View.VISIBLE);
            }
        }

        // The contents of the same sessions list are replaced, so readers of getSessions see the
        // new items.
        host.getSessions().clear();
        host.getSessions().addAll(newItems);

        // Refresh now when visible, otherwise remember that a refresh is pending
        if (host.isVisibleToUser()) {
            host.setPendingRefresh(false);
            RecyclerView.Adapter adapter = host.adapter;
            if (adapter == null)
                adapter = null;
            adapter.notifyDataSetChanged();
        } else {
            host.setPendingRefresh(true);
        }

        return Unit.INSTANCE;
    }
}
