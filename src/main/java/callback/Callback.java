package callback;

import android.view.View;

/**
 * Follows a cover view through its life: prepare, attach, layout, detach and release.
 */
public interface Callback<T> {
    void onPrepare();

    void onAttach();

    void onLayoutReady(View view);

    void onDetach();

    void onRelease();
}
