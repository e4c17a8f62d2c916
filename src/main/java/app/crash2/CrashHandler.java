/*
 * Logs nothing and handles nothing: on a coroutine failure it queries the device-info collector's
 * network info, then rethrows the exception. If that query itself throws, that exception is
 * rethrown instead.
 */
package app.crash2;

import app.deviceinfo.DeviceInfoCollector;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlin.coroutines.AbstractCoroutineContextElement;

public final class CrashHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        try {
            DeviceInfoCollector deviceInfoCollector = DeviceInfoCollector.INSTANCE;
            DeviceInfoCollector.getNetworkInfo();
            // 原样抛出协程中的异常
            throw exception;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public CrashHandler(CoroutineContext.Key key) {
        super(key);
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked Throwable escape without a throws clause. The
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
