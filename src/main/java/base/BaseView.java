package base;

/**
 * Base contract of a screen's presenter-facing view: the owner calls detach() when the screen goes away.
 */
public interface BaseView {
    void detach();
}
