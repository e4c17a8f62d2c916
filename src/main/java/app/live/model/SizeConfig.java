/*
 * Holds a fixed scale plus a mutable limit, starting at 2, and an index.
 */
package app.live.model;

public final class SizeConfig {
    public int limit;
    public final float scale;
    public int index;

    public SizeConfig(float scale) {
        this.scale = scale;
        this.limit = 2;
    }

}
