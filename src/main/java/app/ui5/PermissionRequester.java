package app.ui5;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A fragment that asks the user for the overlay ("draw over other apps") permission and reports
 * whether it was granted.
 */
public interface PermissionRequester {

    /** Opens the system's overlay permission screen; onResult gets whether it is granted after. */
    void requestPermission(String tag, Function1<? super Boolean, Unit> onResult);
}
