package app.compose3;

import androidx.compose.foundation.text.TextFieldKeyInputKt;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.UndoManager;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TextFieldValue;

import java.lang.reflect.Method;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * The composed factory ViewUtils.createDrawModifier hands to Modifier.composed: the text field's
 * key-input modifier (compose foundation's textFieldKeyInput, whose composed lambda captures
 * exactly these nine values in this order). When composed it adds that modifier, built by
 * foundation itself for the captured state, to the chain it is given.
 */
public final class DrawModifier implements Function3<Modifier, Composer, Integer, Modifier> {
    // Foundation's own builder; its name carries the value-class suffix, so Java reaches it by
    // reflection.
    private static volatile Method keyInputBuilder;

    private final LegacyTextFieldState state;
    private final TextFieldSelectionManager manager;
    private final TextFieldValue value;
    private final boolean editable;
    private final boolean singleLine;
    private final OffsetMapping offsetMapping;
    private final UndoManager undoManager;
    private final Function1<TextFieldValue, Unit> onValueChange;
    private final int imeAction;

    public DrawModifier(LegacyTextFieldState state, TextFieldSelectionManager manager, TextFieldValue value,
                        boolean editable, boolean singleLine, OffsetMapping offsetMapping,
                        UndoManager undoManager, Function1<TextFieldValue, Unit> onValueChange, int imeAction) {
        this.state = state;
        this.manager = manager;
        this.value = value;
        this.editable = editable;
        this.singleLine = singleLine;
        this.offsetMapping = offsetMapping;
        this.undoManager = undoManager;
        this.onValueChange = onValueChange;
        this.imeAction = imeAction;
    }

    @Override
    public Modifier invoke(Modifier modifier, Composer composer, Integer changed) {
        return modifier.then(buildKeyInput());
    }

    private Modifier buildKeyInput() {
        try {
            Method builder = keyInputBuilder;
            if (builder == null) {
                for (Method candidate : TextFieldKeyInputKt.class.getMethods()) {
                    if (candidate.getName().startsWith("textFieldKeyInput") && !candidate.getName().endsWith("$default")) {
                        builder = candidate;
                        break;
                    }
                }
                if (builder == null) {
                    throw new IllegalStateException(TextFieldKeyInputKt.class.getName());
                }
                keyInputBuilder = builder;
            }
            return (Modifier) builder.invoke(null, Modifier.Companion, state, manager, value, onValueChange,
                    editable, singleLine, offsetMapping, undoManager, imeAction);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
