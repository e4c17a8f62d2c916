/*
 * Holds one insertion-ordered map entry, filled once when the class loads, from a fixed key to
 * ConfigKeys.channelValue.
 */
package channel;

import java.util.LinkedHashMap;

import app.payment.report.ConfigKeys;
import app.text.AppHelper;

public final class ChannelConfig {
    public static final LinkedHashMap configs;

    static {
        LinkedHashMap map = new LinkedHashMap();
        configs = map;
        String value = ConfigKeys.channelValue;
        map.put(AppHelper.removeMarkers("100(6"), value);
    }
}
