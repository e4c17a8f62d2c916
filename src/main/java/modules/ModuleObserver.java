package modules;

/**
 * The lifecycle role of a module registry's owner: modules start it, stop it and ask it to flush
 * its queued work.
 *
 * Worked out from Tracker2, the one implementation (through TrackerListener): start launches its
 * session controller, stop leaves the session tracker and dispatcher running, flush drains its job
 * scheduler.
 */
public interface ModuleObserver {

    void start();

    void stop();

    void flush();
}
