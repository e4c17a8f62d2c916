package app.ipu;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;

import com.renvero.yapsdk.yap.model.IpuClient;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import app.base.BaseActivity;
import app.base.BaseListActivity;
import app.base.TaskHost;
import app.listing.IpuAdapter;
import app.util6.Logger;

/**
 * Lists the installed IPU client apps for one order on IpuClientActivity, in the way of the other
 * pay-list presenters (melrivo.ui.MelrivoPresenter): task 1 (started by the activity with
 * startTask(1, true)) looks the apps up on the task's thread, and its finish binds them to the
 * list. The apps are those IpuChannel.findPayPackages finds for the IPU link, each with the label
 * and icon the package manager gives; an app found more than once is listed once.
 */
public final class IpuPresenterImpl extends TaskHost {
    public final Logger.LogTag logTag = new Logger.LogTag("IpuPresenter");
    /** The order the chosen client pays; read from the intent by the activity. */
    public String orderId;
    /** The rows shown; the activity sets a fresh list before the first load. */
    public ArrayList items = new ArrayList();
    /** The clients the last lookup found. */
    public ArrayList<IpuClient> clients = new ArrayList<>();
    public ComponentActivity host;
    public final IpuView view;

    public IpuPresenterImpl(ComponentActivity host, IpuView view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public final void detach() {
        super.detach();
        // Once the host is cleared, a lookup still running returns at its first check.
        this.host = null;
    }

    @Override
    public final void doInBackground(int status) {
        Logger.info(logTag, "startAsyncTask " + status);
        ComponentActivity context = this.host;
        if (context == null || status != 1) {
            return;
        }
        PackageManager packageManager = context.getPackageManager();
        ArrayList<IpuClient> found = new ArrayList<>();
        LinkedHashSet<String> packages = new LinkedHashSet<>();
        for (String packageName : new IpuChannel().findPayPackages(context)) {
            packages.add(packageName);
        }
        for (String packageName : packages) {
            try {
                ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
                found.add(new IpuClient(String.valueOf(packageManager.getApplicationLabel(info)), packageName,
                        packageManager.getApplicationIcon(info)));
            } catch (PackageManager.NameNotFoundException e) {
                // Uninstalled since the lookup: not offered.
                Logger.error(logTag, "package gone: " + packageName);
            }
        }
        this.clients = found;
    }

    @Override
    public final void onTaskFinished(int actionCode) {
        Logger.info(logTag, "asyncTaskFinish " + actionCode);
        IpuView ipuView = this.view;
        if (actionCode != 1 || ipuView == null) {
            return;
        }
        this.items.clear();
        this.items.addAll(this.clients);
        BaseListActivity listActivity = (BaseListActivity) ipuView;
        IpuAdapter adapter = new IpuAdapter(this.items);
        adapter.listener = listActivity;
        listActivity.recyclerView.setAdapter(adapter);
        ((BaseActivity) ipuView).hideLoading();
    }
}
