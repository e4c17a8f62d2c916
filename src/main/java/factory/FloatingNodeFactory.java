package factory;

/**
 * A floating view shown over the app's screens (a dialog.Dialog2 node kept in
 * registry.DialogFactory.nodes under its tag), as the code that finds it by tag sees it: shown,
 * hidden, asked whether it is showing, and taken down.
 */
public interface FloatingNodeFactory {

    boolean isShowing();

    void show();

    void hide();

    /** Removes the view and takes the node out of the registry; it is not shown again after this. */
    void onDestroy();
}
