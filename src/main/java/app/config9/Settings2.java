/*
 * Holds a nullable title; the int constructor ignores its argument.
 */
package app.config9;

public final class Settings2 {
    public String title = null;

    public Settings2() {
        this(0);
    }

    public Settings2(int value) {
    }
}
