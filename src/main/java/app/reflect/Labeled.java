/*
 * Declares one method, getLabel, which returns a String for the implementing object.
 */
package app.reflect;

public interface Labeled {
    String getLabel();
}
