package ErrorBus;

import com.netease.nimlib.log.Logger;

/**
 * The closing lines of an IM SDK packet log: one line with the packet's two ids, a label and the logged value
 * (a property map or a list of them), then the banner that ends the packet's log block. Requests pass
 * (serviceId, commandId), responses (commandId, serviceId); the two ids are logged in the order given.
 */
public final class ErrorDispatcher {
    private ErrorDispatcher() {
    }

    public static void dispatch(byte firstId, byte secondId, String label, Object value, String endBanner) {
        Logger.logPacket(firstId, secondId, label + " = " + value);
        Logger.info(endBanner);
    }

    public static void report(byte firstId, byte secondId, String label, Object value, String endBanner) {
        dispatch(firstId, secondId, label, value, endBanner);
    }

    public static void logProperty(byte firstId, byte secondId, String label, Object value, String endBanner) {
        dispatch(firstId, secondId, label, value, endBanner);
    }

    public static void logPropertyAndEnd(byte firstId, byte secondId, String label, Object value, String endBanner) {
        dispatch(firstId, secondId, label, value, endBanner);
    }

    public static void logPropertiesAndEnd(byte firstId, byte secondId, String label, Object value, String endBanner) {
        dispatch(firstId, secondId, label, value, endBanner);
    }

    public static void logFieldAndEnd(byte firstId, byte secondId, String label, Object value, String endBanner) {
        dispatch(firstId, secondId, label, value, endBanner);
    }

    public static void logFieldWithFooter(byte firstId, byte secondId, String label, Object value, String endBanner) {
        dispatch(firstId, secondId, label, value, endBanner);
    }

    public static void logRequest(byte firstId, byte secondId, String label, Object value, String endBanner) {
        dispatch(firstId, secondId, label, value, endBanner);
    }
}
