package app.live.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Callback that receives a confirm dialog's result flag (true for confirm, false for cancel).
 */
public interface ConfirmResultCallback extends Function1<Boolean, Unit> {
}
