package app.debug2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The action a RetryPolicy runs on each retry.
 */
public interface RetryCallback extends Function0<Unit> {
}
