/*
 * ViewModel holding one mutable session id string, which is null until assigned.
 */
package app.report5;

import androidx.lifecycle.ViewModel;

public final class SessionViewModel extends ViewModel {
    public String sessionId;
}
