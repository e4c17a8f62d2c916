/*
 * Anything that can report the current input type as an int code.
 */
package app.input3;

public interface InputTypeSource {
    int getType();
}
