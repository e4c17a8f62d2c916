package app.session3;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * A page's presenter: registered in the RalraTia service registry under the page's name, it
 * follows its fragment's lifecycle and visibility and may supply the page's view. A page with no
 * registered presenter runs without one.
 */
public interface Presenter {
    void attach(Context context, Fragment fragment);

    void create();

    /** The page's view, or null to let the fragment inflate its own layout. */
    View createView();

    void onViewCreated();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onInvisible();

    void onDestroyView();

    void onDestroy();

    void detach();
}
