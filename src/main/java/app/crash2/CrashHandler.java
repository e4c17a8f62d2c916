package app.crash2;

import app.deviceinfo.DeviceInfoCollector;

import gSL.ty;

import hWJ.aPv_2;

/**
 * Handler that gathers network info and then rethrows the exception unchanged.
 */
public final class CrashHandler extends gSL.iZ implements aPv_2 {

    @Override
    public void ass(ty context, Throwable exception) {
        try {
            DeviceInfoCollector deviceInfoCollector = DeviceInfoCollector.INSTANCE;
            // Called only for its side effect; any return value is discarded.
            DeviceInfoCollector.getNetworkInfo();
            // 原样抛出协程中的异常
            throw exception;
        } catch (Throwable thrown) {
            // Rethrows without wrapping, including checked throwables.
            throw sneakyThrow(thrown);
        }
    }

    public CrashHandler(ty.iq key) {
        super(key);
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
