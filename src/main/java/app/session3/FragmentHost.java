package app.session3;

import androidx.fragment.app.Fragment;

/**
 * Exposes a Fragment and receives host create, resume and destroy callbacks.
 */
public interface FragmentHost {
    void onHostResume();
    Fragment getFragment();
    void onHostCreate();
    void onHostDestroy();
}
