/*
 * Releases fragment view memory by reacting to lifecycle events on the support fragment manager
 * that PageLifecycleHandler registers it with, one instance per activity. Pause and resume pass
 * the fragment's root ViewGroup to RecycleUtils, while recycling through ViewRecycler.recycleTree
 * depends on recycleMode, read afresh from MemoryOptManager.config at each event. In mode 2 the
 * view is parked in destroyedViews when the view is destroyed and recycled when the fragment is
 * destroyed, so those two calls must arrive in that order for the view to be found.
 */
package app.core;

import app.util2.RecycleUtils;
import app.util2.ViewRecycler;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.config2.ImageConfig;
import app.text.StringDecoder;

public final class FragmentCallbacks extends FragmentManager.FragmentLifecycleCallbacks {

    // Views kept from onFragmentViewDestroyed so that mode 2 can recycle them once the fragment is destroyed.
    private final Map<Fragment, View> destroyedViews = new WeakHashMap<>();

    @Override
    public final void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        MemoryOptManager manager = MemoryOptManager.INSTANCE;
    }

    @Override
    public final void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        MemoryOptManager manager = MemoryOptManager.INSTANCE;
        // An exception from logging, map access or recycling is logged and swallowed here instead
        // of escaping into the fragment manager's dispatch; the other handlers do the same.
        try {
            if (MemoryOptManager.isDebug()) {
                Log.d(StringDecoder.removeMarkers("Pag(eRe)lea*seH+and,ler"), StringDecoder.removeMarkers("des(tro)y:") + f + StringDecoder.removeMarkers(", ") + f.getView());
            }
            ImageConfig config = MemoryOptManager.config;
            // Mode 1 views were already recycled at view destruction, so only mode 2 acts here.
            if (config != null && config.recycleMode == 2) {
                // remove both fetches and drops the parked view; if none was parked, view is null
                // and is passed on as such.
                View view = destroyedViews.remove(f);
                if (MemoryOptManager.isDebug()) {
                    Log.i(StringDecoder.removeMarkers("Pag(eRe)lea*seH+and,ler"), StringDecoder.removeMarkers("des(tro)y:") + f + StringDecoder.removeMarkers("vie(w"));
                }
                ViewRecycler.recycleTree(StringDecoder.removeMarkers("Fra(gme)nt"), view);
            }
        } catch (Exception e) {
            Log.e(StringDecoder.removeMarkers("Pag(eRe)lea*seH+and,ler"), StringDecoder.removeMarkers("onD(est)roy*:") + f + StringDecoder.removeMarkers("，e:") + e.getMessage(), e);
        }
    }

    @Override
    public final void onFragmentPaused(FragmentManager fm, Fragment f) {
        MemoryOptManager manager = MemoryOptManager.INSTANCE;
        try {
            if (MemoryOptManager.isDebug()) {
                Log.d(StringDecoder.removeMarkers("Pag(eRe)lea*seH+and,ler"), StringDecoder.removeMarkers("pau(se:") + f);
            }
            // instanceof is false for null, so a fragment with no view, or whose root is not a
            // ViewGroup, is skipped.
            if (f.getView() instanceof ViewGroup) {
                RecycleUtils.onPageHidden((ViewGroup) f.getView());
            }
        } catch (Exception e) {
            Log.e(StringDecoder.removeMarkers("Pag(eRe)lea*seH+and,ler"), StringDecoder.removeMarkers("onP(aus)e:") + f + StringDecoder.removeMarkers("，e:") + e.getMessage(), e);
        }
    }

    @Override
    public final void onFragmentResumed(FragmentManager fm, Fragment f) {
        MemoryOptManager manager = MemoryOptManager.INSTANCE;
        try {
            if (MemoryOptManager.isDebug()) {
                Log.d(StringDecoder.removeMarkers("Pag(eRe)lea*seH+and,ler"), StringDecoder.removeMarkers("res(ume):") + f);
            }
            if (f.getView() instanceof ViewGroup) {
                // Same root check as the pause handler above.
                RecycleUtils.onPageShown((ViewGroup) f.getView());
            }
        } catch (Exception e) {
            Log.e(StringDecoder.removeMarkers("Pag(eRe)lea*seH+and,ler"), StringDecoder.removeMarkers("onR(esu)me:") + f + StringDecoder.removeMarkers("，e:") + e.getMessage(), e);
        }
    }

    @Override
    public final void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
        MemoryOptManager manager = MemoryOptManager.INSTANCE;
        try {
            if (MemoryOptManager.isDebug()) {
                Log.d(StringDecoder.removeMarkers("Pag(eRe)lea*seH+and,ler"), StringDecoder.removeMarkers("Des(tro)yVi*ew:") + f + StringDecoder.removeMarkers(", ") + f.getView());
            }
            ImageConfig config = MemoryOptManager.config;
            // Mode 1 recycles at once, using whatever getView() returns during this callback.
            if (config != null && config.recycleMode == 1) {
                View view = f.getView();
                if (MemoryOptManager.isDebug()) {
                    Log.i(StringDecoder.removeMarkers("Pag(eRe)lea*seH+and,ler"), StringDecoder.removeMarkers("Des(tro)yVi*ew:") + f + StringDecoder.removeMarkers(", ") + view);
                }
                ViewRecycler.recycleTree(StringDecoder.removeMarkers("Fra(gme)nt"), view);
            }
            // Mode 2 defers; put replaces any view parked earlier for the same fragment, and the
            // entry stays until onFragmentDestroyed removes it.
            if (config != null && config.recycleMode == 2) {
                destroyedViews.put(f, f.getView());
            }
        } catch (Exception e) {
            Log.e(StringDecoder.removeMarkers("Pag(eRe)lea*seH+and,ler"), StringDecoder.removeMarkers("onD(est)roy*Vie+w:") + f + StringDecoder.removeMarkers("，e:") + e.getMessage(), e);
        }
    }
}
