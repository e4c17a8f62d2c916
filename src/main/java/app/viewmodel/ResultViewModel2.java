package app.viewmodel;

import app.live.model.PrivateRoomTheme;
import app.ui6.MainThreadViewModel;

public final class ResultViewModel2 extends MainThreadViewModel<PrivateRoomTheme> {

    /**
     * FetchTask fills primaryData and ResultFetchTask fills secondaryData.
     */
    public final androidx.lifecycle.aI6<PrivateRoomTheme> primaryData = new androidx.lifecycle.aI6<>();
    public final androidx.lifecycle.aI6<PrivateRoomTheme> secondaryData = new androidx.lifecycle.aI6<>();
}
