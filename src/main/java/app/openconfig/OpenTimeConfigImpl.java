package app.openconfig;

/**
 * The switch SplashActivity asks before storing the first open time under "key(_op)en_*tim+e".
 * No source in the tree turns it off: the key's other writer (the debug screen's field,
 * ClickActionListener) and the other first-open records (ActivityLifecycleTracker's
 * "use(r_f)irs*t_o+pen,_ti-me", NetworkInstallManager's "fst(ope)n") are stored without a switch,
 * and its readers (UserApi.getUserConfigsDefault, DeviceStatusReporter) send it on every call; so
 * it is on.
 */
public final class OpenTimeConfigImpl implements OpenTimeConfig {
    @Override
    public boolean isEnabled() {
        return true;
    }
}
