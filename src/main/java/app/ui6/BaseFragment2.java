/*
 * Base DialogFragment that turns the fragment lifecycle into fixed hooks for subclasses. onCreate
 * registers the fragment with EventBus and onDestroy unregisters it. onCreateView uses
 * createCustomView or inflates getLayoutRes. onViewCreated calls initViews then onPostViewCreated,
 * and the later onActivityCreated calls initData then initListeners, so views exist before data
 * and listeners are set up. show refuses to display the dialog while the host activity is in
 * picture-in-picture mode.
 */
package app.ui6;

import app.audio2.AppLogger;
import app.call3.PageTracker;
import app.eventbus.EventBus;
import app.permission.PermissionRequester;
import app.text.AppHelper;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public abstract class BaseFragment2 extends DialogFragment {

    /**
     * When true, onDestroy resets PageTracker's last page; set it to false to keep that page.
     */
    public boolean clearOnDestroy = true;
    public View rootView;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initData();
        initListeners();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus bus = EventBus.instance;
        bus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View customView = createCustomView();
        // A non-null createCustomView result wins, and getLayoutRes is then never called.
        View view = customView != null ? customView : inflater.inflate(getLayoutRes(), container);
        rootView = view;
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus bus = EventBus.instance;
        bus.unregister(this);

        if (clearOnDestroy) {
            String lastPage = PageTracker.lastPage;
            PageTracker.resetLastPage();
        }

        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (this instanceof PermissionRequester.Callback) {
            PermissionRequester.dispatchResult(requestCode, permissions, grantResults, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public View createCustomView() {
        return null;
    }

    public abstract void initData();

    public abstract void initListeners();

    public abstract void initViews();

    public abstract int getLayoutRes();

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        initViews();
        onPostViewCreated();
    }

    public void onPostViewCreated() {
        // override if you want to do something after view created
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 26) {
            Activity activity = getActivity();
            // The dialog is not shown while the activity is in picture-in-picture mode.
            if (activity != null && activity.isInPictureInPictureMode()) {
                AppLogger appLogger = AppLogger.ErrorLogger;
                appLogger.d(AppHelper.removeMarkers("Bas(eDi)alo*gFr+agm,ent"), AppHelper.removeMarkers("act(ivi)ty *in +pip, mo-de"));
                return;
            }
        }
        super.show(manager, tag);
    }
}
