package app.search2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alnera.video.vibe.lib_commons.model.search.NewUserInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Written by SearchRequest. Both values are keyed on the search query.
 */
public final class SearchViewModel extends ViewModel {
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public final MutableLiveData<List<NewUserInfo>> users = new MutableLiveData<>();

    /**
     * Runs one user search for query (SearchRequest) and returns once it has posted users or
     * errorMessage.
     */
    public final Object search(String query, Continuation<? super Unit> continuation) {
        return CoroutineScopeKt.coroutineScope(new SearchRequest(query, this, null), continuation);
    }
}
