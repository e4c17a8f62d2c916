package app.home;

/**
 * Declares no members of its own. All behaviour comes from the base class.
 */
public final class PlaceholderViewModel extends androidx.lifecycle.bDw {
}
