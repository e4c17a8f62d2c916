package app.home;

import app.ui6.MainThreadViewModel;
import com.alnera.video.vibe.lib_commons.model.RandomMatchAnchorData;

/**
 * Holds the anchor data that AnchorLoadJob posts.
 */
public final class AnchorViewModel extends MainThreadViewModel<Boolean> {
    public final androidx.lifecycle.aI6<RandomMatchAnchorData> anchorLiveData = new androidx.lifecycle.aI6<>();
}
