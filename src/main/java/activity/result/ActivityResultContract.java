/*
 * Defines a launch contract: createIntent turns an untyped input into the Intent to start from a
 * host activity, and createResult turns the returned code and Intent into an O.
 */
package activity.result;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import java.io.Serializable;

public abstract class ActivityResultContract<I, O> {

    public static final class SynchronousResult<T> {

        public final T value;

        public SynchronousResult(Serializable value) {
            // Unchecked cast, so a wrong T only fails where value is later read as T.
            this.value = (T) value;
        }
    }

    public abstract Intent createIntent(ComponentActivity hostActivity, Object input);

    public abstract O createResult(int i, Intent intent);

    /**
     * Default for every input is null; subclasses may override.
     */
    public SynchronousResult getSynchronousResult(ComponentActivity hostActivity, Object input) {
        return null;
    }
}
