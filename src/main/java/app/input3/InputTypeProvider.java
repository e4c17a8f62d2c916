package app.input3;

import androidx.compose.runtime.cWP;
import androidx.compose.runtime.cmy;
import androidx.compose.runtime.e7V;

import callback.TypedCallback;

public final class InputTypeProvider implements InputTypeSource {
    public TypedCallback<InputType, Boolean> listener;
    public final cmy state;

    public InputTypeProvider(int type, ConstructorMarker marker) {
        state = cWP.c1(new InputType(type), e7V.iZ);
    }

    @Override
    public final int getType() {
        // Reads the current state value on every call, so later changes to state show up here.
        return ((InputType) state.getValue()).type;
    }
}
