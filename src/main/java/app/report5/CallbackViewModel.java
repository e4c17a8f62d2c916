/*
 * ViewModel keeping a mutable map from integer keys to bounded queues of ConfigHolder values.
 */
package app.report5;

import app.live.model.ConfigHolder;
import app.ui.util.BoundedQueue;

import androidx.lifecycle.ViewModel;

import java.util.HashMap;

public final class CallbackViewModel extends ViewModel {
    public final HashMap<Integer, BoundedQueue<ConfigHolder>> callbacks = new HashMap<>();
}
