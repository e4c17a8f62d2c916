/*
 * Declares typed getters by key that return the caller's default when needed, plus a static helper
 * that reads a string from ConfigValues with a fixed default.
 */
package app.cloudconfig.api;

import app.cloudconfig.ConfigValues;
import app.text.AppHelper;

public interface ConfigReader {
    boolean getBoolean(String key, boolean defaultValue);
    int getInt(String key, int defaultValue);
    String getString(String key, String defaultValue);

    <T> T getObject(Class<T> type, String key, T defaultValue);

    final class ConfigReaderDefaults {

        public static String getStringOrEmpty(ConfigValues reader, String key) {
            // The default comes from AppHelper.removeMarkers, so callers never pass one
            // themselves.
            return reader.getString(key, AppHelper.removeMarkers(""));
        }
    }
}
