package app.cloudconfig.api;

import java.lang.reflect.Type;

/**
 * Represents a configuration value with multiple access methods
 */
public interface ConfigValue {
    /**
     * JsonConfigValue returns false or zero when a value cannot convert.
     */
    boolean asBoolean();
    int asInt();
    long asLong();
    double asDouble();
    String asString();
    <T> T asObject(Class<T> type);
    <T> T asObjectOfType(Type type);
}
