package app.session3;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * A component hosted in a fragment: attached to it, creates its view, follows the fragment's
 * lifecycle callbacks and clears its state.
 */
public interface FragmentLifecycle {
    void attach(Context context, Fragment fragment);

    void clear();

    void refresh();

    View createView();

    void onCreate();

    void onDestroy();

    void onDestroyView();

    void onPause();

    void onResume();

    void onStart();

    void onStop();

    void clearState();
}
