/*
 * Anything that can report a String label through getLabel.
 */
package app.label2;

public interface Labeled {
    String getLabel();
}
