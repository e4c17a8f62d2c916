package app.search2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alnera.video.vibe.lib_commons.model.search.NewUserInfo;

import java.util.List;

/**
 * Written by SearchRequest. Both values are keyed on the search query.
 */
public final class SearchViewModel extends ViewModel {
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public final MutableLiveData<List<NewUserInfo>> users = new MutableLiveData<>();
}
