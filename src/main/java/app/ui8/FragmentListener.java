package app.ui8;

/**
 * Receives the end of the life of the fragment or page it serves.
 */
public interface FragmentListener {
    void onDestroy();
}
