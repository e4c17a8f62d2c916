package modules;

import android.content.Context;

import appinfo.AppInfo;
import meltarex.JsonArrayWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The tracker's module registry (Tracker2): the SDK modules present in the app, each described by
 * the AppInfo read from its build-config class, and the owner that registers as their job
 * listener and host. Tracker2 sets it up in one order: an optional override of the default module
 * info, the loaded core info under the registry's lock, then prepare, discover, bind, the listener
 * and host, and complete; it then hands getSummary/getDetails to the data collector.
 *
 * Written from Tracker2, its one user.
 */
public final class ModuleRegistry {

    public final Context context;

    /** The core module's info; the empty (invalid) info until an override or a valid load sets it. */
    public AppInfo appInfo = new AppInfo();

    /** The modules found by discover, in the order found. */
    public final List<AppInfo> modules = new ArrayList<>();

    public ModuleListener listener;
    public ModuleHost host;

    /** The registered modules as one JSON object each (AppInfo.toJsonObject), built by bind. */
    public JsonArrayWrapper details = JsonArrayWrapper.empty();

    /** The registered modules as "name version" text, built by bind. */
    public String summary = "";

    public boolean completed;

    public ModuleRegistry(Context context) {
        this.context = context;
    }

    /** Replaces the default module info; a loaded valid info still replaces this one. */
    public synchronized void applyOverride(AppInfo info) {
        if (info != null) {
            this.appInfo = info;
        }
    }

    /** Starts a new setup: no modules found, nothing bound, not complete. */
    public synchronized void prepare() {
        modules.clear();
        details = JsonArrayWrapper.empty();
        summary = "";
        completed = false;
    }

    /** Finds the modules present: the core module when its info is valid. */
    public synchronized void discover() {
        if (appInfo != null && appInfo.valid && !modules.contains(appInfo)) {
            modules.add(appInfo);
        }
    }

    /** Builds the details and the summary of the found modules. */
    public synchronized void bind() {
        JsonArrayWrapper array = JsonArrayWrapper.empty();
        StringBuilder text = new StringBuilder();
        for (AppInfo info : modules) {
            array.addObject(info.toJsonObject());
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(info.name).append(' ').append(info.version);
        }
        details = array;
        summary = text.toString();
    }

    /** The owner the modules hand their jobs and the contracts those jobs wait on. */
    public synchronized void registerListener(ModuleListener listener) {
        this.listener = listener;
    }

    /** The owner that gives the modules their context. */
    public synchronized void registerHost(ModuleHost host) {
        this.host = host;
    }

    /** Ends the setup. */
    public synchronized void complete() {
        completed = true;
    }

    public synchronized String getSummary() {
        return summary;
    }

    public synchronized JsonArrayWrapper getDetails() {
        return details;
    }
}
