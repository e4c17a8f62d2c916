/*
 * Runs FragmentManager transactions for a container view id. Each method commits with
 * commitAllowingStateLoss, so a commit after state save is not rejected. Each method catches any
 * exception and logs it with Log.e, so callers never see a failure. A null manager makes every
 * call a no-op.
 */
package app.storage;

import app.text.AppHelper;
import app.ui6.BaseFragment;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class FragmentUtils {

    /**
     * Hides the fragment currently in the container, then shows the fragment already registered
     * under the tag, or adds the given one if there is none. Each call pushes a back-stack entry
     * named by the tag. An empty tag falls back to the class's simple name, so a second instance
     * of the same class re-shows the first instead of being added.
     */
    public static void replaceFragment(FragmentManager fragmentManager, int i, BaseFragment baseFragment, String str) {
        if (fragmentManager != null) {
            try {
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                Fragment currentFragment = fragmentManager.findFragmentById(i);
                if (currentFragment != null) {
                    transaction.hide(currentFragment);
                }
                if (str.length() == 0) {
                    str = baseFragment.getClass().getSimpleName();
                }
                Fragment taggedFragment = fragmentManager.findFragmentByTag(str);
                if (taggedFragment != null) {
                    transaction.show(taggedFragment);
                } else {
                    transaction.add(i, baseFragment, str);
                }
                transaction.addToBackStack(str);
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                Log.e(AppHelper.removeMarkers("Fra(gme)ntU*til+s"), AppHelper.removeMarkers("add(Fra)gme*ntW+ith,Bac-kSt.ack/ er0ror1 ") + e);
            }
        }
    }

    public static void addFragment(FragmentManager fragmentManager, int i, Fragment fragment) {
        addFragmentWithTag(fragmentManager, i, fragment, AppHelper.removeMarkers(""));
    }

    /**
     * replace removes every fragment in the container before adding this one, with no back-stack
     * entry; an empty tag falls back to the class's simple name.
     */
    public static void addFragmentWithTag(FragmentManager fragmentManager, int i, Fragment fragment, String str) {
        if (fragmentManager != null && fragment != null) {
            try {
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(i, fragment, str.length() == 0 ? fragment.getClass().getSimpleName() : str);
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                Log.e(AppHelper.removeMarkers("Fra(gme)ntU*til+s"), AppHelper.removeMarkers("add(Fra)gme*nt +err,or ") + e);
            }
        }
    }

    public static void removeFragment(FragmentManager fragmentManager, Fragment fragment) {
        try {
            // The isAdded check skips a fragment that is not attached to a manager, so no remove
            // is queued for it.
            if (fragmentManager != null && fragment != null && fragment.isAdded()) {
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(fragment);
                transaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            Log.e(AppHelper.removeMarkers("Fra(gme)ntU*til+s"), AppHelper.removeMarkers("rem(ove)Fra*gme+nt ,err-or ") + e);
        }
    }
}
