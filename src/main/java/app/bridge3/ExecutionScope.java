package app.bridge3;

/**
 * Where a bridge handler's call runs: in the calling process, or only in the main process (calls
 * from other processes are forwarded there).
 */
public enum ExecutionScope {
    CURRENT,
    MAIN_PROCESS
}
