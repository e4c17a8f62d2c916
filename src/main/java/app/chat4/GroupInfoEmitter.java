package app.chat4;

import android.util.Log;

import app.group.model.BizGroupInfo;
import app.text.StringDecoder;

import chat.state.LoadState;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Writes each emitted value into mutableState as LoadState.Data without suspending. A value that
 * is not a BizGroupInfo makes the cast throw.
 */
public final class GroupInfoEmitter<T> implements FlowCollector {
    public final SessionMessagesViewModel viewModel;

    public GroupInfoEmitter(SessionMessagesViewModel sessionMessagesViewModel) {
        this.viewModel = sessionMessagesViewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Log.d(StringDecoder.removeMarkers("Gro(upC)hat*Vie+wMo,del"), StringDecoder.removeMarkers("Gro(upI)nfo* ch+ang,e ") + ((BizGroupInfo) value));
        this.viewModel.getMutableState().setValue(new LoadState.Data((BizGroupInfo) value));
        return Unit.INSTANCE;
    }
}
