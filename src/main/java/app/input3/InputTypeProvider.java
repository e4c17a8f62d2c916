package app.input3;

import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.StructuralEqualityPolicy;

import callback.TypedCallback;

public final class InputTypeProvider implements InputTypeSource {
    public TypedCallback<InputType, Boolean> listener;
    public final State state;

    public InputTypeProvider(int type, ConstructorMarker marker) {
        state = SnapshotStateKt.mutableStateOf(new InputType(type), StructuralEqualityPolicy.INSTANCE);
    }

    @Override
    public final int getType() {
        // Reads the current state value on every call, so later changes to state show up here.
        return ((InputType) state.getValue()).type;
    }
}
