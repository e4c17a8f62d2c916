package modules;

import android.content.Context;

/**
 * The host role a module registry's owner registers through registerHost: it gives the modules the
 * app context they run in.
 *
 * Worked out from Tracker2, the one host (api.registerHost(this) through TrackerListener), whose
 * getContext() answers its config's context without taking its lock.
 */
public interface ModuleHost {

    Context getContext();
}
