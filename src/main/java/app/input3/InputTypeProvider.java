/*
 * Exposes the current input type through Compose snapshot state, so a composable that reads
 * getType reads the state.
 */
package app.input3;

import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;

import callback.TypedCallback;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class InputTypeProvider implements InputTypeSource {
    public TypedCallback<InputType, Boolean> listener;
    public final State state;

    public InputTypeProvider(int type, DefaultConstructorMarker marker) {
        // Under structural equality, writing an InputType with the same code does not count as a
        // change.
        state = SnapshotStateKt.mutableStateOf(new InputType(type), SnapshotStateKt.structuralEqualityPolicy());
    }

    @Override
    public final int getType() {
        return ((InputType) state.getValue()).type;
    }
}
