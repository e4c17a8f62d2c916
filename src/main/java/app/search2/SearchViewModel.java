package app.search2;

import androidx.lifecycle.aI6;
import androidx.lifecycle.bDw;

import com.alnera.video.vibe.lib_commons.model.search.NewUserInfo;

import java.util.List;

/**
 * Written by SearchRequest. Both values are keyed on the search query.
 */
public final class SearchViewModel extends bDw {
    public final aI6<String> errorMessage = new aI6<>();
    public final aI6<List<NewUserInfo>> users = new aI6<>();
}
