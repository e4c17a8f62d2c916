/*
 * Shows a MatchCallFragment inside a parent fragment's child fragment manager and passes it the
 * anchor tag and a serializable extra as arguments. If a fragment is already registered under
 * fragmentTag it is reused; otherwise a new one is added.
 */
package app.upload3;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.core3.AppBootstrap;
import app.audio2.Logger;
import app.valdazo.MatchCallFragment;
import app.text.StringDecoder.AppHelper;

import com.alnera.video.vibe.R;

import java.io.Serializable;

public final class FragmentSwitcher {
    public static boolean attached;

    /**
     * Both the lookup and the add use this tag, so a later call finds and reuses the fragment that
     * an earlier call added.
     */
    public static final String fragmentTag = AppHelper.removeMarkers("Mat(chF)rag*men+t");

    public static void showFragment(Fragment fragment, String tag, Serializable extra) {
        FragmentManager childFragmentManager = fragment.getChildFragmentManager();

        androidx.fragment.app.FragmentTransaction beginTransaction = childFragmentManager.beginTransaction();
        Fragment fragmentByTag = childFragmentManager.findFragmentByTag(fragmentTag);
        Bundle arguments = new Bundle();
        arguments.putString(AppHelper.removeMarkers("anc(hor)Tag"), tag);
        arguments.putSerializable(AppHelper.removeMarkers("pay(Sce)ne"), extra);
        AppBootstrap.appendConcatAndLog("cur(ren)t c*hec+ked, ta-g :. ", tag, Logger.INSTANCE, fragmentTag);
        // An existing fragment gets the new bundle and is shown, so no second fragment is added.
        if (fragmentByTag != null) {
            fragmentByTag.setArguments(arguments);
            beginTransaction.show(fragmentByTag);
        } else {
            beginTransaction.add(R.id.ntf, MatchCallFragment.class, arguments, fragmentTag);
        }

        // Allows the commit even after the parent's state is saved; the change may then be lost
        // when that state is restored.
        beginTransaction.commitAllowingStateLoss();
    }
}
