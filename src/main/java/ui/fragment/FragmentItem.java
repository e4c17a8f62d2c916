/*
 * Pairs a stable long id with a method that returns a Fragment.
 */
package ui.fragment;

import androidx.fragment.app.Fragment;

public interface FragmentItem {
    long getItemId();

    Fragment invoke();
}
