/*
 * Marker interface for the wallet list screen; MelrivoPresenter casts it to MelrivoListActivity.
 */
package melrivo.ui;

public interface MelrivoView {
}
