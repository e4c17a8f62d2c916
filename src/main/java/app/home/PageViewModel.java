package app.home;

/**
 * Declares no members of its own. All behaviour comes from the superclass.
 */
public final class PageViewModel extends androidx.lifecycle.bDw {
}
