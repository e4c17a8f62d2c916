/*
 * FragmentLifecycle base that keeps the context, fragment and root view for a component hosted in
 * a fragment. attach must run before createView, which inflates R.layout.ryw with the stored
 * context and no parent. clear drops the root view and context and empties the view-model map, but
 * keeps the fragment. The lifecycle callbacks are final and empty.
 */
package app.ui6;

import app.lobby.HomeTabFragment;
import app.session3.FragmentLifecycle;
import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.video.vibe.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import java.util.HashMap;

public abstract class FragmentComponent implements FragmentLifecycle {
    public View rootView;
    public Fragment fragment;
    public Context context;
    /**
     * May be null; clear only empties the map and never replaces it.
     */
    public HashMap<String, ViewModel> viewModels;

    @Override
    public final void attach(Context context, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public final void clear() {
        rootView = null;
        context = null;
        HashMap<String, ViewModel> hashMap = viewModels;
        if (hashMap != null) hashMap.clear();
    }

    @Override
    public final void refresh() {
        ((HomeTabFragment) this).bindViewModel();
    }

    @Override
    public final View createView() {
        Context context = this.context;
        LayoutInflater from = LayoutInflaterHolder.from(context);
        View vertical = from.inflate(R.layout.ryw, null);
        rootView = vertical;
        return vertical;
    }

    @Override
    public final void onCreate() {
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onDestroyView() {
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

}
