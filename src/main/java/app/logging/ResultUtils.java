/*
 * Helpers for reading a CallResult. getDataOrNull yields the success value or null, and
 * handleError shows a dialog with the code and message when a failure was caused by a
 * NetException.
 */
package app.logging;

import com.alnera.lib.nettier.okhttp.NetException;

import kotlin.NoWhenBranchMatchedException;

import app.ui.util.DialogUtils;

public final class ResultUtils {

    public static final <T> T getDataOrNull(CallResult<? extends T> callResult) {
        if (callResult instanceof CallResult.Failure) {
            return null;
        }
        if (callResult instanceof CallResult.Success) {
            return (T) ((CallResult.Success) callResult).value;
        }
        // Reached only for a CallResult that is neither a Failure nor a Success.
        throw new NoWhenBranchMatchedException();
    }


    public static final void handleError(CallResult callResult) {
        if (callResult instanceof CallResult.Failure) {
            Throwable throwable = ((CallResult.Failure) callResult).throwable;
            // Other throwables, such as I/O errors, are ignored here, and a Success does nothing.
            if (throwable instanceof NetException) {
                NetException netException = (NetException) throwable;
                DialogUtils.showCodeMessage(netException.getCode(), netException.getMessage());
            }
        }
    }
}
