/*
 * Horizontal list of room names that hides and shows itself from flows. The constructor finds the
 * RecyclerView, attaches a TextItemBinder and routes row clicks to onRoomSelected. It then
 * launches RoomStateLauncher in the owner's lifecycle scope, which keeps collectors of roomNames
 * and visibility running while the owner is at least started. Those collectors write into adapter
 * and recyclerView, so both must be set before that final launch.
 */
package app.chat2;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.TextItemBinder;

import colorspace.TrackerCallback;

import chat.SendMessageAction;

import com.alnera.video.vibe.R;

import java.util.List;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class RoomListPanel {
    public final RecyclerView recyclerView;
    public final TextItemBinder adapter;
    /**
     * Each non-empty list emitted here replaces the adapter's data.
     */
    public final Flow<List<String>> roomNames;
    /**
     * True shows the list, and false makes it GONE.
     */
    public final Flow<Boolean> visibility;
    public final Function1<String, Unit> onRoomSelected;

    public RoomListPanel(final ConstraintLayout container, final LifecycleOwner owner, SendMessageAction onRoomSelected, StateFlow roomNames, Flow visibility) {
        super();
        this.onRoomSelected = onRoomSelected;
        this.roomNames = roomNames;
        this.visibility = visibility;
        this.recyclerView = (RecyclerView) container.findViewById(R.id.osw);
        this.adapter = new TextItemBinder();
        final RecyclerView recyclerView = this.recyclerView;
        final Context context = container.getContext();
        // Orientation 0 is horizontal, and false means items are not laid out reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, 0, false));
        this.recyclerView.setAdapter(this.adapter);
        // A row click hands the clicked room name to onRoomSelected.
        this.adapter.setOnItemClickListener((app.list.BaseAdapter.OnItemClickListener) (a, v, position) -> this.onRoomSelected.invoke((String) a.getItem(position)));
        final Lifecycle lifecycle = owner.getLifecycle();
        // This launch comes last, after the adapter and click listener exist. The lifecycle scope
        // cancels it when the owner is destroyed.
        BuildersKt.launch(LifecycleKt.getCoroutineScope(lifecycle), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RoomStateLauncher(owner, this, null));
    }
}
