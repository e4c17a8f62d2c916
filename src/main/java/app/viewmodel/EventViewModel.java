/*
 * Main-thread view model with a single boolean LiveData for an event state, starting from null.
 */
package app.viewmodel;

import app.livedata.BooleanLiveData;
import app.ui6.MainThreadViewModel;

public final class EventViewModel extends MainThreadViewModel<Object> {

    public final BooleanLiveData eventState = new BooleanLiveData(null);
}
