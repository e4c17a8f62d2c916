package activity.result;

/**
 * Receives the result of an activity launched for a result.
 */
public interface ActivityResultCallback<O> {
    void onActivityResult(O result);
}
