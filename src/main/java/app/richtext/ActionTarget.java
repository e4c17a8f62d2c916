package app.richtext;

/**
 * The target of a clickable stretch of rich text: the ActionSpan made for it calls onActivate on
 * every click of that text.
 */
public interface ActionTarget {

    void onActivate();
}
