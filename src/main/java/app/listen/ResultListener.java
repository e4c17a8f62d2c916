package app.listen;

/**
 * Callback that is handed the value listener for a result.
 */
public interface ResultListener {
    void onResult(ValueListener result);
}
