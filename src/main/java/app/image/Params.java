/*
 * A plain holder of public settings fields with no logic. Callback2 is an empty interface, and
 * DefaultCallback implements it with no members.
 */
package app.image;

public final class Params {
    public boolean enabled = false;
    public Callback2 listener;
    public int color;
    public int alpha;
    public float padding;
    public float strokeWidth;
    public float radius;
    public float startX;
    public float startY;

    /* Empty implementation of Callback2 */
    public static class DefaultCallback implements Callback2 { }
    public interface Callback2 { }
}
