/*
 * Collector that applies each Boolean from the visibility flow to the panel's RecyclerView,
 * showing it on true and hiding it on false.
 */
package app.chat2;

import android.view.View;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class VisibilityEmitter<T> implements FlowCollector {
    public final RoomListPanel panel;

    public VisibilityEmitter(RoomListPanel panel) {
        this.panel = panel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // A null emission would fail this unboxing with a NullPointerException.
        boolean visible = (Boolean) value;
        // GONE, so hiding also frees the list's space.
        this.panel.recyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        return Unit.INSTANCE;
    }
}
