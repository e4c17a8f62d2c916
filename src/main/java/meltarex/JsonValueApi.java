/*
 * One JSON value with its type, raw value and conversions.
 */
package meltarex;

public interface JsonValueApi {
    String asString();
    JsonObjectApi toJsonObject();
    boolean isNull();
    JsonType getType();
    boolean isValid();
    Object getValue();
    JsonArrayApi toJsonArray();
    String toString();
}
