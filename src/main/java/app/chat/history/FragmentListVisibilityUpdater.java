/*
 * Applies one emitted contact list to ChatListFragment2: it logs a debug line with the chat type
 * and list size, shows either the empty-state view or the RecyclerView, copies the list into
 * fragment.items and asks the adapter to redraw. create stores the emitted list in items, and
 * invokeSuspend runs straight through without suspending, so each emission is handled in a single
 * call. The empty-state view and its button are inflated lazily from emptyViewStub on the first
 * empty list and kept in the fragment for later emissions.
 */
package app.chat.history;

import app.audio2.Logger;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import app.text.AppHelper;
import app.coroutine.intrinsics.CommonUtils;

import com.alnera.video.vibe.R;

import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class FragmentListVisibilityUpdater extends SuspendLambda
implements Function2<Object, Object, Object> {

    public final ChatListFragment2 fragment;
    /**
     * The list handed over by create before invokeSuspend runs.
     */
    public Object items;

    public FragmentListVisibilityUpdater(ChatListFragment2 host,
                                   Continuation<? super FragmentListVisibilityUpdater> cont) {
        super(2, (Continuation) cont);
        this.fragment = host;
    }

    @Override
    public final Continuation<Unit> create(Object value,
                                             Continuation<?> completion) {
        FragmentListVisibilityUpdater c = new FragmentListVisibilityUpdater(fragment, (Continuation) completion);
        c.items = value;
        return (Continuation) c;
    }

    @Override
    public final Object invoke(Object list,
                         Object o) {
        // The first argument is cast to List, so any other emitted type fails here with
        // ClassCastException.
        return ((FragmentListVisibilityUpdater) (Object) create((List) list, (Continuation) o))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons  s   = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);

        List newItems = (List) items;

        Logger.INSTANCE.debug(AppHelper.removeMarkers("Cha(tLi)stA*nch+orI,tem-Fra.gme/nt"),
                AppHelper.removeMarkers("typ(e ")
                + fragment.getChatType() + AppHelper.removeMarkers(" co(lle)ct *new+ co,nta-ct .lis/t ") + newItems.size());

        // An empty list shows the empty-state view and hides the list; for example [] shows
        // contentView, while [a, b] hides contentView and shows recyclerView.
        if (newItems.isEmpty()) {
            // Inflate the empty-state view on first use
            if (fragment.contentView == null) {
                // ViewStub.inflate can succeed only once, because it removes the stub from its
                // parent; the contentView null check keeps it from being called again.
                View rootView = fragment.emptyViewStub != null
                        ? fragment.emptyViewStub.inflate() : null;
                fragment.contentView = rootView;
                fragment.actionButton = rootView != null
                        ? (Button) rootView.findViewById(R.id.n4u)	: null;
                // This check runs only at inflation time, so whether the button is hidden is
                // decided once per fragment.
                if (CommonUtils.isInterviewee()) {
                    View button = fragment.actionButton;
                    if (button != null)
                        button.setVisibility(View.GONE);
                }
            }
            fragment.contentView.setVisibility(View.VISIBLE);
            if (fragment.recyclerView != null)
                fragment.recyclerView.setVisibility(View.GONE);
        } else {
            if (fragment.contentView != null)
                fragment.contentView.setVisibility(View.GONE);
            if (fragment.recyclerView != null)
                fragment.recyclerView.setVisibility(View.VISIBLE);
        }

        // Clearing and refilling keeps the same list object, so any holder of fragment.items sees
        // the new contents.
        fragment.items.clear();
        fragment.items.addAll(newItems);
        RecyclerView.Adapter adapter = fragment.adapter;
        if (adapter == null)
            adapter = null;
        // A full redraw, since no per-item differences are computed.
        adapter.notifyDataSetChanged();

        return Unit.INSTANCE;
    }
}
