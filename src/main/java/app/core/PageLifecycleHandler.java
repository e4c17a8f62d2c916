/*
 * Attaches a FragmentCallbacks to each FragmentActivity's support fragment manager when the
 * activity is created and detaches it on destroy, tracking the pairing in
 * MemoryOptManager.fragmentStates. On destroy it also recycles the activity's decor view tree when
 * activityClearLevel is positive. Resume and stop only log in debug mode; the remaining callbacks
 * do nothing.
 */
package app.core;

import app.util2.ViewRecycler;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.config2.ImageConfig;
import app.text.StringDecoder;

import java.util.HashMap;

public final class PageLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        MemoryOptManager manager = MemoryOptManager.INSTANCE;
        if (MemoryOptManager.isDebug()) {
            Log.d(StringDecoder.removeMarkers("Pag(eRe)lea*seH+and,ler"), StringDecoder.removeMarkers("onC(rea)te:") + activity);
        }
        // Only FragmentActivity has a support fragment manager, so other activities get no
        // fragment callbacks and no map entry.
        if (activity instanceof FragmentActivity) {
            // A new instance per activity keeps each activity's parked fragment views separate,
            // and the map keeps that same instance for unregistering later.
            FragmentCallbacks callback = new FragmentCallbacks();
            // Adds the callbacks to the fragment manager's callback dispatcher (recursive).
            ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(callback, true);
            ((HashMap) MemoryOptManager.fragmentStates).put(activity, callback);
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        MemoryOptManager manager = MemoryOptManager.INSTANCE;
        try {
            ImageConfig config = MemoryOptManager.config;
            // No config, or a level of zero or below, skips recycling; every positive level
            // triggers the same full recycle.
            if (config != null && config.activityClearLevel > 0) {
                View view = activity.getWindow().getDecorView();
                if (MemoryOptManager.isDebug()) {
                    Log.d(StringDecoder.removeMarkers("Pag(eRe)lea*seH+and,ler"), StringDecoder.removeMarkers("onD(est)roy*:") + activity + StringDecoder.removeMarkers("，") + view);
                }
                if (view != null) {
                    ViewRecycler.recycleTree(StringDecoder.removeMarkers("Act(ivi)ty"), view);
                }
            }
        } catch (Exception e) {
            Log.e(StringDecoder.removeMarkers("Pag(eRe)lea*seH+and,ler"), StringDecoder.removeMarkers("onD(est)roy*:") + activity + StringDecoder.removeMarkers("，e:") + e.getMessage(), e);
        }
        // Outside the try, so unregistering and map removal still run when recycling throws;
        // removing the entry drops the map's strong reference to the destroyed activity.
        if (activity instanceof FragmentActivity) {
            HashMap<FragmentActivity, FragmentManager.FragmentLifecycleCallbacks> fragmentStates = MemoryOptManager.fragmentStates;
            FragmentManager.FragmentLifecycleCallbacks callback = fragmentStates.get(activity);
            // With no stored callbacks, unregistering is skipped but the entry is still removed.
            if (callback != null) {
                FragmentActivity fragmentActivity = (FragmentActivity) activity;
                fragmentActivity.getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(callback);
            }
            fragmentStates.remove(activity);
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) { }

    @Override
    public final void onActivityResumed(Activity activity) {
        MemoryOptManager manager = MemoryOptManager.INSTANCE;
        if (MemoryOptManager.isDebug()) {
            Log.d(StringDecoder.removeMarkers("Pag(eRe)lea*seH+and,ler"), StringDecoder.removeMarkers("onR(esu)me:") + activity);
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) { }

    @Override
    public final void onActivityStarted(Activity activity) { }

    @Override
    public final void onActivityStopped(Activity activity) {
        MemoryOptManager manager = MemoryOptManager.INSTANCE;
        if (MemoryOptManager.isDebug()) {
            Log.d(StringDecoder.removeMarkers("Pag(eRe)lea*seH+and,ler"), StringDecoder.removeMarkers("onS(top):") + activity);
        }
    }
}
