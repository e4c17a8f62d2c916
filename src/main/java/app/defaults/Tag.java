package app.defaults;

/**
 * The first-content setting from the server: whether to show it, and its text.
 */
public final class Tag {
    /** True when the content is to be shown. */
    public final boolean selected;
    /** The content's text. */
    public final String label;

    public Tag(boolean selected, String label) {
        this.selected = selected;
        this.label = label;
    }
}
