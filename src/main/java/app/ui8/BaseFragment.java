package app.ui8;

import androidx.fragment.app.Fragment;

/**
 * Base of the pay page fragments shown by {@link SecureActivity#showFragment}.
 */
public abstract class BaseFragment extends Fragment {
}
