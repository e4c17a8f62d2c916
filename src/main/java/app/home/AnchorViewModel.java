/*
 * Holds the anchor data that AnchorLoadJob posts after a successful request, for the screen to
 * observe.
 */
package app.home;

import app.ui6.MainThreadViewModel;
import com.alnera.video.vibe.lib_commons.model.RandomMatchAnchorData;
import androidx.lifecycle.MutableLiveData;

public final class AnchorViewModel extends MainThreadViewModel<Boolean> {
    public final MutableLiveData<RandomMatchAnchorData> anchorLiveData = new MutableLiveData<>();
}
