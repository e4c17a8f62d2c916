/*
 * Collector that puts each non-empty list of room names into the panel's adapter. An empty list is
 * skipped, so the names shown before stay on screen.
 */
package app.chat2;

import java.util.List;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class RoomNamesEmitter<T> implements FlowCollector {
    public final RoomListPanel panel;

    public RoomNamesEmitter(RoomListPanel roomListPanel) {
        this.panel = roomListPanel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        List list = (List) value;
        List roomNames = list;
        if (!roomNames.isEmpty()) {
            this.panel.adapter.setNewData(list);
        }
        return Unit.INSTANCE;
    }
}
