package app.callback;

import java.util.Map;

/**
 * Receives the result map of a handled script call.
 */
public interface ResultListener {
    void onResult(Map<?, ?> result);
}
