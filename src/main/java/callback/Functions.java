package callback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * An action with no argument and no result, run when the user confirms.
 */
public interface Functions extends Function0<Unit> {
}
